/*
 * Gives BaseQuickAdapter the item_kucun row layout and the caller's list of MemberInfoModel
 * entries for a RecyclerView; the list passed in becomes the adapter's data.
 */
package com.torrato.lorcoso.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.method.MemberInfoModel;

import java.util.List;

public class KuCunAdapter extends BaseQuickAdapter<MemberInfoModel, BaseViewHolder> {

    public KuCunAdapter(List data) {
        super(R.layout.item_kucun, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfoModel item) {

    }
}
