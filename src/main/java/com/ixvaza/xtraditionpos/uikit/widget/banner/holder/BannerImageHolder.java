/*
 * Inflates one banner item view and loads a Banner's image into it with Glide.
 */
package com.ixvaza.xtraditionpos.uikit.widget.banner.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvaza.xtraditionpos.uikit.R;
import com.ixvaza.xtraditionpos.uikit.widget.banner.bean.Banner;

/**
 * 描述：轮播图布局
 */
public class BannerImageHolder implements Holder<Banner> {
    private ImageView imageView;

    @Override
    public View createView(Context ctx) {
        // The ImageView is kept in a field, so createView must run before bindView.
        View view = LayoutInflater.from(ctx).inflate(R.layout.view_banner_item_fragment_main_layout, null);
        imageView = view.findViewById(R.id.img_item_frg_recom_vp_icon);
        return view;
    }

    /**
     * TextUtils.isEmpty is true for both null and an empty string, so a Banner without a URL loads
     * its resourcesId instead.
     */
    @Override
    public void bindView(Context ctx, int position, Banner data) {
        (TextUtils.isEmpty(data.getImages()) ? Glide.with(ctx).load(data.getResourcesId()) : Glide.with(ctx).load(data.getImages())).into(imageView);
    }
}
