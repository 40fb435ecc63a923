// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs
// .IMeasurablePagerTitleView (MagicIndicator): a title that reports where its content is drawn,
// in its parent's coordinates.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
