/*
 * Shows a centered popup that loads the member's payment methods, lets the user pick one, and
 * starts payment for the order number given at construction. initPopupContent builds the list on
 * an empty list and requests methods through MemberbuyModel.payment_list. On success it swaps the
 * server list into both the payments field and the adapter, with the first entry selected. Row
 * taps move the single idChecked flag. The confirm button reads that flag and passes the chosen
 * payment_code to toPay, which asks confirm_pay for parameters and hands them to the WeChat or
 * Alipay helper, or reports success when the order is already paid.
 */
package com.torrato.lorcoso.ui.mine.drawer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.torrato.foundation.utils.DimensUtils;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.mybean.TMemberPayment;
import com.torrato.lorcoso.model.bean.mybean.TestPayModel;
import com.torrato.lorcoso.model.method.MemberbuyModel;
import com.torrato.lorcoso.utils.event.BusProvider;
import com.torrato.lorcoso.utils.event.bean.WxPaySuccessEvent;
import com.torrato.lorcoso.utils.pay.PayUtil;
import com.torrato.lorcoso.utils.system.ActivityManager;
import com.torrato.lorcoso.utils.system.ToastUtils;

import java.util.ArrayList;

public class PayDrawer extends CenterPopupView {

    private Context activity;
    private RecyclerView recyclerView;
    private PayWayAdapter adapter;
    /**
     * Written only by the confirm button, just before toPay is called.
     */
    private String payment_code;
    /**
     * Shared with the adapter. The idChecked flags on its items are the only selection state, and
     * both click handlers read this field.
     */
    private ArrayList<TMemberPayment> payments = new ArrayList<>();
    /**
     * The order number passed to confirm_pay; it is fixed for the life of the popup.
     */
    private String mPayNo;

    public PayDrawer(@NonNull Context activity, String payNo) {
        super(activity);
        this.activity = activity;
        this.mPayNo = payNo;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        recyclerView = findViewById(R.id.pay_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Until the request below returns, payments is still this empty list, so confirm only
        // shows the no-methods toast and row taps do nothing.
        adapter = new PayWayAdapter(payments);
        recyclerView.setAdapter(adapter);

        new MemberbuyModel(ActivityManager.getInstance().currentActivity()).payment_list(new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object model) {
                // Replaces the field itself, so the click handlers set up below see the server
                // list; the cast relies on payment_list delivering an ArrayList of TMemberPayment.
                payments = (ArrayList<TMemberPayment>) model;

                // Every flag is cleared before the first one is set, so exactly one method starts
                // selected; with three methods the flags become true, false, false.
                if (payments != null && payments.size() > 0) {
                    for (int i = 0; i < payments.size(); i++) {
                        payments.get(i).idChecked = false;
                    }
                    payments.get(0).idChecked = true;
                    adapter.setNewData(payments);
                } else {
                    // With a null or empty result the user is told there is no payment method and
                    // the popup is closed through XPopup.
                    ToastUtils.show("暂无付款方式");
                    XPopup.get(getContext()).dismiss();
                }
            }

            @Override
            public void failed(ResultsModel model) {
                // On failure only the server's error text is shown; the popup stays open on the
                // empty list.
                ToastUtils.show(model.getErrorMsg());
            }
        });

        // The lambda's adapter parameter shadows the field. position indexes into payments, which
        // is the same list the adapter shows after setNewData, so the tapped row and the flagged
        // item match.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (payments != null && payments.size() > 0) {
                for (int i = 0; i < payments.size(); i++) {
                    payments.get(i).idChecked = false;
                }
                payments.get(position).idChecked = true;
                adapter.setNewData(payments);
            }
        });

        findViewById(R.id.pay_cancel).setOnClickListener(view -> {
            PayDrawer.this.dismiss();
        });

        findViewById(R.id.pay_sure).setOnClickListener(view -> {
            if (payments != null && payments.size() > 0) {
                // Defaults to the first method, then the loop overwrites it with each checked
                // entry. Since the handlers keep one flag set, the result is the tapped row.
                payment_code = payments.get(0).payment_code;
                for (int i = 0; i < payments.size(); i++) {
                    if (payments.get(i).idChecked) {
                        payment_code = payments.get(i).payment_code;
                    }
                }
                toPay(mPayNo, payment_code);
            } else {
                ToastUtils.show("暂无付款方式");
            }
        });
    }

    /**
     * Requests payment parameters for payNo and hands them to the WeChat or Alipay client
     * depending on payType.
     */
    private void toPay(String payNo, String payType) {
        new MemberbuyModel(ActivityManager.getInstance().currentActivity())
                .confirm_pay(payNo, payType, new BaseModel.BaseModelIB() {
                    @Override
                    public void successful(Object model) {
                        TestPayModel payModel = (TestPayModel) model;
                        // The popup is closed before branching, so the toast, the success event or
                        // the payment client all appear with the drawer already gone.
                        XPopup.get(getContext()).dismiss();
                        // order_state 1: already paid (from the balance), nothing to hand to a
                        // client. Otherwise only the exact code "wxpay" goes to WeChat; every
                        // other code is sent to Alipay.
                        if (payModel.order_state == 1) {
                            ToastUtils.show("支付成功");
                            // The balance-paid case posts the same WxPaySuccessEvent as a
                            // completed payment, so bus subscribers for payment success run here
                            // too.
                            BusProvider.getInstance().post(new WxPaySuccessEvent());
                        } else if ("wxpay".equals(payType)) {
                            PayUtil.wxpay(ActivityManager.getInstance().currentActivity(), payModel.pay_info);
                        } else {
                            PayUtil.alipay(ActivityManager.getInstance().currentActivity(), payModel.pay_info);
                        }
                    }

                    @Override
                    public void failed(ResultsModel model) {
                        ToastUtils.show(model.getErrorMsg());
                    }
                });
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup width at 308 dp, converted to pixels for the current screen by
        // DimensUtils.
        return DimensUtils.dp2px(getContext(), 308);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.drawer_pay;
    }
}
