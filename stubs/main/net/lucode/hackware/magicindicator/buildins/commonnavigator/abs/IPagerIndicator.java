// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator, not served):
// the mark under the selected title, given where each title and its text lie.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPositionDataProvide(List<Rect> titleBounds, List<Rect> textBounds);

    void onPageSelected(int position);
}
