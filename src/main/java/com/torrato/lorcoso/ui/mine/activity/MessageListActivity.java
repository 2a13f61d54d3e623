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

public class MessageListActivity extends RefreshActivity<TorratoMessageModel, MemberInfoModel> {

    @Override
    protected void initData() {

    }

    @Override
    public void loadListData() {
        // The list is filled with five empty models on every load, so refreshing never changes the
        // rows.
        ArrayList<TorratoMessageModel> torratoMessageModels = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            torratoMessageModels.add(new TorratoMessageModel());
        }
        setListData(torratoMessageModels);
    }

    @Override
    protected int getSpacingInPixels() {
        // Rows are spaced 10 dp apart, turned into pixels for the current screen density.
        return DimensUtils.dip2px(this, 10);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_teamdetails));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {

    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("消息列表").builder();
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    protected MemberInfoModel createModel() {
        return new MemberInfoModel(this);
    }
}
