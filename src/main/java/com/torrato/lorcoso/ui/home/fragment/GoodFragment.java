/*
 * Shows a list of goods that can be refreshed. loadListData asks a GoodPublishModel for the goods
 * of one fixed category and passes the returned list to setListData from RefreshFragment, which
 * then calls getViewHolder and BindViewHolder to draw each row. Each row shows the goods image,
 * its name and a price after a ¥ sign, and tapping the row opens the goods detail screen for that
 * goods id. The tab index given to getInstance travels through the fragment arguments and initData
 * reads it back.
 */
package com.torrato.lorcoso.ui.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.RefreshFragment;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoGoodsModel;
import com.torrato.lorcoso.model.method.GoodPublishModel;
import com.torrato.lorcoso.ui.activity.GoodsDetailActivity;

import java.util.ArrayList;

public class GoodFragment extends RefreshFragment<TorratoGoodsModel, GoodPublishModel> {
    private int position;

    /**
     * The index goes into the argument Bundle, not straight into a field, so the value is still
     * there when the system recreates the fragment; initData reads it back under the same
     * "position" key.
     */
    public static GoodFragment getInstance(int position) {
        GoodFragment fragment = new GoodFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void initData() {
        this.position = getArguments().getInt("position");
    }

    protected GoodPublishModel createModel() {
        return new GoodPublishModel(getActivity());
    }

    public void loadListData() {
        getGoodsList("713");

    }

    private void getGoodsList(String gc_id) {
        // On success the callback casts the result to an ArrayList of TorratoGoodsModel, so the
        // model must deliver exactly that type.
        new GoodPublishModel(getActivity()).goods_list(gc_id, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                ArrayList<TorratoGoodsModel> datas = (ArrayList<TorratoGoodsModel>) object;
                setListData(datas);
            }

            @Override
            public void failed(ResultsModel resultsModel) {

            }
        });
    }

    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_good_view));
    }

    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {

        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        TorratoGoodsModel model = (TorratoGoodsModel) data;
        ImageView imageView = viewHolder.findViewById(R.id.good_img_image);
        TextView good_tv_name = viewHolder.findViewById(R.id.good_tv_name);
        TextView good_bug_price = viewHolder.findViewById(R.id.good_bug_price);

        ImageLoader.loadImage(imageView, model.goods_image);
        good_tv_name.setText(model.goods_name);
        // The price is the ¥ sign followed by the string form of goods_price; a goods_price of
        // 12.5 shows as ¥12.5.
        good_bug_price.setText("¥" + model.goods_price);

        // String concatenation turns goods_id into text, because the detail screen is started with
        // a String id.
        viewHolder.itemView.setOnClickListener(view -> GoodsDetailActivity.startActivity(getActivity(), model.goods_id + ""));

    }


}
