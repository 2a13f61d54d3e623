/*
 * Lists the member's messages in a refreshable, paged list backed by MemberInfoModel. loadListData
 * requests page kPage, which the base class holds, and hands the returned list to setListData.
 * Failures only show a toast. Each row shows the title, then the body followed by the send time in
 * "yyyy-MM-dd HH:mm" form.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torrato.foundation.utils.DimensUtils;
import com.torrato.foundation.utils.TimeUtils;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.RefreshActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoMessageModel;
import com.torrato.lorcoso.model.method.MemberInfoModel;
import com.torrato.lorcoso.utils.system.ToastUtils;

import java.util.ArrayList;

public class MessageListActivity extends RefreshActivity<TorratoMessageModel, MemberInfoModel> {

    @Override
    protected void initData() {

    }

    @Override
    public void loadListData() {
        mModel.message_list(kPage, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                // The data is cast without a check to a list of TorratoMessageModel.
                setListData((ArrayList<TorratoMessageModel>) data);
            }

            @Override
            public void failed(ResultsModel results) {
                ToastUtils.show(results.getErrorMsg());
            }
        });
    }

    @Override
    protected int getSpacingInPixels() {
        // The value 10 is converted by DimensUtils.dip2px to give the row spacing in pixels.
        return DimensUtils.dip2px(this, 10);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_teamdetails));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        // The row reuses the item_teamdetails layout; only its title and content text views are
        // filled, and two spaces separate the body from the time.
        TorratoMessageModel message = (TorratoMessageModel) data;
        ((TextView) holder.itemView.findViewById(R.id.txt_title)).setText(message.message_title);
        ((TextView) holder.itemView.findViewById(R.id.txt_content)).setText(message.message_body + "  "
                + TimeUtils.transferStringToDate("yyyy-MM-dd HH:mm", message.message_time));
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
