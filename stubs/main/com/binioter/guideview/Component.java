// Stand-in for guideview's Component (com.binioter.guideview, not served): a view placed beside
// the highlighted target of a guide.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    /** Which side of the target the view goes to: one of the ANCHOR_ values. */
    int getAnchor();

    /** How the view lines up along that side: one of the FIT_ values. */
    int getFitPosition();

    /** Shift in dp. */
    int getXOffset();

    /** Shift in dp. */
    int getYOffset();
}
