// Stand-in for MagicIndicator's FragmentContainerHelper (net.lucode.hackware.magicindicator, not
// served): tells the attached indicators which page the fragment container now shows.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> indicators = new ArrayList<>();

    public void attachMagicIndicator(MagicIndicator indicator) {
        if (indicator != null) {
            indicators.add(indicator);
        }
    }

    public void handlePageSelected(int position) {
        handlePageSelected(position, true);
    }

    /** smooth is taken for the indicator's motion; the stand-in moves it at once. */
    public void handlePageSelected(int position, boolean smooth) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageSelected(position);
        }
    }
}
