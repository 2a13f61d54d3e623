/*
 * Shows one banner image per page: initView finds the ImageView once, and each updateUI call loads
 * the given string into it through ImageLoader, passing R.mipmap.banner_default to the loader.
 */
package com.torrato.lorcoso.ui.activity.goods;

import android.view.View;
import android.widget.ImageView;

import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.foundation.widget.banner.Holder;
import com.torrato.lorcoso.R;

public class GoodsBannerHolder extends Holder<String> {
    private ImageView imageView;

    public GoodsBannerHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        // updateUI relies on the view found here, so initView has to have run before any data is
        // bound.
        imageView = itemView.findViewById(R.id.iv_banner);
    }

    @Override
    public void updateUI(String data) {
        ImageLoader.loadImage(imageView.getContext(),imageView,data, R.mipmap.banner_default);
    }
}
