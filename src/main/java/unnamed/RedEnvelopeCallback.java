package unnamed;

import com.garrilix.common.bean.walk.HongBaoBean;

/**
 * The red-envelope group page as its presenter sees it: a tapped envelope that is still to be opened.
 */
public interface RedEnvelopeCallback {
    void onSportRedReceived(HongBaoBean bean);
}
