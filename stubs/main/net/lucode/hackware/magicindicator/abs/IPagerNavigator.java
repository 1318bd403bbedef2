// Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator, not served):
// the view a MagicIndicator shows, told which page is selected.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
