// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served by any registry: an item with sub-items that can be shown below it.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
