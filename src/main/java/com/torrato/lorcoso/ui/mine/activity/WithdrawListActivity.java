/*
 * Lists the member's past withdrawals page by page and shows the available balance and the total
 * withdrawn. Each time the screen resumes it requests member info and reloads the list, so
 * returning from WithdrawActivity triggers both requests again. The list is built on
 * RefreshActivity: loadListData asks MemberInfoModel for page kPage and passes the pd_list entries
 * to setListData, and rows come from the getViewHolder and BindViewHolder overrides. The withdraw
 * button opens WithdrawActivity.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.foundation.utils.TimeUtils;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.RefreshActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoMemberModel;
import com.torrato.lorcoso.model.bean.mybean.MtWithdrawMoneyModel;
import com.torrato.lorcoso.model.method.MemberInfoModel;
import com.torrato.lorcoso.utils.system.DatasStore;
import com.torrato.lorcoso.utils.system.ToastUtils;

/**
 * @Description: 提现列表 的界面
 */

public class WithdrawListActivity extends RefreshActivity<MtWithdrawMoneyModel.pd_list, MemberInfoModel> {

    @BindView(R.id.with_draw_already)
    TextView mAlreadyMoney;
    @BindView(R.id.with_draw_usable_money)
    TextView mUsableMoney;
    /**
     * Holds the last member info reply; set in the success callback.
     */
    private TorratoMemberModel memberModel;


    @Override
    protected MemberInfoModel createModel() {
        return new MemberInfoModel(this);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("可提现金额").builder();

    }

    /**
     * onResume runs on first show and on every return, so the requests below repeat each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    private void getUserInfo() {
        MemberInfoModel memberInfoModel = new MemberInfoModel(this);
        // Once this request succeeds, the displayed balance is taken from DatasStore's current
        // member, not from the reply object.
        memberInfoModel.member_info(new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                memberModel = (TorratoMemberModel) object;
                mUsableMoney.setText(DatasStore.getCurMember().available_predeposit + "");

            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtils.show(model.getErrorMsg());
            }
        });
        // Issued right after the member info request rather than inside its callback, so the list
        // load does not depend on that request succeeding.
        loadListData();

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawListActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.with_draw_click)
    public void onViewClicked() {
      WithdrawActivity.start(this);
    }

    @Override
    public void loadListData() {
        // The page number comes from the inherited kPage field.
        mModel.withdrawal_list(kPage, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                MtWithdrawMoneyModel model = (MtWithdrawMoneyModel) object;
                setListData(model.pd_list);
                // For example, total_money 300 is shown as '已提现总金额:300元'.
                mAlreadyMoney.setText("已提现总金额:" + model.total_money + "元");
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtils.show(model.getErrorMsg());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // All rows use the same layout; viewType is not consulted.
        return new BaseViewHolder(inflateContentView(R.layout.item_with_draw_list));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType, Object object) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        TextView name = holder.findViewById(R.id.withdraw_name);
        TextView time = holder.findViewById(R.id.withdraw_time);
        TextView money = holder.findViewById(R.id.withdraw_money);
        // object is the pd_list entry for this row.
        MtWithdrawMoneyModel.pd_list ptdata = (MtWithdrawMoneyModel.pd_list) object;
        name.setText(ptdata.pdc_bank_name);
        time.setText(TimeUtils.transferStringToDate("yyyy-MM-dd HH:mm:ss", ptdata.pdc_payment_time));
        // Each amount gets a leading minus sign, so 200 is shown as '-200'.
        money.setText("-" + ptdata.pdc_amount);
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ktxje;
    }

    @Override
    protected int getSpacingInPixels() {
        return 1;
    }

    @Override
    protected void initData() {

    }

}
