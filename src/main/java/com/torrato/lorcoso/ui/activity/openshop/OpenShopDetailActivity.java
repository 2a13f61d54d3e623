/*
 * Shows one shop-opening product and lets the user pay for it once the agreement box is ticked.
 * startActivity puts the item into the intent, and initView reads it back. initData uses that
 * item's goods_id to fetch details, and the success callback fills the image, title, price and web
 * page. Paying with the box ticked sends a one-item cart string to MemberbuyModel.buy_step1 and,
 * on a non-null result, opens CommitOrderActivity. The agreement view opens a WebActivity. A
 * failure from either request is shown as a toast with the server's error message.
 */
package com.torrato.lorcoso.ui.activity.openshop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.foundation.utils.SimpleWebView;
import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoGoodsModel;
import com.torrato.lorcoso.model.bean.mybean.MtBuyModel;
import com.torrato.lorcoso.model.method.GoodDetailModel;
import com.torrato.lorcoso.model.method.MemberbuyModel;
import com.torrato.lorcoso.ui.activity.WebActivity;
import com.torrato.lorcoso.ui.activity.shopcart.CommitOrderActivity;
import com.torrato.lorcoso.utils.system.ToastUtils;

/**
 * Product page for opening a shop; expects a TorratoGoodsModel under the "goods" extra and reloads
 * its full details from the server.
 */
public class OpenShopDetailActivity extends BaseActivity<GoodDetailModel> {

    /**
     * These view fields are assigned and cleared by OpenShopDetailActivity_ViewBinding.
     */
    @BindView(R.id.keeper_image)
    ImageView mKeeperImage;
    @BindView(R.id.keeper_title)
    TextView mKeeperTitle;
    @BindView(R.id.keeper_price)
    TextView mKeeperPrice;
    @BindView(R.id.shop_web_view)
    SimpleWebView mShopWebView;
    @BindView(R.id.business_checked)
    CheckBox mCheckBox;

    /**
     * Set from the intent in initView and read by getGoodsDetail and the pay click. If the extra
     * is absent it stays null, and those goods_id reads throw NullPointerException.
     */
    private TorratoGoodsModel torratoGoodsModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_shop_detail;
    }

    @Override
    protected GoodDetailModel createModel() {
        return new GoodDetailModel(this);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("我要开店").builder();
    }

    @Override
    protected void initView() {
        torratoGoodsModel = (TorratoGoodsModel) getIntent().getSerializableExtra("goods");
    }

    @Override
    protected void initData() {
        getGoodsDetail();
    }

    private void getGoodsDetail() {
        // String concatenation turns goods_id into text, so an id of 42 is sent as "42".
        mModel.goods_detail(torratoGoodsModel.goods_id + "", new BaseModel.BaseModelIB() {

            @Override
            public void successful(Object object) {
                // The result is cast to TorratoGoodsModel, so goods_detail must deliver that type
                // or a ClassCastException follows.
                TorratoGoodsModel bean = (TorratoGoodsModel) object;
                initGoodsInfo(bean);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    private void initGoodsInfo(TorratoGoodsModel goodsModel) {
        ImageLoader.loadImage(mKeeperImage, goodsModel.goods_image);
        mKeeperTitle.setText(goodsModel.goods_name);
        // The price gets a yuan-sign prefix, so a goods_price of 99.00 renders as ￥99.00.
        mKeeperPrice.setText(String.format("￥%s", goodsModel.goods_price));
        mShopWebView.setVerticalScrollBarEnabled(false);
        mShopWebView.loadUrl(goodsModel.goods_html_url);
    }

    /**
     * Launching through this method sets the "goods" extra that initView reads.
     */
    public static void startActivity(Activity activity, TorratoGoodsModel bean) {
        Intent intent = new Intent(activity, OpenShopDetailActivity.class);
        intent.putExtra("goods", bean);
        activity.startActivity(intent);
    }

    private void getPreviewOrder(String goodsCarMap) {
        // A fresh MemberbuyModel is built for each call, because mModel is a GoodDetailModel and
        // has no buy_step1.
        new MemberbuyModel(OpenShopDetailActivity.this).buy_step1(goodsCarMap, "0", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                // A null result ends the callback without any message or navigation.
                if (object != null) {
                    MtBuyModel mtBuyModel = (MtBuyModel) object;
                    if (mtBuyModel != null) {
                        CommitOrderActivity.startActivity(OpenShopDetailActivity.this, mtBuyModel, "0");
                    } else {
                        ToastUtils.show("获取预览订单失败");
                    }
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    @OnClick({R.id.business_agreement, R.id.keeper_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.business_agreement:
                WebActivity.launch(this, "创业协议", "http://mall.example/Mobile/HH5/xieyi", 0);
                break;
            case R.id.keeper_pay:
                // Payment goes ahead only when the agreement checkbox is ticked. Otherwise a toast
                // is shown and no request is sent.
                if (mCheckBox.isChecked()) {
                    // The cart string is goods_id, a pipe, then a quantity of 1, so goods_id 42
                    // yields "42|1".
                    getPreviewOrder(torratoGoodsModel.goods_id + "|1");
                } else {
                    ToastUtils.show("请先同意创业协议!");
                }
                break;
        }
    }
}
