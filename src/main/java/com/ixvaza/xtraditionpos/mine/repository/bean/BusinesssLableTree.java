/*
 * Holds a single name for a row of the recycler tree view. getLayoutId ties every instance to
 * R.layout.item_business_info, a different layout from BusinesssLableInfoTree's rows.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean;

import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.uikit.widget.recyclertreeview.LayoutItemType;

public class BusinesssLableTree implements LayoutItemType {
    public String name;

    public BusinesssLableTree(String name) {
        this.name = name;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_business_info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
