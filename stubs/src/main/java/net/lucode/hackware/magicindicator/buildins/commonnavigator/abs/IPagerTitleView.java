// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served by any registry: one title of the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The pager moves toward this title; enterPercent runs from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent);

    /** The pager moves away from this title; leavePercent runs from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent);
}
