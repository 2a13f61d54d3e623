/*
 * Shows one order's full details. The launcher passes a summary order under the "model" extra;
 * initData fetches the complete record by its id, fills the text fields, and picks which action
 * buttons and state background to show from order_state and lock_state. Button clicks call
 * OrderManagerModel to delete, cancel, confirm receipt, request a full refund or look up
 * logistics, or they open the payment drawer, the evaluation screen or the refund-goods screen.
 * Successful actions broadcast MessageEvent flag 153 over EventBus, and this activity subscribes
 * to that flag itself and finishes on it. The fetched record in model stays null until the first
 * fetch succeeds, and most click handlers read it.
 */
package com.torrato.lorcoso.ui.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoOrderGoodsModel;
import com.torrato.lorcoso.model.bean.TorratoOrderModel;
import com.torrato.lorcoso.model.bean.mybean.TExpressModel;
import com.torrato.lorcoso.model.method.OrderManagerModel;
import com.torrato.lorcoso.model.method.OrderModel;
import com.torrato.lorcoso.ui.activity.WebActivity;
import com.torrato.lorcoso.ui.mine.activity.GoodsEvaluateActivity;
import com.torrato.lorcoso.ui.mine.drawer.PayDrawer;
import com.torrato.lorcoso.ui.mine.order.adapter.OrderGoodsAdapter;
import com.torrato.lorcoso.utils.event.bean.MessageEvent;
import com.torrato.lorcoso.utils.system.ActivityManager;
import com.torrato.lorcoso.utils.system.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The OrderModel type parameter is the data-access model that createModel supplies, and initData
 * uses it to fetch the order record.
 */
public class OrderDetailsActivity extends BaseActivity<OrderModel> {
    @BindView(R.id.orderdetails_bianhao)
    TextView orderdetailsBianhao;
    @BindView(R.id.orderdetails_danhao)
    TextView orderdetailsDanhao;
    @BindView(R.id.orderdetails_name)
    TextView orderdetailsName;
    @BindView(R.id.orderdetails_shengshiqu)
    TextView orderdetailsShengshiqu;
    @BindView(R.id.orderdetails_address)
    TextView orderdetailsAddress;
    @BindView(R.id.orderdetails_xiadanshijian)
    TextView orderdetailsXiadanshijian;
    @BindView(R.id.orderdetails_fukuanshijian)
    TextView orderdetailsFukuanshijian;
    @BindView(R.id.orderdetails_fahuoshijian)
    TextView orderdetailsFahuoshijian;
    @BindView(R.id.orderdetails_zongjine)
    TextView orderdetailsZongjine;
    @BindView(R.id.orderdetails_yunfei)
    TextView orderdetailsYunfei;
    @BindView(R.id.orderdetails_heji)
    TextView orderdetailsHeji;
    @BindView(R.id.orderdetails_zhifufangshi)
    TextView orderdetailsZhifufangshi;
    @BindView(R.id.orderdetails_recyclerview)
    RecyclerView recyclerView;
    /**
     * Adapter for the goods rows; it is built once in initView and fed new lists by initData.
     */
    private OrderGoodsAdapter adapter;
    /**
     * Backing list for the adapter. initData replaces this reference with the server's
     * extend_order_goods list and passes the new list to setNewData, so the empty list created
     * here serves only until the first fetch.
     */
    private ArrayList<TorratoOrderGoodsModel> models = new ArrayList<>();
    @BindView(R.id.orderdetails_shanchudingdan)
    TextView orderdetailsShanchudingdan;
    @BindView(R.id.orderdetails_shenqingtuihuo)
    TextView orderdetailsShenqingtuihuo;
    @BindView(R.id.orderdetails_lijigoumai)
    TextView orderdetailsLijigoumai;
    /**
     * Logistics lookup button. clearView does not reset it: cases 10 and 40 hide it, case 30 shows
     * it, and other states leave it as it was.
     */
    @BindView(R.id.orderdetails_queren_wuliu)
    TextView orderdewuliuBtn;
    @BindView(R.id.orderdetails_btn)
    LinearLayout orderdetailsBtn;
    @BindView(R.id.orderdetails_pay)
    LinearLayout orderdetailsPay;
    @BindView(R.id.orderdetails_payway)
    TextView orderdetailsPayway;
    @BindView(R.id.orderdetails_state_bg)
    LinearLayout orderdetailsStateBg;
    @BindView(R.id.orderdetails_state)
    TextView orderdetailsState;
    @BindView(R.id.orderdetails_zhifufangshi_img)
    ImageView orderdetailsZhifufangshiImg;
    @BindView(R.id.orderdetails_querenshouhuo)
    TextView orderdetailsQuerenshouhuo;
    @BindView(R.id.orderdetails_yiwancheng)
    TextView orderdetailsYiwancheng;
    @BindView(R.id.orderdetails_quxiaodingdan)
    TextView orderdetailsQuxiaodingdan;
    @BindView(R.id.orderdetails_pingjia)
    TextView orderdetailsPingjia;
    @BindView(R.id.orderdetails_shenqingtuikuan)
    TextView orderdetailsShenqingtuikuan;
    @BindView(R.id.orderdetails_danhao_ll)
    LinearLayout orderdetailsDanhaoLl;
    @BindView(R.id.orderdetails_fukuanshijian_ll)
    LinearLayout orderdetailsFukuanshijianLl;
    @BindView(R.id.orderdetails_fahuoshijian_ll)
    LinearLayout orderdetailsFahuoshijianLl;
    /**
     * Full order record returned by member_order_info. It is null until the first fetch succeeds
     * and is read by most click handlers.
     */
    private TorratoOrderModel model;
    /**
     * Order handed in by start() under the "model" extra; only its order_id is used, for the fetch
     * and for the refund-goods screen.
     */
    private TorratoOrderModel orderModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderdetails;
    }

    @Override
    protected OrderModel createModel() {
        return new OrderModel(this);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("订单详情").builder();
    }

    @Override
    protected void initView() {
        // The key must match the one start() writes, or this is null and initData's order_id read
        // fails.
        orderModel = (TorratoOrderModel) getIntent().getSerializableExtra("model");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderGoodsAdapter(models);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    @Override
    protected void initData() {
        // Fetches by the id from the launching intent. The callback rebuilds the whole screen from
        // the result, which is why the action handlers simply call initData again after a success.
        mModel.member_order_info(orderModel.order_id, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                model = (TorratoOrderModel) data;
                models = model.extend_order_goods;
                adapter.setNewData(models);
                // Prefixing "" turns any value into text, so a null field shows as the string
                // "null" instead of reaching setText as null.
                orderdetailsBianhao.setText("" + model.order_sn);
                orderdetailsDanhao.setText("" + model.shipping_code);
                orderdetailsName.setText("" + model.reciver_info.true_name + "\t\t" + model.reciver_info.mob_phone);
                orderdetailsShengshiqu.setText("" + model.reciver_info.province_name + "\t" + model.reciver_info.city_name + "\t" + model.reciver_info.area_name);
                orderdetailsAddress.setText("" + model.reciver_info.address);
                orderdetailsXiadanshijian.setText("" + model.add_time);
                // Zero timestamps are still formatted here, but the checks just below hide their
                // rows in that case, so the epoch date never shows.
                orderdetailsFukuanshijian.setText("" + timeStamp2Date(model.payment_time));
                orderdetailsFahuoshijian.setText("" + timeStamp2Date(model.reciver_info.shipping_time));
                if (model.payment_time == 0) {
                    orderdetailsFukuanshijianLl.setVisibility(View.GONE);
                } else {
                    orderdetailsFukuanshijianLl.setVisibility(View.VISIBLE);
                }

                if (model.reciver_info.shipping_time == 0) {
                    orderdetailsFahuoshijianLl.setVisibility(View.GONE);
                } else {
                    orderdetailsFahuoshijianLl.setVisibility(View.VISIBLE);
                }

                orderdetailsZongjine.setText("¥ " + model.goods_amount);
                orderdetailsYunfei.setText(model.shipping_fee + "");
                orderdetailsHeji.setText("¥ " + model.order_amount);
                // Payment rows are shown by default for every state; only case 10 hides them
                // again.
                orderdetailsPay.setVisibility(View.VISIBLE);
                orderdetailsPayway.setVisibility(View.VISIBLE);
                // Any payment_code other than wxpay, online or predeposit falls through to the
                // last branch. The predeposit branch changes only the text and keeps the layout's
                // icon.
                if (model.payment_code.equals("wxpay")) {
                    orderdetailsZhifufangshi.setText("微信支付");
                    orderdetailsZhifufangshiImg.setImageResource(R.mipmap.mine_commit_order_wechat);
                } else if ("online".equals(model.payment_code)) {
                    // online payment keeps the layout's default label and icon
                } else if ("predeposit".equals(model.payment_code)) {
                    orderdetailsZhifufangshi.setText("余额支付");
                } else {
                    orderdetailsZhifufangshi.setText("支付宝支付");
                    orderdetailsZhifufangshiImg.setImageResource(R.mipmap.mine_commit_order_alpay);
                }


                // Reset before the switch: hide the button bar here and every action view in
                // clearView, then let the switch turn on only what applies. Without this, a
                // refetch after an action would keep buttons from the previous state.
                orderdetailsBtn.setVisibility(View.GONE);
                clearView();

                // Example: order_state 30 with lock_state 0 shows the logistics button, the bar
                // with the confirm-receipt and return buttons, and the tracking-number row; with a
                // nonzero lock_state, only the logistics button, the bar and the tracking row.
                // Unlisted values leave the actions hidden and the status label unchanged.
                switch (model.order_state) {
                    case 0:
                        orderdetailsState.setText("已取消");
                        orderdetailsStateBg.setBackgroundResource(R.mipmap.daizhifu);
                        break;
                    case 10:
                        orderdetailsState.setText("待付款");
                        orderdetailsBtn.setVisibility(View.VISIBLE);
                        orderdetailsQuxiaodingdan.setVisibility(View.VISIBLE);
                        orderdetailsLijigoumai.setVisibility(View.VISIBLE);
                        orderdetailsPay.setVisibility(View.GONE);
                        orderdetailsPayway.setVisibility(View.GONE);
                        orderdewuliuBtn.setVisibility(View.GONE);
                        orderdetailsStateBg.setBackgroundResource(R.mipmap.daizhifu);
                        break;
                    case 20:
                        // A lock_state of 0 gets both return and refund buttons; any other value
                        // gets only the bar and a different label.
                        if (model.lock_state == 0) {
                            orderdetailsState.setText("待发货");
                            orderdetailsBtn.setVisibility(View.VISIBLE);
                            orderdetailsShenqingtuihuo.setVisibility(View.VISIBLE);
                            orderdetailsShenqingtuikuan.setVisibility(View.VISIBLE);
                            orderdetailsStateBg.setBackgroundResource(R.mipmap.daifahuo);
                        } else {
                            orderdetailsState.setText("待退款");
                            orderdetailsBtn.setVisibility(View.VISIBLE);
                            orderdetailsStateBg.setBackgroundResource(R.mipmap.daifahuo);
                        }
                        break;
                    case 30:
                        if (model.lock_state == 0) {
                            orderdetailsState.setText("待收货");
                            orderdewuliuBtn.setVisibility(View.VISIBLE);
                            orderdetailsBtn.setVisibility(View.VISIBLE);
                            orderdetailsQuerenshouhuo.setVisibility(View.VISIBLE);
                            orderdetailsShenqingtuihuo.setVisibility(View.VISIBLE);
                            orderdetailsDanhaoLl.setVisibility(View.VISIBLE);
                            orderdetailsStateBg.setBackgroundResource(R.mipmap.daishouhuo);
                        } else {
                            orderdetailsState.setText("待退货");
                            orderdewuliuBtn.setVisibility(View.VISIBLE);
                            orderdetailsBtn.setVisibility(View.VISIBLE);
                            orderdetailsDanhaoLl.setVisibility(View.VISIBLE);
                            orderdetailsStateBg.setBackgroundResource(R.mipmap.daishouhuo);
                        }
                        break;
                    case 40:
                        orderdetailsState.setText("已完成");
                        orderdewuliuBtn.setVisibility(View.GONE);
                        orderdetailsBtn.setVisibility(View.VISIBLE);
                        orderdetailsShanchudingdan.setVisibility(View.VISIBLE);
                        orderdetailsYiwancheng.setVisibility(View.VISIBLE);
                        orderdetailsDanhaoLl.setVisibility(View.VISIBLE);
                        // The evaluation button is offered only while evaluation_state is 0;
                        // clearView has already hidden it for every other case.
                        if (model.evaluation_state == 0) {
                            orderdetailsPingjia.setVisibility(View.VISIBLE);
                        }
                        orderdetailsStateBg.setBackgroundResource(R.mipmap.yiwancheng);
                        break;
                    default:
                }
            }

            @Override
            public void failed(ResultsModel data) {
                // Failures only show the server message; the screen keeps whatever it showed
                // before.
                ToastUtils.show(data.getErrorMsg());
            }
        });

    }

    /**
     * Hides the action buttons and the tracking-number row. This covers every view the state
     * switch may turn on except the logistics button, the bar and the payment rows, which initData
     * sets directly.
     */
    private void clearView() {
        orderdetailsPingjia.setVisibility(View.GONE);
        orderdetailsShanchudingdan.setVisibility(View.GONE);
        orderdetailsShenqingtuihuo.setVisibility(View.GONE);
        orderdetailsLijigoumai.setVisibility(View.GONE);
        orderdetailsQuerenshouhuo.setVisibility(View.GONE);
        orderdetailsDanhaoLl.setVisibility(View.GONE);
        orderdetailsShenqingtuikuan.setVisibility(View.GONE);
        orderdetailsYiwancheng.setVisibility(View.GONE);
        orderdetailsQuxiaodingdan.setVisibility(View.GONE);
    }

    /**
     * Entry point for other screens; the order must go through the Serializable extra path because
     * initView reads it with getSerializableExtra.
     */
    public static void start(Context context, TorratoOrderModel order) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("model", order);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after the base class has run its own creation steps.
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy, so flag 153 is delivered only
        // while this screen exists.
        EventBus.getDefault().register(this);
    }

    /**
     * One handler for the action buttons, switched on view id; the refund button has its own
     * handler below.
     */
    @OnClick({R.id.orderdetails_shanchudingdan, R.id.orderdetails_shenqingtuihuo, R.id.orderdetails_lijigoumai, R.id.orderdetails_querenshouhuo, R.id.orderdetails_quxiaodingdan, R.id.orderdetails_pingjia, R.id.orderdetails_queren_wuliu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.orderdetails_shanchudingdan:
                // The request uses whatever activity ActivityManager reports as current as its
                // context, not necessarily this one.
                new OrderManagerModel(ActivityManager.getInstance().currentActivity()).member_delete(model.order_id, new BaseModel.BaseModelIB() {
                    @Override
                    public void successful(Object data) {
                        ToastUtils.show("删除成功");
                        // Flag 153 reaches every registered subscriber, including Event below,
                        // which finishes this activity.
                        EventBus.getDefault().post(new MessageEvent(153));
                        // Refetches so the state switch redraws the buttons for the order's new
                        // state.
                        initData();
                    }

                    @Override
                    public void failed(ResultsModel data) {
                        ToastUtils.show(data.getErrorMsg());
                    }
                });
                break;
            case R.id.orderdetails_shenqingtuihuo:
                Bundle args = new Bundle();
                // Uses the id from the launching intent, so this path does not need model to be
                // loaded.
                args.putSerializable("order_id", orderModel.order_id);
                startActivity(RefundGoodsActivity.class, args);
                break;
            case R.id.orderdetails_lijigoumai:
                // Opens the payment drawer for this order's pay_sn taken from the fetched record.
                XPopup.get(this).asCustom(new PayDrawer(this, model.pay_sn)).show();
                break;
            case R.id.orderdetails_pingjia:
                GoodsEvaluateActivity.start(this, model);
                break;
            case R.id.orderdetails_queren_wuliu:
                // Looks up tracking by the record's e_code_id and shipping_code; on success it
                // opens the returned express_url in a web screen.
                new OrderManagerModel(this).query_express(model.e_code_id, model.shipping_code, new BaseModel.BaseModelIB() {
                    @Override
                    public void successful(Object data) {
                        TExpressModel expressModel = (TExpressModel) data;
                        WebActivity.launch(OrderDetailsActivity.this, "物流信息", expressModel.express_url, 0);
                    }

                    @Override
                    public void failed(ResultsModel data) {
                        ToastUtils.show(data.getErrorMsg());
                    }
                });
                break;
            case R.id.orderdetails_querenshouhuo:
                new OrderManagerModel(ActivityManager.getInstance().currentActivity()).order_receive(model.order_id, new BaseModel.BaseModelIB() {
                    @Override
                    public void successful(Object data) {
                        ToastUtils.show("确认收货成功");
                        EventBus.getDefault().post(new MessageEvent(153));
                        initData();
                    }

                    @Override
                    public void failed(ResultsModel data) {
                        ToastUtils.show(data.getErrorMsg());
                    }
                });
                break;
            case R.id.orderdetails_quxiaodingdan:
                new OrderManagerModel(ActivityManager.getInstance().currentActivity()).order_cancel(model.order_id, new BaseModel.BaseModelIB() {
                    @Override
                    public void successful(Object data) {
                        ToastUtils.show("取消成功");
                        EventBus.getDefault().post(new MessageEvent(153));
                        initData();
                    }

                    @Override
                    public void failed(ResultsModel data) {
                        ToastUtils.show(data.getErrorMsg());
                    }
                });
                break;
        }
    }

    /**
     * Full-refund request. On success it posts flag 153 without refetching, and the Event
     * subscriber then finishes this screen.
     */
    @OnClick(R.id.orderdetails_shenqingtuikuan)
    public void onViewClicked() {
        new OrderManagerModel(ActivityManager.getInstance().currentActivity()).add_refund_all(model.order_id, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                ToastUtils.show("申请成功");
                EventBus.getDefault().post(new MessageEvent(153));
            }

            @Override
            public void failed(ResultsModel data) {
                ToastUtils.show(data.getErrorMsg());
            }
        });
    }

    /**
     * Converts a seconds timestamp to text by scaling to milliseconds. For example, 60 becomes new
     * Date(60000), shown as 1970-01-01 00:01:00 when the default time zone is UTC.
     */
    public static String timeStamp2Date(long Timestamp) {
        // A new formatter per call means no SimpleDateFormat instance is shared, and output
        // follows the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(Timestamp * 1000L));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps EventBus from holding a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; flag 153 closes this screen, and other flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.flag) {
            case 153:
                finish();
                break;
        }
    }
}
