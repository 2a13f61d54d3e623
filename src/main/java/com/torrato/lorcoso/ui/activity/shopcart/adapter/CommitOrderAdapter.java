/*
 * Binds each cart item of an order being confirmed into an item_commit_order row as read-only
 * content: the goods image is loaded with Glide, and name, description, price and count are copied
 * from the model, with no click handling.
 */
package com.torrato.lorcoso.ui.activity.shopcart.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.foundation.utils.NumUtils;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.bean.TorratoCartModel;

import java.util.List;

public class CommitOrderAdapter extends BaseQuickAdapter<TorratoCartModel, BaseViewHolder> {

    public CommitOrderAdapter(@Nullable List<TorratoCartModel> data) {
        super(R.layout.item_commit_order, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TorratoCartModel item) {
        ImageView iv = helper.getView(R.id.iv_logo);
        TextView productName = helper.getView(R.id.tv_product_name);
        TextView productDesc = helper.getView(R.id.tv_product_desc);
        TextView productPrice = helper.getView(R.id.tv_price);
        TextView productCount = helper.getView(R.id.tv_product_count);
        Glide.with(mContext).load(item.goods_image).into(iv);
        productName.setText(item.goods_name);
        productDesc.setText(item.xianshi_info);
        // The price is converted to double and passed through NumUtils.format2Point before the ¥
        // prefix is added.
        productPrice.setText("¥" + NumUtils.format2Point(item.goods_price.doubleValue()));
        // A count of 3 shows as X3.
        productCount.setText("X" + item.goods_num);
    }


}
