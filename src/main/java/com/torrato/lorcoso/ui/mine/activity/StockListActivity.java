/*
 * Shows the 云库存 list under RefreshActivity's paging and spacing handling. Each loadListData call
 * builds five empty TorratoMessageModel entries and passes them to setListData. The model that
 * createModel returns is not used to load them. BindViewHolder sets nothing, so each row appears
 * exactly as item_teamdetails is inflated.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.support.v7.widget.RecyclerView;

import com.torrato.foundation.utils.DimensUtils;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.RefreshActivity;
import com.torrato.lorcoso.model.bean.TorratoMessageModel;
import com.torrato.lorcoso.model.method.MemberInfoModel;

import java.util.ArrayList;

public class StockListActivity extends RefreshActivity<TorratoMessageModel, MemberInfoModel> {


    @Override
    public void loadListData() {
        // A fresh list of five is built on every call, and setListData decides how it merges with
        // rows already shown.
        ArrayList<TorratoMessageModel> datas = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            datas.add(new TorratoMessageModel());
        }
        setListData(datas);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_teamdetails));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
    }

    @Override
    protected int getSpacingInPixels() {
        // The 10dp gap between items is converted to pixels for the current screen density.
        return DimensUtils.dip2px(this, 10);
    }

    @Override
    protected MemberInfoModel createModel() {
        return new MemberInfoModel(this);
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("云库存").builder();
    }

}
