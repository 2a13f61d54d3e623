/*
 * Shows one good's detail page as web content. getInstance stores the goods model and a position
 * in the arguments bundle. onAttach reads the model back, and initData loads its goods_html_url
 * into the bound web view.
 */
package com.torrato.lorcoso.ui.activity.fragment;

import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;

import com.torrato.foundation.utils.SimpleWebView;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseFragment;
import com.torrato.lorcoso.model.bean.TorratoGoodsModel;
import com.torrato.lorcoso.model.method.GoodPublishModel;

public class GoodDetailFragment extends BaseFragment<GoodPublishModel> {

    /**
     * Builds the fragment with arguments rather than constructor fields, so the values are kept in
     * the fragment's saved state. The position is stored under "position" but is not read in this
     * class.
     */
    public static GoodDetailFragment getInstance(TorratoGoodsModel goodsModel, int position) {
        GoodDetailFragment fragment = new GoodDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("goodsModel", goodsModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TorratoGoodsModel goodsModel;
    @BindView(R.id.web_view)
    SimpleWebView simpleWebView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must come from getInstance, or getArguments() is null and this line throws.
        goodsModel = (TorratoGoodsModel) getArguments().getSerializable("goodsModel");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Depends on onAttach having already set goodsModel.
        simpleWebView.loadUrl(goodsModel.goods_html_url);
    }

    @Override
    protected GoodPublishModel createModel() {
        return new GoodPublishModel(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_simple_web;
    }
}
