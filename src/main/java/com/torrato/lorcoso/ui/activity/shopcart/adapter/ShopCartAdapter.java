/*
 * Binds shopping cart items to rows that show a check mark, image, name, description, a price or
 * stock line, an AmountView quantity stepper and a delete button. Quantity changes, check clicks
 * and delete clicks all go to one OnAmountChangeCallback set by the screen, which receives the row
 * position or the item. Rows whose goods_state is not 1 get a grey background and show the
 * remaining stock instead of the price.
 */
package com.torrato.lorcoso.ui.activity.shopcart.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.bean.TorratoCartModel;
import com.torrato.lorcoso.ui.activity.shopcart.customview.AmountView;

import java.util.List;

public class ShopCartAdapter extends BaseQuickAdapter<TorratoCartModel, BaseViewHolder> {

    private OnAmountChangeCallback changeCallback;

    public ShopCartAdapter(@Nullable List<TorratoCartModel> data) {
        super(R.layout.item_shop_cart, data);
    }

    public void setOnAmountChangeCallback(OnAmountChangeCallback changeCallback) {
        this.changeCallback = changeCallback;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TorratoCartModel item) {
        ImageView chooseImage = helper.getView(R.id.img_product_choose);
        ImageView productImage = helper.getView(R.id.img_product_image);
        ImageView deleteImage = helper.getView(R.id.img_delete_product);
        TextView productName = helper.getView(R.id.tv_product_name);
        TextView productDesc = helper.getView(R.id.tv_product_desc);
        TextView productPrice = helper.getView(R.id.tv_product_price);
        AmountView amountView = helper.getView(R.id.csm_amount_view);
        RelativeLayout relChoose = helper.getView(R.id.rel_choose);
        LinearLayout carLinear=helper.getView(R.id.car_linear_item);

        ImageLoader.loadRoundImage(productImage, item.goods_image, 4.0F);
        productName.setText(item.goods_name);
        productDesc.setText(item.xianshi_info);
        // The listener is cleared before setGoods_amount because setting the EditText text runs
        // AmountView.afterTextChanged. Otherwise the bound quantity would be reported as a change
        // through the listener left over from the row's previous item.
        amountView.setOnAmountChangeListener(null);
        if (item.goods_state == 1) {//上架
            productPrice.setText("¥" + item.goods_price);
            carLinear.setBackgroundResource(R.color.white);
        } else {//下架
            carLinear.setBackgroundColor(Color.parseColor("#dfdfdf"));
            productPrice.setText("库存剩余" + item.goods_storage + "件");
        }
        amountView.setGoods_amount(item.goods_num);
        if (item.isChecked) {
            chooseImage.setBackgroundResource(R.mipmap.mine_shop_cart_checked);
        } else {
            chooseImage.setBackgroundResource(R.mipmap.mine_shop_cart_normal);
        }
        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int goods_num) {
                // The new quantity is first written to the item at the current adapter position
                // and then compared with goods_storage. If it is above the stock, item.goods_num
                // is set to the stock count; otherwise the item's goods_state becomes 1. With
                // storage 5, a quantity of 7 leaves item.goods_num at 5, but the callback still
                // receives 7.
                ShopCartAdapter.this.getItem(helper.getAdapterPosition()).goods_num = goods_num;
                if (goods_num > item.goods_storage) {
                    item.goods_num = item.goods_storage;
                } else {
                    item.goods_state = 1;
                }
                if (changeCallback != null) {
                    changeCallback.onAmountChange(helper.getAdapterPosition(), goods_num);
                }
            }
        });
        relChoose.setOnClickListener(v -> {
            if (changeCallback != null) {
                changeCallback.onClickItem(chooseImage,item);
            }
        });
        // The position is read at click time, so it reflects rows removed since this row was
        // bound.
        deleteImage.setOnClickListener(v -> {
            if (changeCallback!=null){
                changeCallback.deleteGoods(helper.getAdapterPosition(),item);
            }
        });
        relChoose.setOnClickListener(v -> {
            if (changeCallback!=null){
                changeCallback.onClickItem(chooseImage,item);
            }
        });

    }

    /**
     * Implemented by the screen that owns the cart list. onAmountChange gets the adapter position
     * and the new quantity, onClickItem gets the row's check icon and its item, and deleteGoods
     * gets the position and the item.
     */
    public interface OnAmountChangeCallback {
        void onAmountChange(int position, int goods_num);
        void onClickItem(ImageView imageView,TorratoCartModel goods);
        void deleteGoods(int pos,TorratoCartModel model);
    }

}
