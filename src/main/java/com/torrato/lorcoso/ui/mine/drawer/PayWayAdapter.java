/*
 * Binds each TMemberPayment row of the payment popup: payment_image is loaded into the left icon,
 * payment_name is shown as text, and the right-hand indicator is drawn as selected or unselected
 * from idChecked. PayDrawer owns the flags and calls setNewData after changing them, which rebinds
 * every row through convert.
 */
package com.torrato.lorcoso.ui.mine.drawer;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.bean.mybean.TMemberPayment;

import java.util.List;

public class PayWayAdapter extends BaseQuickAdapter<TMemberPayment, BaseViewHolder> {


    public PayWayAdapter(List data) {
        super(R.layout.item_pay_way, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TMemberPayment item) {

        ImageView imageLeft = holder.getView(R.id.payway_icon);
        ImageView imageRight = holder.getView(R.id.payway_choosed);
        ImageLoader.loadImage(imageLeft, item.payment_image);
        holder.setText(R.id.payway_text, item.payment_name);
        imageRight.setImageResource(R.mipmap.app_unselected);
        // Both branches set the indicator image, so a recycled row always shows this item's flag
        // rather than the previous item's.
        if (item.idChecked) {
            imageRight.setImageResource(R.mipmap.app_selected);
        } else {
            imageRight.setImageResource(R.mipmap.app_unselected);
        }
    }


}
