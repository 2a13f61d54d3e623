/*
 * Shows one goods item whose id comes from the launching intent. initData requests the goods
 * detail and the service-person info at once. When the detail arrives, it fills the header texts,
 * the label flow list, the image banner and a two-page detail/evaluation pager, and keeps the spec
 * count. Add-to-cart either adds one unit directly or, for goods with specs, opens a bottom sheet
 * where one value per spec is picked; the joined value ids are sent to look up the matching goods
 * id, which is then added. The fields torratoGoodsModel, mSpecCount and selectedSpecValueIds are
 * shared between the async callbacks and the click handlers, so a tap before the detail loads sees
 * a null model and zero specs.
 */
package com.torrato.lorcoso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.torrato.foundation.utils.ArrayUtils;
import com.torrato.foundation.utils.ThreadUtils;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.foundation.utils.system.DisplayUtil;
import com.torrato.foundation.widget.BottomView;
import com.torrato.foundation.widget.FlowLayoutManager;
import com.torrato.foundation.widget.adapter.BaseFragmentStateAdapter;
import com.torrato.foundation.widget.adapter.BaseRecyclerViewAdapter;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.foundation.widget.banner.CBViewHolderCreator;
import com.torrato.foundation.widget.banner.ConvenientBanner;
import com.torrato.lorcoso.AppContext;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.helper.HXCallBack;
import com.torrato.lorcoso.helper.HXHelper;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoGoodsModel;
import com.torrato.lorcoso.model.bean.TorratoServiceManInfo;
import com.torrato.lorcoso.model.bean.mybean.MtBuyModel;
import com.torrato.lorcoso.model.bean.mybean.TSpecAllModel;
import com.torrato.lorcoso.model.bean.mybean.TSpecValuesModel;
import com.torrato.lorcoso.model.method.GoodDetailModel;
import com.torrato.lorcoso.model.method.MemberInfoModel;
import com.torrato.lorcoso.model.method.GoodPublishModel;
import com.torrato.lorcoso.model.method.MemberbuyModel;
import com.torrato.lorcoso.ui.activity.fragment.GoodDetailFragment;
import com.torrato.lorcoso.ui.activity.fragment.GoodEvaluationFragment;
import com.torrato.lorcoso.ui.activity.goods.GoodsBannerHolder;
import com.torrato.lorcoso.ui.activity.shopcart.CommitOrderActivity;
import com.torrato.lorcoso.ui.activity.shopcart.ShopCartListActivity;
import com.torrato.lorcoso.ui.adapter.GoodDetailFragmentPagerAdapter;
import com.torrato.lorcoso.utils.StringUtils;
import com.torrato.lorcoso.utils.system.ActivityManager;
import com.torrato.lorcoso.utils.system.DatasStore;
import com.torrato.lorcoso.utils.system.ToastUtils;

import java.util.ArrayList;

/**
 * Detail and cart requests go through mModel; createModel supplies a GoodDetailModel bound to this
 * activity.
 */
public class GoodsDetailActivity extends BaseActivity<GoodDetailModel> {
    @BindView(R.id.home_banner)
    ConvenientBanner mHomeBanner;
    @BindView(R.id.txt_goods_name)
    TextView mTxtGoodsName;
    @BindView(R.id.txt_good_info)
    TextView mTxtGoodInfo;
    @BindView(R.id.txt_good_freight)
    TextView mTxtGoodFreight;
    @BindView(R.id.txt_good_repertory)
    TextView mTxtGoodRepertory;
    @BindView(R.id.txt_goods_price)
    TextView mTxtGoodsPrice;
    @BindView(R.id.rev_good_label)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_sell_out)
    TextView mTextSellOut;
    @BindView(R.id.tab_good_detail)
    SlidingTabLayout mTabDetail;
    @BindView(R.id.vp_good_detail)
    ViewPager mVpDetail;
    @BindView(R.id.app_lay)
    AppBarLayout mAppLay;
    private GoodDetailFragmentPagerAdapter mAdapter;

    /**
     * Number of spec groups in the last loaded detail. It stays 0 until the detail arrives, so
     * addCar then adds to the cart directly instead of opening the spec sheet.
     */
    private int mSpecCount;
    /**
     * Replaced on every showSpec call; the sure-button callback dismisses whichever sheet is held
     * here when the response arrives.
     */
    private BottomView bottomView;
    BaseRecyclerViewAdapter adapter;
    /**
     * Holds at most one value id per spec, in order of each spec's latest choice. For example,
     * choosing colour 12, then size 35, then colour 14 leaves ["35","14"].
     */
    private ArrayList<String> selectedSpecValueIds;
    private TorratoGoodsModel torratoGoodsModel;
    /**
     * Read from the "goods_id" extra; it is null if the activity was started without it, and is
     * still sent to the server.
     */
    private String goods_id;
    private TorratoServiceManInfo torratoServiceManInfo;
    /**
     * Tab titles, paired by position with the fragment list built in initGoods, so the two orders
     * must match.
     */
    private String[] mTitle = new String[]{"商品详情", "商品评价"};

    /**
     * Writes the "goods_id" extra under the same key that initView reads back.
     */
    public static void startActivity(Context context, String goods_id) {
        Intent i = new Intent(context, GoodsDetailActivity.class);
        i.putExtra("goods_id", goods_id);
        context.startActivity(i);
    }

    @Override
    protected GoodDetailModel createModel() {
        return new GoodDetailModel(this);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this)
                .setTitle("商品详情")
                .builder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initView() {
        // The key must match the one written by startActivity.
        goods_id = getIntent().getStringExtra("goods_id");
    }

    @Override
    protected void initData() {
        // Both requests run at once, and their responses may arrive in either order. The first
        // stores the goods and builds the page; the second only stores the service info.
        getGoodsDetail();
        getSeverInfo();
    }

    private void getGoodsDetail() {
        mModel.goods_detail(goods_id, new BaseModel.BaseModelIB<TorratoGoodsModel>() {
            @Override
            public void successful(TorratoGoodsModel data) {
                torratoGoodsModel = data;
                // spec_all must be non-null here. Its size decides addCar's path and the count
                // that the sure button checks.
                mSpecCount = torratoGoodsModel.spec_all.size();
                initGoods(torratoGoodsModel);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });

    }

    private void initGoods(TorratoGoodsModel model) {
        mTxtGoodsName.setText(StringUtils.getText(model.goods_name));
        mTxtGoodInfo.setText(StringUtils.getText(model.goods_specname));
        // The price is concatenated as-is, for example 19.9 shows "￥19.9".
        mTxtGoodsPrice.setText("￥" + model.goods_price);
        mTxtGoodRepertory.setText("剩余: " + model.goods_storage);
        double fre = model.goods_freight;
        // A freight of exactly 0 shows the free-freight text; any other value is appended, for
        // example 12.5 shows "运费:12.5".
        mTxtGoodFreight.setText(fre == 0 ? "运费:免运费" : "运费:" + fre);
        showLabel(this, model.goods_lable);
        // The sold-out label shows only when the storage is exactly 0.
        mTextSellOut.setVisibility(model.goods_storage == 0 ? View.VISIBLE : View.GONE);
        initGoodsImage(model.goods_image_list);
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(GoodDetailFragment.getInstance(model, 0));
        mFragmentList.add(GoodEvaluationFragment.getInstance(model));
        // The detail fragment is first and the evaluation fragment second, matching mTitle.
        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), mFragmentList, ArrayUtils.getList(mTitle));
        mVpDetail.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both fragments alive while switching tabs.
        mVpDetail.setOffscreenPageLimit(1);
        mTabDetail.setViewPager(mVpDetail);
    }

    private void initGoodsImage(ArrayList<String> images) {
        mHomeBanner.setPages(new CBViewHolderCreator() {
            @Override
            public GoodsBannerHolder createHolder(View itemView) {
                return new GoodsBannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_goods_banner;
            }
        }, images).setPageIndicator(new int[]{R.drawable.shape_point_white, R.drawable.shape_point_select});
    }

    private void showLabel(Context context, ArrayList<String> lables) {
        // 5dp is converted to pixels and used for both gap arguments of the flow layout.
        int space = DisplayUtil.dip2px(context, 5f);
        FlowLayoutManager manager = new FlowLayoutManager();
        manager.setSpace(space, space);
        mRecyclerView.setLayoutManager(manager);
        // Each label string is shown in the txt_content view of an item_history row.
        BaseRecyclerViewAdapter<String> adapter = new BaseRecyclerViewAdapter<String>(context, lables) {
            @Override
            public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, String model) {
                BaseViewHolder viewHolder = (BaseViewHolder) holder;
                TextView textView = viewHolder.findViewById(R.id.txt_content);
                textView.setText(model);
            }

            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BaseViewHolder(inflater.inflate(R.layout.item_history, parent, false));
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * ifBuyNow is not read. Goods with specs first open the spec sheet; otherwise one unit of
     * goods_id goes to the cart.
     */
    private void addCar(boolean ifBuyNow) {
        // Example: goods with two spec groups open the sheet, and goods with none add goods_id
        // with quantity "1".
        if (mSpecCount > 0) {
            showSpec();
            return;
        }
        cart_add(goods_id, "1");
    }

    /**
     * The spec sheet: one value list per spec; its button asks for the goods of the chosen values
     * and adds one unit of that goods to the cart.
     */
    private void showSpec() {
        // The sheet and its groups are rebuilt on each call, and initValue resets the selection
        // list, so reopening the sheet starts with nothing chosen.
        bottomView = new BottomView(this, R.style.BottomScheme, R.layout.dialog_goods_spec);
        bottomView.setAnimation(R.style.AnimationBottomFade);
        ViewGroup specs = bottomView.getView().findViewById(R.id.ll_spec);
        // One group view per spec, in spec_all order, each with its own value list.
        for (TSpecAllModel spec : torratoGoodsModel.spec_all) {
            View group = inflateContentView(R.layout.item_spec_group);
            ((TextView) group.findViewById(R.id.txt_spec_name)).setText(spec.spec_name);
            RecyclerView values = group.findViewById(R.id.rev_spec_value);
            FlowLayoutManager manager = new FlowLayoutManager();
            manager.setSpace(DisplayUtil.dip2px(this, 8f), DisplayUtil.dip2px(this, 8f));
            values.setLayoutManager(manager);
            // initValue replaces selectedSpecValueIds on each call. After the loop, the field
            // points at the list made for the last spec, and every value listener and the sure
            // button read that same list through the field.
            initValue(values, spec);
            specs.addView(group);
        }
        bottomView.getView().findViewById(R.id.txt_spec_sure).setOnClickListener(v -> {
            // Each spec keeps at most one id, so the size reaches mSpecCount only when every spec
            // has a value. With two specs and one chosen, the toast shows and nothing is sent.
            if (selectedSpecValueIds.size() < mSpecCount) {
                ToastUtils.show("请选择商品规格");
                return;
            }
            // Sends the common goods id, the "|"-joined value ids and "1". The response names the
            // concrete goods that matches those values.
            new GoodPublishModel(this).only_goods_id(torratoGoodsModel.goods_commonid + "", buildSpec(), "1", new BaseModel.BaseModelIB<TorratoGoodsModel>() {
                @Override
                public void successful(TorratoGoodsModel data) {
                    bottomView.dismissBottomView();
                    // The cart gets the goods id returned for the chosen specs, not the page's
                    // goods_id.
                    cart_add(data.goods_id + "", "1");
                }

                @Override
                public void failed(ResultsModel resultsModel) {
                    ToastUtils.show(resultsModel.getErrorMsg());
                }
            });
        });
        bottomView.showBottomView(true);
    }

    /**
     * Shows a toast either way; nothing on the page is refreshed after the add.
     */
    private void cart_add(String goods_id, String quantity) {
        mModel.cart_add(goods_id, quantity, new BaseModel.BaseModelIB<ResultsModel>() {
            @Override
            public void successful(ResultsModel data) {
                ToastUtils.show("添加成功");
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * Joins the selected spec value ids with "|", e.g. ["12","35"] gives "12|35". If nothing is
     * selected, lastIndexOf returns -1 and substring throws; if selectedSpecValueIds is null, the loop
     * throws.
     */
    private String buildSpec() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedSpecValueIds.size(); i++) {
            sb.append(selectedSpecValueIds.get(i)).append("|");
        }
        String spec = sb.toString();
        return spec.substring(0, spec.lastIndexOf("|"));
    }

    /**
     * Builds the value list for one spec. Clicks keep this spec's choice in selectedSpecValueIds,
     * and setUpData draws each row's checked state from the adapter's selection.
     */
    private void initValue(RecyclerView recyclerView, TSpecAllModel specModel) {
        selectedSpecValueIds = new ArrayList<>();
        adapter = new BaseRecyclerViewAdapter<TSpecValuesModel>(this, specModel.spec_values) {
            @Override
            public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, TSpecValuesModel model) {
                BaseViewHolder viewHolder = (BaseViewHolder) holder;
                CheckedTextView mTxtValue = viewHolder.findViewById(R.id.txt_valve);
                mTxtValue.setText(model.spec_value_name);
                mTxtValue.setChecked(isSelected(position));
            }

            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BaseViewHolder(GoodsDetailActivity.this.inflateContentView(R.layout.item_specification));
            }
        };
        // Single-choice mode lets only one value per list stay checked, which the click listener
        // mirrors in selectedSpecValueIds.
        adapter.setChoiceMode(BaseRecyclerViewAdapter.CHOICE_MODE_SINGLE);
        // Reads the checked state after the adapter toggles it: a checked item replaces the id of
        // this spec's earlier choice and an unchecked item removes its id.
        adapter.setOnItemClickListener((itemview, position, data) -> {
            CheckedTextView mTxtValue = (CheckedTextView) itemview;
            TSpecValuesModel mSpecValue = (TSpecValuesModel) data;
            if (mTxtValue.isChecked()) {
                // Removing every value id of this spec clears its earlier choice. Ids are compared
                // as strings, for example value 12 is removed as "12".
                for (TSpecValuesModel value : specModel.spec_values) {
                    selectedSpecValueIds.remove("" + value.spec_value_id);
                }
                selectedSpecValueIds.add("" + mSpecValue.spec_value_id);
            } else {
                selectedSpecValueIds.remove("" + mSpecValue.spec_value_id);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests a preview order for the given cart string and opens CommitOrderActivity with the
     * result. When data is null, nothing happens.
     */
    private void getPreviewOrder(String carts_id) {
        MemberbuyModel memberbuyModel = new MemberbuyModel(GoodsDetailActivity.this);
        // The same "0" is passed on to CommitOrderActivity.
        memberbuyModel.buy_step1(carts_id, "0", new BaseModel.BaseModelIB<MtBuyModel>() {
            @Override
            public void successful(MtBuyModel data) {
                if (data != null) {
                    MtBuyModel model = data;
                    if (model != null) {
                        CommitOrderActivity.startActivity(GoodsDetailActivity.this, model, "0");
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

    /**
     * Service and buy are checked with ActivityManager.checkLogin; add-to-cart and the cart icon
     * are checked with AppContext.checkLogin(this).
     */
    @OnClick({R.id.txt_service, R.id.txt_add_car, R.id.txt_to_buy, R.id.iv_shop_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_service:
                if (HXHelper.isLogin()) {
                    toChat();
                } else if (ActivityManager.getInstance().checkLogin()) {
                    // A guest is sent to log in first; a member's chat account logs in here.
                    HXHelper.loginHX(DatasStore.getCurMember().HX_userName, DatasStore.getCurMember().HX_userPwd, new HXCallBack() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            toChat();
                        }

                        @Override
                        public void onError(int code, String error) {
                            super.onError(code, error);
                            // The error toast is posted to the UI thread, while onSuccess starts
                            // the chat without that step.
                            ThreadUtils.runOnUiThread(() -> ToastUtils.show(error));
                        }
                    });
                }
                break;
            case R.id.txt_to_buy:
                if (ActivityManager.getInstance().checkLogin()) {
                    // Buy needs the loaded detail; before it arrives, only a toast shows.
                    if (torratoGoodsModel == null) {
                        ToastUtils.show("商品信息不全");
                        return;
                    }
                    // The goods id is joined with "1" by "|", for example goods 88 gives "88|1".
                    getPreviewOrder(torratoGoodsModel.goods_id + "|1");
                }
                break;
            case R.id.txt_add_car:
                // addCar does not read its argument, so this call behaves the same for any value.
                if (AppContext.getInstance().checkLogin(this)) {
                    addCar(false);
                }
                break;
            case R.id.iv_shop_car:
                if (AppContext.getInstance().checkLogin(this)) {
                    startActivity(new Intent(this, ShopCartListActivity.class));
                }
                break;
        }
    }

    /**
     * On success it only stores the result in torratoServiceManInfo; on failure it shows a toast.
     */
    private void getSeverInfo() {
        MemberInfoModel memberInfoModel = new MemberInfoModel(this);
        memberInfoModel.getServiceManInfo(new BaseModel.BaseModelIB<TorratoServiceManInfo>() {
            @Override
            public void successful(TorratoServiceManInfo data) {
                torratoServiceManInfo = data;
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * Starts the chat screen built by IntentBuilder with the service IM number set.
     */
    private void toChat() {
        // The chat target is a fixed service IM number and does not come from
        // torratoServiceManInfo.
        startActivity(new IntentBuilder(this).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build());
    }
}
