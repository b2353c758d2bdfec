/*
 * Models one row of the recycler tree view as a label and text pair plus a signature flag. Through
 * LayoutItemType it tells the tree widget to inflate R.layout.item_business_info_item for the row.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean;

import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.uikit.widget.recyclertreeview.LayoutItemType;

public class BusinesssLableInfoTree implements LayoutItemType {
    public String lable;
    public String text;
    public boolean isSignature;

    /**
     * The two-argument form leaves isSignature at Java's default of false.
     */
    public BusinesssLableInfoTree(String lable, String text) {
        this.lable = lable;
        this.text = text;
    }

    public BusinesssLableInfoTree(String lable, String text, boolean isSignature) {
        this.lable = lable;
        this.text = text;
        this.isSignature = isSignature;
    }

    /**
     * Returning a fixed layout id means every instance of this class renders with the same row
     * layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_business_info_item;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSignature() {
        return isSignature;
    }

    public void setSignature(boolean signature) {
        isSignature = signature;
    }
}
