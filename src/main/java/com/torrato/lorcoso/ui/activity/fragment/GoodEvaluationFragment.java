/*
 * Lists a good's buyer reviews as a paged, refreshable list. getInstance puts the goods model into
 * the arguments, and onAttach reads it back. loadListData asks the server for the current page of
 * reviews for that good and passes the result to setListData. Each row shows the reviewer's
 * avatar, name, text and time, plus an optional three-column grid of review images.
 */
package com.torrato.lorcoso.ui.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.foundation.utils.DimensUtils;
import com.torrato.foundation.utils.RoundImageView;
import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.foundation.widget.adapter.BaseRecyclerViewAdapter;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.foundation.widget.decortion.GridSpaceItemDecoration;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.RefreshFragment;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoEvaluateGoodsModel;
import com.torrato.lorcoso.model.bean.TorratoGoodsModel;
import com.torrato.lorcoso.model.method.GoodDetailModel;
import com.torrato.lorcoso.utils.StringUtils;

import java.util.ArrayList;

public class GoodEvaluationFragment extends RefreshFragment<TorratoEvaluateGoodsModel, GoodDetailModel> {

    /**
     * Unlike the detail fragment, only the goods model is stored, with no position.
     */
    public static GoodEvaluationFragment getInstance(TorratoGoodsModel goodsModel) {
        GoodEvaluationFragment fragment = new GoodEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsModel", goodsModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TorratoGoodsModel goodsModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This fragment also needs to be created through getInstance, because a missing bundle
        // makes this throw.
        goodsModel = (TorratoGoodsModel) getArguments().getSerializable("goodsModel");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected GoodDetailModel createModel() {
        return new GoodDetailModel(getActivity());
    }

    @Override
    protected View emptyView() {
        return inflateContentView(R.layout.custom_empty_layout);
    }


    @Override
    public void loadListData() {
        // Uses the goods_id of the model set in onAttach, so it must run after attach.
        getEvaluationList(goodsModel.goods_id);
    }

    private void getEvaluationList(int goodsId) {
        // Both the goods id and the page counter kPage are sent as strings; for example, goods 42
        // and page 1 become "42" and "1". A new GoodDetailModel is built for each call instead of
        // reusing the one from createModel.
        new GoodDetailModel(getActivity()).goods_evaluation(goodsId + "", kPage + "", new BaseModel.BaseModelIB() {
            @Override
            public void successful(final Object object) {
                // The cast is unchecked, because the callback receives a plain Object.
                ArrayList<TorratoEvaluateGoodsModel> list = (ArrayList<TorratoEvaluateGoodsModel>) object;
                setListData(list);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every row uses the same comment layout, so viewType is ignored.
        return new BaseViewHolder(inflateContentView(R.layout.item_good_comment_layout));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object object) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        TorratoEvaluateGoodsModel torratoEvaluateGoodsModel = (TorratoEvaluateGoodsModel) object;

        RoundImageView imageView = baseViewHolder.findViewById(R.id.iv_user_head);
        TextView userName = baseViewHolder.findViewById(R.id.txt_user_name);
        TextView commentContent = baseViewHolder.findViewById(R.id.txt_comment_content);
        TextView commentTime = baseViewHolder.findViewById(R.id.txt_comment_time);
        RecyclerView recyclerView = baseViewHolder.findViewById(R.id.recyclerView);

        ImageLoader.loadCircleImage(imageView, torratoEvaluateGoodsModel.member_avatar);
        userName.setText(StringUtils.getText(torratoEvaluateGoodsModel.geval_frommembername));
        commentContent.setText(StringUtils.getText(torratoEvaluateGoodsModel.geval_content));
        commentTime.setText(torratoEvaluateGoodsModel.geval_addtime);

        // A recycled row's grid already has its decoration.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, DimensUtils.dip2px(getActivity(), 5), false));
        // A new grid layout manager with three columns is set on every bind, even for a recycled
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false));
        // When the review has images, they get a fresh adapter. A null or empty image list falls
        // through to clearing the adapter.
        if (torratoEvaluateGoodsModel.geval_image != null && torratoEvaluateGoodsModel.geval_image.size() > 0) {
            recyclerView.setAdapter(new BaseRecyclerViewAdapter(getActivity(), torratoEvaluateGoodsModel.geval_image) {
                @Override
                public void setUpData(RecyclerView.ViewHolder holder, int pos, int viewType, Object object) {
                    BaseViewHolder viewHolder = (BaseViewHolder) holder;
                    String path = (String) object;
                    // Commas are removed from each image path before loading, so "a/b.jpg,"
                    // becomes "a/b.jpg".
                    ImageLoader.loadImage(viewHolder.findViewById(R.id.iv_image), path.replace(",", ""));
                }

                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // Image cells are inflated through the fragment instead of the parent view
                    // group.
                    return new BaseViewHolder(GoodEvaluationFragment.this.inflateContentView(R.layout.item_comment_image));
                }
            });
        } else {
            // recycled rows must not keep the previous comment's images
            recyclerView.setAdapter(null);
        }
    }

}
