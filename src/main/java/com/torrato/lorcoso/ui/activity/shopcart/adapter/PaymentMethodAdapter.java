/*
 * Shows the member's payment methods in a list and lets the user pick one at a time. Each row's
 * check icon follows the model's idChecked flag. A row click moves that flag from the last clicked
 * item to the clicked one and redraws the list. getPaymentCode later reads the flag back to find
 * the chosen method's code.
 */
package com.torrato.lorcoso.ui.activity.shopcart.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.bean.mybean.TMemberPayment;

import java.util.List;

public class PaymentMethodAdapter extends BaseQuickAdapter<TMemberPayment, BaseViewHolder> {

    //被点击的item的位置
    private int clickPosition=-1;

    public PaymentMethodAdapter(@Nullable List<TMemberPayment> data) {
        super(R.layout.item_payment_method, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TMemberPayment item) {
        LinearLayout root=helper.getView(R.id.root);
        ImageView image = helper.getView(R.id.iv_wechat);
        TextView tvMethod = helper.getView(R.id.tv_method);
        ImageView ivCheck = helper.getView(R.id.iv_check_wechat);
        ImageLoader.loadImage(image,item.payment_image);
        tvMethod.setText(item.payment_name);
        if (item.idChecked){
            ivCheck.setBackgroundResource(R.mipmap.mine_pay_method_checked);
        }else {
            ivCheck.setBackgroundResource(R.mipmap.mine_pay_method_normal);
        }

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickPosition!=-1){
                    getData().get(clickPosition).idChecked=false;
                }
                // The position is read when the row is clicked, not when it is bound, so it
                // matches the row's current place; clicking row 2 after row 0 clears item 0 and
                // sets item 2.
                clickPosition=helper.getLayoutPosition();
                getData().get(clickPosition).idChecked=true;
                // A full redraw is needed because both the old row and the new row change their
                // icons.
                notifyDataSetChanged();
            }
        });
    }

    //返回被选中的支付方式的payment_code，没有选中时返回空字符串
    public String getPaymentCode() {
        // Items are scanned in list order, and the code of the first checked item is returned.
        for (int i = 0; i < getData().size(); i++) {
            TMemberPayment payment = getData().get(i);
            if (payment.idChecked) {
                return payment.payment_code;
            }
        }
        return "";
    }

}
