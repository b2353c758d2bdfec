package com.ixvaza.xtraditionpos.uikit.widget.recyclertreeview;

/**
 * Content of a tree node: names the layout its row is drawn with.
 */
public interface LayoutItemType {
    int getLayoutId();
}
