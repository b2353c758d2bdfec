package com.ixvaza.xtraditionpos.uikit.widget.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * 描述：ViewHolder创建抽象类
 */
public interface Holder<T> {
    // 创建view
    View createView(Context context);

    // 绑定view
    void bindView(Context context, int position, T data);
}
