/*
 * Lets the user request a return or exchange for one order. It reads order_id from the launching
 * intent, loads the refund reasons from the server into a single-choice list, and lets the user
 * pick return or exchange in a centered popup. On commit it sends the request for that order.
 * initView gives the list its layout manager; the adapter arrives later, from the refund_reason
 * callback. On success the screen shows a toast, posts MessageEvent(153) on the default EventBus
 * and closes itself.
 */
package com.torrato.lorcoso.ui.mine.order;

import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.foundation.widget.adapter.BaseRecyclerViewAdapter;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.RefundReasonModel;
import com.torrato.lorcoso.model.method.OrderManagerModel;
import com.torrato.lorcoso.utils.event.bean.MessageEvent;
import com.torrato.lorcoso.utils.system.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RefundGoodsActivity extends BaseActivity<OrderManagerModel> {


    @BindView(R.id.txt_type)
    TextView     mTxtType;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.edt_content)
    EditText     mEdtContent;
    @BindView(R.id.commit)
    TextView     mCommit;
    private BaseRecyclerViewAdapter  baseRecyclerViewAdapter;
    /**
     * Service type from the popup: 1 when the first entry (退货, return) is picked, 2 for any other
     * entry (换货, exchange); it starts at 1 before any pick.
     */
    private int                      type              = 1;
    /**
     * Order id from the "order_id" intent extra, set in initData; it is null if the launching
     * intent did not carry that extra.
     */
    private String order_id;

    @Override
    protected OrderManagerModel createModel() {
        return new OrderManagerModel(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_goods;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("申请退换货").builder();
    }

    /**
     * Asks the model for refund reasons; on success the list goes to initReason. On failure
     * the server's message is shown and the RecyclerView keeps no adapter.
     */
    private void getrRefundReason() {
        mModel.refund_reason(new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                // The cast assumes refund_reason hands back an ArrayList of RefundReasonModel; a
                // result of any other type throws ClassCastException here.
                ArrayList<RefundReasonModel> list = (ArrayList<RefundReasonModel>) result;
                initReason(list);
            }

            @Override
            public void failed(ResultsModel results) {
                ToastUtils.show(results.getErrorMsg());
            }
        });
    }

    /**
     * Builds a new adapter over the given reasons and attaches it to the list, replacing any
     * adapter set by an earlier call.
     */
    private void initReason(ArrayList<RefundReasonModel> list) {
        baseRecyclerViewAdapter = new BaseRecyclerViewAdapter(this, list) {

            @Override
            public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object o) {
                RefundReasonModel bean = (RefundReasonModel) o;
                CheckedTextView reasonView = ((BaseViewHolder) holder).findViewById(R.id.txt_choosed);
                // The tick comes from the adapter's own selection state, so rebinding a row after
                // a selection change redraws it with no extra bookkeeping here.
                reasonView.setChecked(baseRecyclerViewAdapter.isSelected(position));
                reasonView.setText(bean.getReason_info());
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BaseViewHolder(inflateContentView(R.layout.item_refund));
            }
        };
        baseRecyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object item) {
            }
        });
        baseRecyclerViewAdapter.setChoiceMode(BaseRecyclerViewAdapter.CHOICE_MODE_SINGLE);
        mRecyclerView.setAdapter(baseRecyclerViewAdapter);
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, a row whose check state changes is redrawn at once instead of
        // cross-fading.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void initData() {
        // Read before the reasons are fetched; commit later sends this value as it is.
        order_id = getIntent().getStringExtra("order_id");
        getrRefundReason();
    }

    @OnClick({R.id.commit,R.id.txt_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_type:
              XPopup.get(this)
                      .asCenterList("选择服务类型", new String[]{"退货", "换货"},
                              new OnSelectListener() {
                                  @Override
                                  public void onSelect(int position, String text) {
                                      // Index 0 maps to type 1 and any other index to 2, so
                                      // picking 换货 at index 1 gives type 2; the label then shows
                                      // the picked text.
                                      if (position==0){
                                          type=1;
                                      }else {
                                          type=2;
                                      }
                                      mTxtType.setText(text);
                                  }
                              }).show();
                break;
            case R.id.commit:
                refundGoods();
                break;
        }
    }


    /**
     * Sends order_id with the chosen service type, reason and description to add_refund_goods
     * through a fresh OrderManagerModel on this activity.
     * Success toasts 申请成功, posts MessageEvent(153) and finishes; failure toasts the server's error
     * message and leaves the screen open for another try.
     */
    private void refundGoods() {
        OrderManagerModel model =new OrderManagerModel(this);
        int reason_id = 0;
        for (int i = 0; baseRecyclerViewAdapter != null && i < baseRecyclerViewAdapter.getItemCount(); i++) {
            if (baseRecyclerViewAdapter.isSelected(i)) {
                reason_id = ((RefundReasonModel) baseRecyclerViewAdapter.getData().get(i)).getReason_id();
            }
        }
        model.add_refund_goods(order_id, type, reason_id, mEdtContent.getText().toString().trim(), new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                ToastUtils.show("申请成功");
                EventBus.getDefault().post(new MessageEvent(153));
                finish();
            }

            @Override
            public void failed(ResultsModel results) {
                ToastUtils.show(results.getErrorMsg());
            }
        });
    }
}
