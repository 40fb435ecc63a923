// Stand-in for net.lucode.hackware.magicindicator.abs.IPagerNavigator (MagicIndicator): what a
// MagicIndicator hands page events to. Implementations are Views.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
