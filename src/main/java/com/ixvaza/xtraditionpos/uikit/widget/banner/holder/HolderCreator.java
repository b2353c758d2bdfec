/*
 * Factory interface whose createHolder supplies a Holder instance.
 */
package com.ixvaza.xtraditionpos.uikit.widget.banner.holder;

public interface HolderCreator<VH extends Holder> {
    VH createHolder();
}
