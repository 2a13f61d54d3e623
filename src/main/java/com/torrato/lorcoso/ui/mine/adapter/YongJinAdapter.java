/*
 * Gives BaseQuickAdapter the item_yongjin row layout and the caller's list of MemberInfoModel
 * entries for a RecyclerView; the list passed in becomes the adapter's data.
 */
package com.torrato.lorcoso.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.method.MemberInfoModel;

import java.util.List;

public class YongJinAdapter extends BaseQuickAdapter<MemberInfoModel, BaseViewHolder> {

    public YongJinAdapter(List data) {
        super(R.layout.item_yongjin, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfoModel item) {

    }
}
