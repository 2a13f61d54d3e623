/*
 * Binds each order card in an order list. It hides every action button, then shows only those
 * allowed for the order's state, and fills a nested list with the order's goods. Each button is
 * wired to a server call or to another screen. Cancel and delete remove the card from the
 * adapter's data on success, while cancel and confirm-receipt post MessageEvent(153) on the
 * default EventBus. Server calls build an OrderManagerModel on whatever activity ActivityManager
 * reports as current.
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

public class DPJOrderAdapter extends BaseQuickAdapter<TorratoOrderModel, BaseViewHolder> {
    private RecyclerView recyclerView;
    private OrderGoodsAdapter adapter;
    /**
     * Fixed at construction; picks the screen a goods-row tap opens: evaluation details when true,
     * order details when false.
     */
    private boolean isEvaluate;

    public DPJOrderAdapter(List<TorratoOrderModel> data, boolean isEvaluate) {
        super(R.layout.item_order, data);
        this.isEvaluate=isEvaluate;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TorratoOrderModel item) {
        helper.setText(R.id.item_order_id, "订单号：" + item.order_sn);
        // Views are recycled between orders, so every button and the button row are hidden first;
        // otherwise a card could keep buttons shown for the order previously bound to it.
        helper.getView(R.id.item_order_quxiaodingdan).setVisibility(View.GONE);
        helper.getView(R.id.item_order_shanchudingdan).setVisibility(View.GONE);
        helper.getView(R.id.item_order_shenqingtuihuo).setVisibility(View.GONE);
        helper.getView(R.id.item_order_shenqingtuikuan).setVisibility(View.GONE);
        helper.getView(R.id.item_order_lijizhifu).setVisibility(View.GONE);
        helper.getView(R.id.item_order_querenshouhuo).setVisibility(View.GONE);
        helper.getView(R.id.item_order_btn).setVisibility(View.GONE);
        helper.getView(R.id.item_order_qupingjia).setVisibility(View.GONE);
        // States map to buttons: 10 (待付款) shows cancel and pay; 20 shows refund; 30 shows
        // return/exchange and confirm receipt; 40 shows delete, plus evaluate when
        // evaluation_state is 0. State 0 shows none. Any unlisted value leaves item_order_state
        // text as it was and all buttons hidden.
        switch (item.order_state) {
            case 0:
                helper.setText(R.id.item_order_state, "已取消");
                break;
            case 10:
                helper.setText(R.id.item_order_state, "待付款");
                helper.getView(R.id.item_order_btn).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_order_quxiaodingdan).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_order_lijizhifu).setVisibility(View.VISIBLE);
                break;
            case 20:
                helper.setText(R.id.item_order_state, "待发货");
                helper.getView(R.id.item_order_btn).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_order_shenqingtuikuan).setVisibility(View.VISIBLE);
                break;
            case 30:
                helper.setText(R.id.item_order_state, "待收货");
                helper.getView(R.id.item_order_btn).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_order_shenqingtuihuo).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_order_querenshouhuo).setVisibility(View.VISIBLE);
                break;
            case 40:
                helper.setText(R.id.item_order_state, "已完成");
                helper.getView(R.id.item_order_btn).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_order_shanchudingdan).setVisibility(View.VISIBLE);
                if (item.evaluation_state==0){
                    helper.getView(R.id.item_order_qupingjia).setVisibility(View.VISIBLE);
                }
                break;
        }
        // Concatenating with "" turns the amount into text exactly as stored, with no rounding or
        // currency sign.
        helper.setText(R.id.item_order_money, item.order_amount + "");
        // Both fields are overwritten on every bind; each card gets its own OrderGoodsAdapter
        // built from its extend_order_goods list.
        recyclerView = helper.getView(R.id.item_order_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OrderGoodsAdapter(item.extend_order_goods);
        recyclerView.setAdapter(adapter);
        // A tap on any goods row opens a screen for the whole order, not for that row.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isEvaluate){
                    EvaluateDetailsActivity.start(mContext,item);
                }else {
                    OrderDetailsActivity.start(mContext, item);
                }
            }
        });
        //取消订单
        helper.getView(R.id.item_order_quxiaodingdan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OrderManagerModel(ActivityManager.getInstance().currentActivity()).order_cancel(item.order_id, new BaseModel.BaseModelIB() {
                    @Override
                    public void successful(Object result) {
                        ToastUtils.show("取消成功");
                        // The order itself is removed, whichever row shows it by the time the
                        // server answers; notifyDataSetChanged then rebinds every card.
                        getData().remove(item);
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new MessageEvent(153));
                    }

                    @Override
                    public void failed(ResultsModel results) {
                        ToastUtils.show(results.getErrorMsg());
                    }
                });
            }
        });
        //删除订单
        helper.getView(R.id.item_order_shanchudingdan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only states 0 and 40 reach member_delete; any other state gets a toast and no
                // request is sent.
                if (item.order_state!=0&&item.order_state!=40) {
                    ToastUtils.show("该状态不可删除订单");
                }else{
                    new OrderManagerModel(ActivityManager.getInstance().currentActivity()).member_delete(item.order_id, new BaseModel.BaseModelIB() {
                        @Override
                        public void successful(Object result) {
                            ToastUtils.show("删除成功");
                            // Same removal as for cancel, but no event is posted after a delete.
                            getData().remove(item);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void failed(ResultsModel results) {
                            ToastUtils.show(results.getErrorMsg());
                        }
                    });
                }
            }
        });
        //申请退换货
        helper.getView(R.id.item_order_shenqingtuihuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the screen from the current activity and passes the id under "order_id",
                // the key RefundGoodsActivity reads in initData.
                Activity activity = ActivityManager.getInstance().currentActivity();
                Intent intent =new Intent(activity, RefundGoodsActivity.class);
                intent.putExtra("order_id",item.order_id);
                activity.startActivity(intent);
            }
        });
        //立即支付
        helper.getView(R.id.item_order_lijizhifu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay popup gets the order's pay_sn, not its order_id.
                XPopup.get(mContext)
                        .asCustom(new PayDrawer(mContext, item.pay_sn))
                        .show();
            }
        });
        //确认收货
        helper.getView(R.id.item_order_querenshouhuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Success only toasts and posts the event; this card keeps its state and buttons
                // until the data is reloaded elsewhere.
                new OrderManagerModel(ActivityManager.getInstance().currentActivity()).order_receive(item.order_id, new BaseModel.BaseModelIB() {
                    @Override
                    public void successful(Object result) {
                        ToastUtils.show("确认收货成功");
                        EventBus.getDefault().post(new MessageEvent(153));
                    }

                    @Override
                    public void failed(ResultsModel results) {
                        ToastUtils.show(results.getErrorMsg());
                    }
                });

            }
        });
        //去评价
        helper.getView(R.id.item_order_qupingjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsEvaluateActivity.start(mContext, item);
            }
        });
    }
}
