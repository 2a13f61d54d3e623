/*
 * Fills each goods row of an order card with the item's name, price, a quantity prefixed by a
 * multiplication sign, and an image loaded through ImageLoader.
 */
package com.torrato.lorcoso.ui.mine.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.bean.TorratoOrderGoodsModel;

import java.util.List;

public class OrderGoodsAdapter extends BaseQuickAdapter<TorratoOrderGoodsModel, BaseViewHolder> {

    public OrderGoodsAdapter(List data) {
        super(R.layout.item_order_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TorratoOrderGoodsModel item) {
        // The empty-string prefix turns name and price into text, so a null value shows as the
        // word null.
        helper.setText(R.id.ordergoods_name,""+item.goods_name);
        helper.setText(R.id.ordergoods_price,""+item.goods_price);
        helper.setText(R.id.ordergoods_number,"× "+item.goods_num);
        ImageLoader.loadImage(helper.getView(R.id.ordergoods_img),item.goods_image);
    }
}
