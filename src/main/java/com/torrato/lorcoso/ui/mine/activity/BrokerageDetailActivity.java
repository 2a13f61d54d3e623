/*
 * Lists the member's commission records page by page on top of RefreshActivity. loadListData asks
 * BrokerageModel for the page held in kPage and hands the returned list to setListData.
 * getViewHolder and BindViewHolder then draw each record as one row. The total above the list
 * comes from the cached current member, not from the page response, and is rewritten on every
 * successful page load.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrato.foundation.utils.NumUtils;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.RefreshActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoIncomeModel;
import com.torrato.lorcoso.model.method.BrokerageModel;
import com.torrato.lorcoso.utils.system.DatasStore;
import com.torrato.lorcoso.utils.system.ToastUtils;

import java.util.ArrayList;

public class BrokerageDetailActivity extends RefreshActivity<TorratoIncomeModel, BrokerageModel> {

    @BindView(R.id.brokerage_all_money)
    TextView mBrokerageAllMoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    public void loadListData() {
        // The page number is sent as a string, so kPage 2 becomes "2".
        mModel.details_commission(kPage + "", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                // Unchecked cast: the callback result is taken to be a list of income records, and
                // any other type fails here with ClassCastException.
                BrokerageDetailActivity.this.setListData((ArrayList<TorratoIncomeModel>) result);
                // getCurMember() must return a member whose accumulated_income is non-null, or
                // this line throws after the list has already been set.
                mBrokerageAllMoney.setText(NumUtils.format2Point(DatasStore.getCurMember().accumulated_income.doubleValue()));

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // On failure the list is left as it was and only the server's message is shown.
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Inflating against the content view with attachToRoot false gives the row proper layout
        // params without adding it there, because the RecyclerView attaches it.
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_yongjin, getContentView(), false));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int pos, int viewType, Object data) {
        final BaseViewHolder holder = (BaseViewHolder) viewHolder;
        TorratoIncomeModel model = (TorratoIncomeModel) data;
        TextView mBrokerageName = holder.findViewById(R.id.brokerage_name);
        TextView mBrokerageTime = holder.findViewById(R.id.brokerage_time);
        TextView mBrokerageMoney = holder.findViewById(R.id.brokerage_money);
        mBrokerageName.setText(model.content);
        mBrokerageTime.setText(model.in_times);
        // An in_amount of "12.50" is shown as "¥12.50", and the amount itself is not reformatted.
        mBrokerageMoney.setText("¥" + model.in_amount);

    }

    @Override
    protected BrokerageModel createModel() {
        return new BrokerageModel(this);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("佣金明细").builder();
    }

    @Override
    protected void initData() {

    }

    /**
     * No extras are passed, because everything the screen shows is fetched after it starts.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, BrokerageDetailActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yongjin;
    }
}
