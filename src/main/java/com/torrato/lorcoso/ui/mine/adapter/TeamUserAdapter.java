/*
 * Binds each TorratoMemberModel in the team member list to an item_teamuser row: a circular
 * avatar, the member's name and time, and a text label for the member grade.
 */
package com.torrato.lorcoso.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.bean.TorratoMemberModel;

import java.util.List;

public class TeamUserAdapter extends BaseQuickAdapter<TorratoMemberModel, BaseViewHolder> {

    public TeamUserAdapter(List data) {
        super(R.layout.item_teamuser, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TorratoMemberModel item) {
        ImageLoader.loadCircleImage(helper.getView(R.id.item_teamuser_avatar), item.member_avatar);
        // Appending "" converts the field to a String for setText; a null name or time appears as
        // the text "null".
        helper.setText(R.id.item_teamuser_name, item.member_name + "");
        helper.setText(R.id.item_teamuser_time, item.member_time + "");
        // Grade 0 maps to ordinary user, 1 to VIP user, 2 to junior dealer and 3 to senior dealer;
        // any other grade sets no text, so the label keeps what the view already held.
        if (item.member_grade == 0) {
            helper.setText(R.id.item_teamuser_leave, "普通用户");
        } else if (item.member_grade == 1) {
            helper.setText(R.id.item_teamuser_leave, "VIP用户");
        } else if (item.member_grade == 2) {
            helper.setText(R.id.item_teamuser_leave, "初级经销商");
        } else if (item.member_grade == 3) {
            helper.setText(R.id.item_teamuser_leave, "高级经销商");
        }
    }
}
