/*
 * Binds the home page banner row: a ConvenientBanner carousel of advert images plus four shortcut
 * entries. onBindViewHolder keeps the banner view in mBanner, feeds it the model's adverts
 * through HomeBanner pages, and wires the shortcuts to web pages or to the share screen. The plan
 * and share shortcuts first check the current member grade. The screen that hosts the list calls
 * the start and stop turning methods to run or pause the carousel; they act only after at least
 * one bind has set mBanner.
 */
package com.torrato.lorcoso.ui.home.holder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.foundation.widget.banner.CBViewHolderCreator;
import com.torrato.foundation.widget.banner.ConvenientBanner;
import com.torrato.foundation.widget.banner.Holder;
import com.torrato.lorcoso.AppContext;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.bean.TorratoAdvModel;
import com.torrato.lorcoso.model.bean.holder.BannerModel;
import com.torrato.lorcoso.ui.activity.WebActivity;
import com.torrato.lorcoso.ui.activity.share.ShareActivity;
import com.torrato.lorcoso.utils.system.DatasStore;
import com.torrato.lorcoso.utils.system.ToastUtils;

import me.drakeet.multitype.ItemViewBinder;

public class HomeBannerHolder extends ItemViewBinder<BannerModel, BaseViewHolder> {

    /**
     * The launch context for every shortcut and for the login check, so the holder must be built
     * with the Activity that shows the list.
     */
    private Activity activity;
    /**
     * Replaced on every bind and read by the turning methods; null until the first bind.
     */
    private ConvenientBanner mBanner;

    public HomeBannerHolder(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BaseViewHolder(inflater.inflate(R.layout.item_home_banner, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull BannerModel bannerModel) {

        mBanner = holder.findViewById(R.id.home_banner);
        // The pages and the two-drawable indicator are set in one chained statement, so when the
        // model has no data both are skipped on this bind.
        if (bannerModel.getData() != null)
            mBanner
                    .setPages(
                            new CBViewHolderCreator() {
                                @Override
                                public HomeBanner createHolder(View itemView) {
                                    return new HomeBanner(itemView);
                                }

                                @Override
                                public int getLayoutId() {
                                    return R.layout.item_banner_layout;
                                }
                            }, bannerModel.getData())
                    .setPageIndicator(new int[]{R.drawable.shape_point_white, R.drawable.shape_point_select});

        //关于我们
        holder.findViewById(R.id.txt_task).setOnClickListener(v -> WebActivity.launch(activity, "关于我们", "http://203.0.113.10/APPH5/MemberIndex/enter_lorcoso", 0));
        //轻创计划
        holder.findViewById(R.id.txt_plan).setOnClickListener(v -> {
            // A negative member_grade counts as a member who has not upgraded: they get a toast
            // and no page opens. A grade of -1 stops here, while 0 and above open the plan page.
            int member_grade = DatasStore.getCurMember().member_grade;
            if (member_grade < 0) {
                ToastUtils.show("请升级会员");
                return;
            }
            WebActivity.launch(activity, "轻创计划", "http://shop.example/mobile/HH5/index_plan", 3);
        });
        //轻创客分享
        holder.findViewById(R.id.txt_share).setOnClickListener(v -> {
            // Unlike the plan entry, sharing first needs checkLogin to pass, and only then reads
            // the member grade under the same rule: 0 or more may go on.
            if (AppContext.getInstance().checkLogin(activity)) {
                int member_grade = DatasStore.getCurMember().member_grade;

                if (member_grade >= 0) {
                    ShareActivity.start(activity);

                } else {
                    ToastUtils.show("请升级会员");
                }
            }
        });
        //走进lorcoso
        holder.findViewById(R.id.txt_enter).setOnClickListener(v -> WebActivity.launch(activity, "走进lorcoso", "http://shop.example/mobile/HH5/enter_lorcoso", 0));


    }

    /**
     * The banner creates one of these per page: initView looks up the image view once, and
     * updateUI loads the advert's picture into it, with banner_default passed to the loader as the
     * fallback image.
     */
    private class HomeBanner extends Holder<TorratoAdvModel> {

        private ImageView imageView;

        public HomeBanner(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.iv_banner);
        }

        @Override
        public void updateUI(TorratoAdvModel data) {
            ImageLoader.loadImage(imageView.getContext(), imageView, data.adv_pic, R.mipmap.banner_default);
        }
    }

    /**
     * Starts the carousel only when a banner has been bound and is not already turning, so
     * repeated calls from lifecycle callbacks add nothing.
     */
    public void startTurning() {
        if (null != mBanner && !mBanner.isTurning())
            mBanner.startTurning();
    }

    /**
     * The reverse of the start method: it stops the banner only when one is bound and currently
     * turning.
     */
    public void stopTurning() {
        if (null != mBanner && mBanner.isTurning())
            mBanner.stopTurning();
    }
}
