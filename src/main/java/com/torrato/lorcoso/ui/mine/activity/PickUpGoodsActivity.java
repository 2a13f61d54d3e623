/*
 * Lets a member request a pickup of goods. onResume shows the member's remaining quantity. Tapping
 * the address row checks the typed quantity and then opens the address manager with it. The
 * quantity must be given, not zero, and not larger than the remaining amount; otherwise a toast is
 * shown and nothing opens. The history row opens the pickup record list.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.UiActivity;
import com.torrato.lorcoso.ui.activity.address.AddressManagerActivity;
import com.torrato.lorcoso.utils.system.DatasStore;
import com.torrato.lorcoso.utils.system.ToastUtils;
import java.math.BigDecimal;

public class PickUpGoodsActivity extends UiActivity {

    @BindView(R.id.pick_up_goods_remain_num) TextView mPickUpGoodsRemainNum;
    @BindView(R.id.pick_up_goods_edit_num) EditText mPickUpGoodsEditNum;
    /**
     * Holds the quantity text read at the last address tap; only that branch sets it.
     */
    private String mPickNum;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("试用装提货").builder();
    }

    @Override
    protected void onResume() {
        // Read on every resume rather than in initView, so a changed member value shows whenever
        // the screen comes back to the front.
        super.onResume();
        // 设置提货的数量
        mPickUpGoodsRemainNum.setText(DatasStore.getCurMember().tryout_clothes);
    }

    @OnClick({R.id.pick_up_goods_history, R.id.pick_up_goods_select_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pick_up_goods_history: // 历史提货记录
                PickUpGoodsDetailActivity.start(this);
                break;
            case R.id.pick_up_goods_select_address: // 选择地址
                // Trimmed first because BigDecimal rejects surrounding spaces, so " 3 " must
                // become "3" before the checks below.
                mPickNum = mPickUpGoodsEditNum.getText().toString().trim();
                // Empty input and zero, however many zeros it is written with, are refused.
                if (TextUtils.isEmpty(mPickNum) || new BigDecimal(mPickNum).signum() == 0) {
                    ToastUtils.show("请输入提货数量");
                    return;
                }
                // Compared as decimals, so an amount with more digits than an int holds is refused
                // as too large.
                if (new BigDecimal(mPickNum).compareTo(new BigDecimal(DatasStore.getCurMember().tryout_clothes)) > 0) {
                    // With 12 remaining, 13 is refused here, but 12 passes, because only a
                    // strictly larger amount fails.
                    ToastUtils.show("提货数量应小于可提货数量");
                    return;
                }
                // The checked text is passed on together with ADDRESS_REQUEST_CODE; for 5 typed
                // against 12 remaining, "5" goes forward.
                AddressManagerActivity.startActivity(this, mPickNum, AddressManagerActivity.ADDRESS_REQUEST_CODE);
                break;
        }
    }

    // 提供给外部打开
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PickUpGoodsActivity.class));
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_pick_up_goods;
    }

}
