/*
 * Binds each RefundReasonModel row, showing getType() as the row text and drawing the right-hand
 * indicator from isIdChecked(); the row uses the same view ids as the payment-method rows.
 */
package com.torrato.lorcoso.ui.mine.drawer;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.bean.RefundReasonModel;

import java.util.List;

public class RefundTypeAdapter extends BaseQuickAdapter<RefundReasonModel, BaseViewHolder> {


    public RefundTypeAdapter(List data) {
        super(R.layout.item_refund_type, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RefundReasonModel item) {
        ImageView imageRight = holder.getView(R.id.payway_choosed);
        holder.setText(R.id.payway_text, item.getType());
        imageRight.setImageResource(R.mipmap.app_unselected);
        // Both branches set the indicator image, so a recycled row always reflects this item's own
        // flag.
        if (item.isIdChecked()) {
            imageRight.setImageResource(R.mipmap.app_selected);
        } else {
            imageRight.setImageResource(R.mipmap.app_unselected);
        }
    }


}
