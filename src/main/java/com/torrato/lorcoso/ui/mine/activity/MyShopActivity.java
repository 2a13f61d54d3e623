/*
 * Shows the current member's shop dashboard: total income, withdrawable balance and points, all
 * read from DatasStore.getCurMember. Below these are rows that open other screens. initView shows
 * the myshopYunkucun row only for some grades, and initData fills in the amounts. onViewClicked
 * maps each bound row id to its target screen. The status bar is made transparent and immersive in
 * place of a navigation title bar.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.foundation.utils.statusbar.StatusBarUtil;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.helper.IntentHelper;
import com.torrato.lorcoso.model.method.MemberInfoModel;
import com.torrato.lorcoso.utils.StringUtils;
import com.torrato.lorcoso.utils.system.DatasStore;

public class MyShopActivity extends BaseActivity<MemberInfoModel> {

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.txt_all_money)
    TextView leijishouyiMoney;
    @BindView(R.id.myshop_leijishouyi)
    LinearLayout myshopLeijishouyi;
    @BindView(R.id.myshop_ktxje_money)
    TextView ktxjeMoney;
    @BindView(R.id.myshop_ktxje)
    LinearLayout myshopKtxje;
    @BindView(R.id.txt_money)
    TextView wodejifenNum;
    @BindView(R.id.myshop_wodejifen)
    LinearLayout myshopWodejifen;
    @BindView(R.id.myshop_mingxi)
    LinearLayout myshopMingxi;
    @BindView(R.id.myshop_team_num)
    TextView teamNum;
    @BindView(R.id.myshop_team_add_today)
    TextView teamAddToday;
    @BindView(R.id.myshop_team_add_yesterday)
    TextView teamAddYesterday;
    @BindView(R.id.myshop_tixianmingxi)
    LinearLayout myshopTixianmingxi;
    @BindView(R.id.myshop_yunkucun)
    LinearLayout myshopYunkucun;
    @BindView(R.id.myshop_kucun)
    LinearLayout myshopKucun;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_myshop;
    }

    @Override
    protected void initData() {
        // The value is turned into a string by concatenation, and "0.00" is passed to
        // StringUtils.getText as the fallback text.
        leijishouyiMoney.setText(StringUtils.getText("" + DatasStore.getCurMember().accumulated_income, "0.00"));
        ktxjeMoney.setText(StringUtils.getText("" + DatasStore.getCurMember().available_predeposit, "0.00"));
        // Points are shown as they are, with no fallback text.
        wodejifenNum.setText("" + DatasStore.getCurMember().member_points);
    }

    @Override
    protected void initView() {
        // Only grades 2, 3 and 4 show the row. Grade 1 or 5, for example, hides it with GONE, so
        // it takes no space.
        int grade = DatasStore.getCurMember().member_grade;
        if (grade > 1 && grade < 5) {
            myshopYunkucun.setVisibility(View.VISIBLE);
        } else {
            myshopYunkucun.setVisibility(View.GONE);
        }
    }

    @Override
    protected MemberInfoModel createModel() {
        return new MemberInfoModel(this);
    }

    @Override
    protected boolean isTransparentStatusBar() {
        // Pairs with setTitleBar, which makes the status bar immersive instead of building a title
        // bar.
        return true;
    }

    @Override
    protected void setTitleBar() {
        StatusBarUtil.setImmersiveStatusBar(this, true);
    }

    @OnClick({R.id.left_image, R.id.myshop_leijishouyi, R.id.myshop_ktxje, R.id.myshop_wodejifen, R.id.myshop_mingxi, R.id.myshop_tixianmingxi, R.id.myshop_yunkucun, R.id.myshop_kucun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each case id must also be in the @OnClick list above, or taps on that row never
            // reach this switch.
            case R.id.left_image:
                finish();
                break;
            case R.id.myshop_leijishouyi:
                ShouYiActivity.start(MyShopActivity.this);
                break;
            case R.id.myshop_ktxje:
                WithdrawListActivity.start(MyShopActivity.this);
                break;
            case R.id.myshop_wodejifen:
                // Tapping the points row does nothing.
                break;
            case R.id.myshop_mingxi:
                TeamActivity.start(MyShopActivity.this);
                break;
            case R.id.myshop_tixianmingxi:
                BrokerageDetailActivity.startActivity(MyShopActivity.this);
                break;
            case R.id.myshop_yunkucun:
                // This row opens its screen through IntentHelper, not through a start method of
                // the target screen.
                IntentHelper.startActivity(MyShopActivity.this, StockListActivity.class);
                break;
            case R.id.myshop_kucun:
                StockActivity.start(MyShopActivity.this);
                break;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyShopActivity.class));
    }
}
