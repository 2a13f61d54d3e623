/*
 * Shows a shipment's carrier name, tracking number and a refreshable list of its tracking records.
 * start passes the tracking code as the "logistics" extra, and initView stores it. loadListData
 * sends that code to PickUpGoodsModel.wuliu100, fills the two header views from the result and
 * gives its record list to setListData. Rows are then built by getViewHolder and filled by
 * BindViewHolder.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.RefreshActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.mybean.MtLogisticsModel;
import com.torrato.lorcoso.model.method.PickUpGoodsModel;
import com.torrato.lorcoso.utils.system.ToastUtils;

public class LogisticsDetailActivity extends RefreshActivity<MtLogisticsModel.RecordBean, PickUpGoodsModel> {
    @Override
    protected void initData() {
    }

    @Override
    protected PickUpGoodsModel createModel() {
        return new PickUpGoodsModel(this);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("物流信息").builder();
    }

    @BindView(R.id.logistics_name)
    TextView mLogisticsName;
    @BindView(R.id.logistics_code)
    TextView mLogisticsCode;
    private String mLCode;

    @Override
    protected void initView() {
        // Stored before super.initView runs, so the code is in place for any base-class setup that
        // follows.
        mLCode = getIntent().getStringExtra("logistics");
        super.initView();
    }

    @Override
    public void loadListData() {
        // The second argument is the fixed string "2". Success delivers a MtLogisticsModel;
        // failure shows the error message as a toast and leaves the list unchanged.
        mModel.wuliu100(mLCode, "2", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                MtLogisticsModel mtLogisticsModel = (MtLogisticsModel) data;
                mLogisticsName.setText(mtLogisticsModel.getE_name());
                mLogisticsCode.setText(mtLogisticsModel.getNum());
                // Only the record list goes to the list adapter; the carrier name and number sit
                // outside the list.
                setListData(mtLogisticsModel.getRecord());
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_logictics));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        try {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            MtLogisticsModel.RecordBean recordBean = (MtLogisticsModel.RecordBean) data;
            TextView logistics_time = baseViewHolder.findViewById(R.id.logistics_time);
            TextView logistics_content = baseViewHolder.findViewById(R.id.logistics_content);
            // Every space becomes a line break, so a time made of two space-separated parts, such
            // as "A B", shows as "A" above "B".
            if (recordBean.getTime().contains(" ")) {
                logistics_time.setText(recordBean.getTime().replace(" ", "\n"));
            } else {
                logistics_time.setText(recordBean.getTime());
            }
            if (recordBean.getContext().contains("(")) {

            }
            logistics_content.setText(recordBean.getContext());
        } catch (Exception e) {
            ToastUtils.show("信息显示异常,请联系客服人员");
            e.printStackTrace();
        }
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    // 提供给外部打开
    public static void start(Activity activity, String logistics) {
        // The key must match the one initView reads.
        Intent intent = new Intent(activity, LogisticsDetailActivity.class);
        intent.putExtra("logistics", logistics);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics;
    }
}
