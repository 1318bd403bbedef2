package unnamed;

import android.view.View;

/** The flop view asks for a draw on a tapped card, and for its page data. */
public interface DrawListener {
    void onCardSelected(View card);

    void requestData();
}
