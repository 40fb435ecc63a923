// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
// (MagicIndicator): a title in a CommonNavigator, told when it is selected and while the pager
// scrolls away from (leave) or towards (enter) it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
