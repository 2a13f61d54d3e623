/*
 * Shows each string in the list as an image loaded through ImageLoader into an item_evaluate_img
 * row.
 */
package com.torrato.lorcoso.ui.mine.order;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.lorcoso.R;

import java.util.List;

public class EvaluateImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public EvaluateImageAdapter(List<String> data) {
        super(R.layout.item_evaluate_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.evaluateimg_img);
        // mContext is the context BaseQuickAdapter holds for its rows.
        ImageLoader.loadImage(mContext, imageView, item);
    }
}
