/*
 * Lists shop-opening products in a RefreshActivity with refreshing turned off. loadListData asks
 * HomeModel.open_shop_goods for the items, passing "2", and hands the returned list to
 * setListData. Each row is an item_open_shop view with its image loaded from goods_image. Only
 * items with show_state 1 are tappable and open OpenShopDetailActivity with that item; other items
 * show the iv_bg view.
 */
package com.torrato.lorcoso.ui.activity.openshop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.RefreshActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoGoodsModel;
import com.torrato.lorcoso.model.method.HomeModel;

import java.util.ArrayList;

public class OpenShopListActivity extends RefreshActivity<TorratoGoodsModel, HomeModel> {

    @Override
    public void loadListData() {
        // mModel may still be null when this runs, so a HomeModel is created here as well as in
        // createModel. Either way, the request has a model to call.
        if (mModel == null) {
            mModel = new HomeModel(this);
        }
        mModel.open_shop_goods("2", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                // Unchecked cast: open_shop_goods must deliver an ArrayList of TorratoGoodsModel.
                ArrayList<TorratoGoodsModel> goods = (ArrayList<TorratoGoodsModel>) object;
                setListData(goods);
            }

            @Override
            public void failed(ResultsModel resultsModel) {

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every row uses the same layout, whatever viewType is.
        return new BaseViewHolder(inflateContentView(R.layout.item_open_shop));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, final int position, int viewType, Object data) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // data is the row's element from the list given to setListData, so the cast matches that
        // list's type.
        final TorratoGoodsModel bean = (TorratoGoodsModel) data;
        ImageView imageView = viewHolder.findViewById(R.id.item_img);
        TextView mBg = viewHolder.findViewById(R.id.iv_bg);

        ImageLoader.loadImage(imageView, bean.goods_image);

        int showFlag = bean.show_state;
        // show_state 1 hides the iv_bg view; any other value, such as 0 or 2, shows it.
        mBg.setVisibility(showFlag == 1 ? View.GONE : View.VISIBLE);
        // Holders are reused, so a recycled holder whose new item is not 1 loses the earlier
        // item's listener.
        if (showFlag == 1) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenShopDetailActivity.startActivity(OpenShopListActivity.this, bean);
                }
            });
        } else {
            imageView.setOnClickListener(null);
        }
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("我要开店").builder();
    }

    @Override
    protected void initData() {
        // Refreshing is switched off for this screen.
        setRefreshEnabeld(false);
    }

    @Override
    protected HomeModel createModel() {
        return new HomeModel(this);
    }

    /**
     * This flag and showDivider are fixed values handed to RefreshActivity.
     */
    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    protected boolean showDivider() {
        return true;
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, OpenShopListActivity.class);
        activity.startActivity(intent);
    }
}
