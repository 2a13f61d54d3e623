/*
 * Confirmation screen for an order: it shows the items, delivery address, goods count and totals
 * passed in as an MtBuyModel, lets the user change the address, request an invoice and apply
 * balance, then submits the order. Data enters through startActivity's extras and is read in
 * initView and initData, and setData fills the views from the first store entry. Clicks and
 * activity results change mAddressId, mBillId and pd_pay, which pay() sends through buy_step2.
 * When nothing remains to pay the screen finishes at once; otherwise PayDrawer opens, and a later
 * WxPaySuccessEvent closes the screen and opens the order list.
 */
package com.torrato.lorcoso.ui.activity.shopcart;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.squareup.otto.Subscribe;
import com.torrato.foundation.utils.NumUtils;
import com.torrato.foundation.utils.OnClickUtils;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoAddressModel;
import com.torrato.lorcoso.model.bean.TorratoCartModel;
import com.torrato.lorcoso.model.bean.TorratoInvoiceModel;
import com.torrato.lorcoso.model.bean.mybean.MtBuyModel;
import com.torrato.lorcoso.model.bean.mybean.MtCommitOrderModel;
import com.torrato.lorcoso.model.bean.mybean.TMemberBuyModel;
import com.torrato.lorcoso.model.method.MemberbuyModel;
import com.torrato.lorcoso.ui.activity.WebActivity;
import com.torrato.lorcoso.ui.activity.address.AddressManagerActivity;
import com.torrato.lorcoso.ui.activity.shopcart.adapter.CommitOrderAdapter;
import com.torrato.lorcoso.ui.mine.drawer.PayDrawer;
import com.torrato.lorcoso.ui.mine.order.OrderActivity;
import com.torrato.lorcoso.utils.event.BusProvider;
import com.torrato.lorcoso.utils.event.bean.RefreshShopCartEvent;
import com.torrato.lorcoso.utils.event.bean.WxPaySuccessEvent;
import com.torrato.lorcoso.utils.system.ToastUtils;

import java.util.List;

public class CommitOrderActivity extends BaseActivity<MemberbuyModel> {
    @BindView(R.id.recycler_product_list)
    RecyclerView recyclerProductList;
    @BindView(R.id.iv_location)
    ImageView mAddressFlag;
    @BindView(R.id.rel_address)
    RelativeLayout rel_address;
    @BindView(R.id.tv_no_address)
    TextView tv_no_address;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_city)
    TextView tvUserCity;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.ed_order_leave_message)
    EditText mOrderMessage;
    @BindView(R.id.txt_goods_num)
    TextView mTxtGoodsNum;
    @BindView(R.id.order_balance)
    CheckedTextView mCheckedBalance;
    @BindView(R.id.order_total_price)
    TextView mOrderTatalPrice;
    @BindView(R.id.goods_total_price)
    TextView mGoodsTotalPrice;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.iv_bill)
    ImageView mIvBill;
    /**
     * Kept so the anonymous callbacks can pass this activity as a Context.
     */
    private CommitOrderActivity mActivity;
    /**
     * Set only from an address with a non-empty true_name; checkData refuses to submit while it is
     * empty.
     */
    private String mAddressId;
    private TorratoAddressModel address_info;
    private boolean hasAddress;
    private CommitOrderAdapter commitOrderAdapter;
    /**
     * Invoice id sent with the order; 0 means no invoice, and any non-zero value marks the invoice
     * icon as checked.
     */
    private int mBillId = 0;
    /**
     * Available balance as a decimal string, compared with and subtracted from the goods total in
     * setTotalMoney.
     */
    private String mBalance;
    private String ifcart, cart_id;
    /**
     * pd_pay is "1" when the balance checkbox is on and "0" otherwise; it drives setTotalMoney and
     * is sent with the order.
     */
    private String discountMoney, pd_pay = "0";
    private TMemberBuyModel buyModel;

    private List<TorratoCartModel> cart_list;

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected MemberbuyModel createModel() {
        return new MemberbuyModel(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_order;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("提交订单").builder();
    }

    /**
     * previewModel must be Serializable, since initData reads it back with getSerializableExtra;
     * ifcart is passed through unchanged to buy_step2.
     */
    public static void startActivity(Context ctx, MtBuyModel previewModel, String ifcart) {
        Intent intent = new Intent(ctx, CommitOrderActivity.class);
        intent.putExtra("data", previewModel);
        intent.putExtra("ifcart", ifcart);
        ctx.startActivity(intent);
    }

    @Override
    protected void initView() {
        mActivity = this;
        ifcart = getIntent().getStringExtra("ifcart");
        // Starts empty; setData supplies the item list during initData.
        commitOrderAdapter = new CommitOrderAdapter(null);
        recyclerProductList.setLayoutManager(new LinearLayoutManager(this));
        recyclerProductList.setAdapter(commitOrderAdapter);
    }

    @Override
    protected void initData() {
        // Only an MtBuyModel extra fills the screen; without one, buyModel stays null and the
        // total and submit paths cannot run.
        if (getIntent() != null && getIntent().getSerializableExtra("data") != null && getIntent().getSerializableExtra("data") instanceof MtBuyModel) {
            setData((MtBuyModel) getIntent().getSerializableExtra("data"));
        }
    }

    private void setData(MtBuyModel mt) {
        // Only the first store entry is used, so the list must hold at least one; its items, total
        // and address fill the whole screen.
        buyModel = mt.store_cart_list.get(0);
        address_info = mt.address_info;
        cart_list = buyModel.cart_list;
        commitOrderAdapter.setNewData(cart_list);
        mBalance = mt.available_predeposit;
        mCheckedBalance.setText("使用佣金可抵付 ¥" + NumUtils.format2Point(mBalance));
        mOrderTatalPrice.setText("¥" + NumUtils.format2Point(buyModel.store_goods_total));
        mTxtGoodsNum.setText(String.format("共%s件商品", getGoodsNum(cart_list)));

        setAddress();
        setTotalMoney();
    }

    /**
     * Sums goods_num across all items, so two items with quantities 2 and 3 give "5"; an empty
     * list gives "0".
     */
    private String getGoodsNum(List<TorratoCartModel> bean) {
        int goodsNum = 0;
        for (int index = 0; index < bean.size(); index++) {
            goodsNum += bean.get(index).goods_num;
        }
        return String.valueOf(goodsNum);
    }

    /**
     * tvTotalMoney always shows the full goods total; only mGoodsTotalPrice reflects the balance
     * deduction.
     */
    private void setTotalMoney() {
        tvTotalMoney.setText(NumUtils.format2Point(buyModel.store_goods_total));
        if ("1".equals(pd_pay)) {
            // With balance applied, the total is reduced by the balance but never below zero. For
            // example, a total of 100 and a balance of 30 give 70, while a total of 20 and a
            // balance of 30 give 0.
            if (NumUtils.compareTo(buyModel.store_goods_total, mBalance) >= 0) {
                discountMoney = NumUtils.sub(buyModel.store_goods_total, mBalance);
            } else {
                discountMoney = "0";
            }
        } else {
            discountMoney = buyModel.store_goods_total;
        }
        mGoodsTotalPrice.setText("合计:  ¥" + NumUtils.format2Point(discountMoney));
    }

    /**
     * Any address with a non-empty true_name counts as present; otherwise the "add address" state
     * is shown, and mAddressId keeps whatever value it already had.
     */
    private void setAddress() {
        if (address_info != null && !TextUtils.isEmpty(address_info.true_name)) {
            hasAddress = true;
            mAddressId = address_info.address_id + "";
            mAddressFlag.setImageResource(R.mipmap.address_flag);
            tv_no_address.setVisibility(View.GONE);
            rel_address.setVisibility(View.VISIBLE);
            tvUserName.setText(address_info.true_name);
            tvUserPhone.setText(address_info.mob_phone);
            tvUserCity.setText(address_info.province_name + " " + address_info.city_name + " " + address_info.area_name);
            tvUserAddress.setText(address_info.address);
        } else {
            hasAddress = false;
            mAddressFlag.setImageResource(R.mipmap.address_add);
            tv_no_address.setVisibility(View.VISIBLE);
            rel_address.setVisibility(View.GONE);
        }
    }

    /**
     * Runs before every submit; each failure shows its own toast and stops the order.
     */
    private boolean checkData() {
        if (address_info == null) {
            ToastUtils.show("请选择收货地址");
            return false;
        }
        if (TextUtils.isEmpty(mAddressId)) {
            ToastUtils.show("地址信息不正确");
            return false;
        }
        if (TextUtils.isEmpty(ifcart)) {
            ToastUtils.show("商品异常,请重试");
            return false;
        }
        // Every item as id|quantity, joined by commas, as buy_step1 took them: cart ids from the
        // cart (ifcart "1"), goods ids for buy-now.
        StringBuilder ids = new StringBuilder();
        for (TorratoCartModel item : buyModel.cart_list) {
            ids.append(ids.length() > 0 ? "," : "").append("1".equals(ifcart) ? item.cart_id : item.goods_id).append("|").append(item.goods_num);
        }
        cart_id = ids.toString();
        return true;
    }

    private void pay() {
        if (!checkData()) {
            return;
        }
        // mBillId is sent as text, so "0" is sent when no invoice was chosen. The empty fourth
        // argument is sent as it stands.
        mModel.buy_step2(mBillId + "", ifcart, mAddressId, "", cart_id, mOrderMessage.getText().toString().trim(), pd_pay, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                // A null result is ignored silently: the cart is not refreshed and the screen
                // stays open.
                if (data == null) {
                    return;
                }
                // Tells listeners to refresh the shopping cart as soon as the order exists, before
                // any payment happens.
                BusProvider.getInstance().post(new RefreshShopCartEvent(1));
                MtCommitOrderModel order = (MtCommitOrderModel) data;

                // nothing left to pay online: the order is already settled
                if (NumUtils.compareTo("0", order.api_pay_amount) == 0) {
                    ToastUtils.show("支付成功");
                    OrderActivity.start(mActivity, 0, false);
                    finish();
                    return;
                }
                // Money is still owed, so the payment drawer opens with the order's pay_sn; this
                // screen stays open until a payment success event arrives.
                XPopup.get(mActivity).asCustom(new PayDrawer(mActivity, order.pay_sn)).show();
            }

            @Override
            public void failed(ResultsModel error) {
                ToastUtils.show(error.getErrorMsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address picker's result replaces the current address; a null Intent keeps the old
        // one.
        if (requestCode == AddressManagerActivity.ADDRESS_REQUEST_CODE) {
            if (data != null) {
                address_info = (TorratoAddressModel) data.getSerializableExtra("address");
                setAddress();
            }
        } else if (requestCode == WebActivity.WEB_REQUEST_CODE && resultCode == WebActivity.WEB_RESULT_CODE) {
            // Invoice details were entered on the web page, so the invoice is fetched again to
            // learn its id. Only a non-zero inv_id is kept in mBillId.
            mModel.get_invoice(new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object data) {
                    TorratoInvoiceModel invoice = (TorratoInvoiceModel) data;
                    if (invoice.inv_id != 0) {
                        mIvBill.setImageResource(R.mipmap.mine_pay_method_checked);
                        mBillId = invoice.inv_id;
                    } else {
                        ToastUtils.show("开票不成功,请重新填写");
                    }
                }

                @Override
                public void failed(ResultsModel error) {
                    ToastUtils.show(error.getErrorMsg());
                }
            });
        }
    }


    /**
     * Posted after a WeChat payment succeeds: it opens the order list, asks the cart to refresh
     * and closes this screen.
     */
    @Subscribe
    public void wxPaySuccess(WxPaySuccessEvent event) {
        OrderActivity.start(mActivity,0,false);
        BusProvider.getInstance().post(new RefreshShopCartEvent(0));
        finish();
    }

    @OnClick({R.id.tv_confirm_pay, R.id.rel_default_address, R.id.relative_bill, R.id.order_balance})
    public void onViewClicked(View view) {
        // Repeated rapid taps are dropped, so pay() cannot submit the order twice from a double
        // tap.
        if (OnClickUtils.isOnDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rel_default_address:
                AddressManagerActivity.startActivity(mActivity, AddressManagerActivity.ADDRESS_REQUEST_CODE);
                break;
            case R.id.relative_bill:
                // The invoice row toggles. If an invoice is already chosen, tapping clears it
                // locally; otherwise the invoice form URL is fetched and opened in WebActivity.
                if (mBillId != 0) {
                    mIvBill.setImageResource(R.mipmap.mine_pay_method_normal);
                    mBillId = 0;
                } else {
                    mModel.get_invoice(new BaseModel.BaseModelIB() {
                        @Override
                        public void successful(Object data) {
                            TorratoInvoiceModel invoice = (TorratoInvoiceModel) data;
                            // Launched with request code 11; onActivityResult handles the reply
                            // only when the code matches WEB_REQUEST_CODE and the result is
                            // WEB_RESULT_CODE.
                            WebActivity.launch(CommitOrderActivity.this, "填写开票信息", invoice.inv_url, 11);
                        }

                        @Override
                        public void failed(ResultsModel error) {
                            ToastUtils.show(error.getErrorMsg());
                        }
                    });
                }
                break;
            case R.id.order_balance:
                // The check state is flipped by hand, and pd_pay is kept in step with it before
                // the totals are recomputed.
                if (mCheckedBalance.isChecked()) {
                    mCheckedBalance.setChecked(false);
                    pd_pay = "0";
                } else {
                    mCheckedBalance.setChecked(true);
                    pd_pay = "1";
                }
                setTotalMoney();
                break;
            case R.id.tv_confirm_pay:
                pay();
                break;
        }
    }
}
