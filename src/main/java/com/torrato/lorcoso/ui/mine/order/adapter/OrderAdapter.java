/*
 * Binds each order to a card whose status text and visible action buttons follow order_state, with
 * lock_state splitting the paid and shipped states and evaluation_state gating the review button.
 * Each bind builds a fresh nested goods list and attaches new click listeners that capture the
 * bound order, so a recycled card never acts on a previous order. Server actions go through an
 * OrderManagerModel built on the current foreground activity. Cancel and delete remove the order
 * from this adapter's list on success, while cancel, refund and confirm-receipt post MessageEvent
 * 153 on the default EventBus.
 */
package com.torrato.lorcoso.ui.mine.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoOrderModel;
import com.torrato.lorcoso.model.method.OrderManagerModel;
import com.torrato.lorcoso.ui.mine.EvaluateDetailsActivity;
import com.torrato.lorcoso.ui.mine.activity.GoodsEvaluateActivity;
import com.torrato.lorcoso.ui.mine.drawer.PayDrawer;
import com.torrato.lorcoso.ui.mine.order.OrderDetailsActivity;
import com.torrato.lorcoso.ui.mine.order.RefundGoodsActivity;
import com.torrato.lorcoso.utils.event.bean.MessageEvent;
import com.torrato.lorcoso.utils.system.ActivityManager;
import com.torrato.lorcoso.utils.system.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Renders one order card per TorratoOrderModel, with a nested goods list and action buttons chosen
 * by order_state and lock_state. The constructor flag isEvaluate decides whether tapping a goods
 * row opens the evaluation details or the order details.
 */
public class OrderAdapter extends BaseQuickAdapter<TorratoOrderModel, BaseViewHolder> {
    /**
     * Overwritten on every convert call, so this and recyclerView only point at the goods adapter
     * and list of the card bound most recently.
     */
    private OrderGoodsAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Fixed at construction; true makes a goods-row tap open the evaluation details screen instead
     * of the order details screen.
     */
    private boolean isEvaluate;
    /**
     * The list becomes the base adapter's data, which getData later returns when a cancelled or
     * deleted order is removed.
     */
    public OrderAdapter(List data, boolean isEvaluate) {
        super(R.layout.item_order, data);
        this.isEvaluate=isEvaluate;
    }

    @Override
    protected void convert(BaseViewHolder helper, TorratoOrderModel item) {
        helper.setText(R.id.item_order_id, "订单号："+item.order_sn);
        // Cards are recycled, so every button is hidden first and only those matching the current
        // state are shown again; without this reset, buttons from an earlier order would stay
        // visible.
        helper.getView(R.id.item_order_quxiaodingdan).setVisibility(View.GONE);
        helper.getView(R.id.item_order_shanchudingdan).setVisibility(View.GONE);
        helper.getView(R.id.item_order_shenqingtuihuo).setVisibility(View.GONE);
        helper.getView(R.id.item_order_lijizhifu).setVisibility(View.GONE);
        helper.getView(R.id.item_order_querenshouhuo).setVisibility(View.GONE);
        helper.getView(R.id.item_order_btn).setVisibility(View.GONE);
        helper.getView(R.id.item_order_qupingjia).setVisibility(View.GONE);
        helper.getView(R.id.item_order_shenqingtuikuan).setVisibility(View.GONE);
        helper.getView(R.id.item_order_yiwancheng).setVisibility(View.GONE);
        // A state code other than 0, 10, 20, 30 or 40 matches no case, so every button stays
        // hidden and this bind sets no state text.
        switch (item.order_state){
            case 0://已取消
                helper.setText(R.id.item_order_state,"已取消");
                break;
            case 10://未付款
                helper.setText(R.id.item_order_state,"待付款");
                helper.getView(R.id.item_order_btn).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_order_quxiaodingdan).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_order_lijizhifu).setVisibility(View.VISIBLE);
                break;
            case 20://已付款
                // With lock_state 0 the card offers a refund request; any nonzero value shows the
                // button bar with no action button in it.
                if(item.lock_state==0){
                    helper.setText(R.id.item_order_state,"待发货");
                    helper.getView(R.id.item_order_btn).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_order_shenqingtuikuan).setVisibility(View.VISIBLE);
                }else {
                    helper.setText(R.id.item_order_state,"待退款");
                    helper.getView(R.id.item_order_btn).setVisibility(View.VISIBLE);
                }
                break;
            case 30://已发货
                // Same split as the paid state: lock_state 0 offers return and confirm receipt,
                // and any other value shows the bar with no action button.
                if(item.lock_state==0){
                    helper.setText(R.id.item_order_state,"待收货");
                    helper.getView(R.id.item_order_btn).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_order_shenqingtuihuo).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_order_querenshouhuo).setVisibility(View.VISIBLE);
                }else {
                    helper.setText(R.id.item_order_state,"待退货");
                    helper.getView(R.id.item_order_btn).setVisibility(View.VISIBLE);
                }
                break;
            case 40://已完成
                helper.setText(R.id.item_order_state,"已完成");
                helper.getView(R.id.item_order_btn).setVisibility(View.VISIBLE);
                // The review button appears only while evaluation_state is 0; delete and the
                // completed marker show either way.
                if (item.evaluation_state==0){
                    helper.getView(R.id.item_order_qupingjia).setVisibility(View.VISIBLE);
                }
                helper.getView(R.id.item_order_shanchudingdan).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_order_yiwancheng).setVisibility(View.VISIBLE);
                break;
        }
        // The empty-string prefix makes the value a CharSequence, so the holder's setText overload
        // for string resource ids is never chosen, whatever the amount's type.
        helper.setText(R.id.item_order_money,""+item.order_amount);

        // The nested list gets a new layout manager and a new OrderGoodsAdapter on each bind, so
        // it always shows this order's extend_order_goods.
        recyclerView = helper.getView(R.id.item_order_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new OrderGoodsAdapter(item.extend_order_goods);
        recyclerView.setAdapter(adapter);
        // A tap on any goods row opens a screen for the whole order; the tapped position is not
        // used.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isEvaluate){
                    EvaluateDetailsActivity.start(mContext,item);
                }else {
                    OrderDetailsActivity.start(mContext,item);
                }
            }
        });
        helper.getView(R.id.item_order_quxiaodingdan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request model is built on the activity in front at click time, not on the
                // adapter's context.
                new OrderManagerModel(ActivityManager.getInstance().currentActivity()).
                        order_cancel(item.order_id, new BaseModel.BaseModelIB() {
                            @Override
                            public void successful(Object success) {
                                // The order itself is removed, whichever row shows it by the time
                                // the server answers.
                                getData().remove(item);
                                // notifyDataSetChanged redraws every card because the removed
                                // position is not tracked; no per-item remove notification is
                                // sent.
                                notifyDataSetChanged();
                                // Any subscriber on the default EventBus receives MessageEvent
                                // code 153 once the cancel succeeds.
                                EventBus.getDefault().post(new MessageEvent(153));
                            }

                            @Override
                            public void failed(ResultsModel theResult) {
                                // On failure the server's error message is toasted and the list is
                                // left unchanged.
                                ToastUtils.show(theResult.getErrorMsg());
                            }
                        });
            }
        });
        helper.getView(R.id.item_order_shenqingtuikuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A successful refund request leaves the local list untouched; only the toast and
                // MessageEvent 153 follow.
                new OrderManagerModel(ActivityManager.getInstance().currentActivity()).
                        add_refund_all(item.order_id, new BaseModel.BaseModelIB() {
                            @Override
                            public void successful(Object success) {
                                ToastUtils.show("申请成功");
                                EventBus.getDefault().post(new MessageEvent(153));
                            }

                            @Override
                            public void failed(ResultsModel theResult) {
                                ToastUtils.show(theResult.getErrorMsg());
                            }
                        });
            }
        });
        helper.getView(R.id.item_order_shanchudingdan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is checked again on the client; outside 0 and 40 a toast is shown and
                // no request is sent.
                if (item.order_state == 0 || item.order_state == 40) {
                    new OrderManagerModel(ActivityManager.getInstance().currentActivity()).
                            member_delete(item.order_id, new BaseModel.BaseModelIB() {
                                @Override
                                public void successful(Object success) {
                                    ToastUtils.show("删除成功");
                                    // Unlike cancel, a successful delete removes the card without
                                    // posting MessageEvent 153.
                                    getData().remove(item);
                                    notifyDataSetChanged();
                                }
                                @Override
                                public void failed(ResultsModel theResult) {
                                    ToastUtils.show(theResult.getErrorMsg());
                                }
                            });
                }else {
                    ToastUtils.show("该状态不可删除订单");
                }
            }
        });
        helper.getView(R.id.item_order_shenqingtuihuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return screen is started from the foreground activity and receives the order
                // id under the extra key order_id.
                Activity activity = ActivityManager.getInstance().currentActivity();
                Intent intent = new Intent(activity, RefundGoodsActivity.class);
                intent.putExtra("order_id",item.order_id);
                activity.startActivity(intent);
            }
        });
        helper.getView(R.id.item_order_lijizhifu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment happens inside a PayDrawer popup built from the order's pay_sn rather
                // than its order_id.
                XPopup.get(mContext)
                        .asCustom(new PayDrawer(mContext,item.pay_sn))
                        .show();
            }
        });
        helper.getView(R.id.item_order_querenshouhuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming receipt leaves the local list untouched; only a toast and
                // MessageEvent 153 follow success.
                new OrderManagerModel(ActivityManager.getInstance().currentActivity())
                        .order_receive(item.order_id, new BaseModel.BaseModelIB() {
                    @Override
                    public void successful(Object success) {
                        ToastUtils.show("确认收货成功");
                        EventBus.getDefault().post(new MessageEvent(153));
                    }

                    @Override
                    public void failed(ResultsModel theResult) {
                        ToastUtils.show(theResult.getErrorMsg());
                    }
                });
            }
        });
        helper.getView(R.id.item_order_qupingjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the goods evaluation screen for the whole order, using the adapter's
                // context.
                GoodsEvaluateActivity.start(mContext,item);
            }
        });
    }
}
