/*
 * Binds each TorratoIncomeModel in the team sales list to an item_teamyeji row. The buyer's
 * avatar, name and grade come from the nested buyer_info, while the time, settlement status and
 * amount come from the income record itself.
 */
package com.torrato.lorcoso.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.bean.TorratoIncomeModel;

import java.util.List;

public class TeamYejiAdapter extends BaseQuickAdapter<TorratoIncomeModel, BaseViewHolder> {

    public TeamYejiAdapter(List data) {
        super(R.layout.item_teamyeji, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TorratoIncomeModel item) {
        // Every row dereferences buyer_info, so each income record must carry a non-null buyer.
        ImageLoader.loadCircleImage(helper.getView(R.id.item_teamyeji_avatar), item.buyer_info.member_avatar);
        helper.setText(R.id.item_teamyeji_name, item.buyer_info.member_name + "");
        helper.setText(R.id.item_teamyeji_time, item.in_times + "");
        // Only type 1 shows completed; every other value, including 0, shows pending settlement.
        if (item.type == 1) {
            helper.setText(R.id.item_teamyeji_state, "已完成");
        } else {
            helper.setText(R.id.item_teamyeji_state, "待结算");
        }
        // The amount is prefixed with a plus sign, so an in_amount of 12.5 displays as +12.5.
        helper.setText(R.id.item_teamyeji_money, "+" + item.in_amount);
        // Uses the same mapping as the member list: 0 ordinary, 1 VIP, 2 junior dealer, 3 senior
        // dealer, and other grades leave the label unchanged.
        if (item.buyer_info.member_grade == 0) {
            helper.setText(R.id.item_teamyeji_leave, "普通用户");
        } else if (item.buyer_info.member_grade == 1) {
            helper.setText(R.id.item_teamyeji_leave, "VIP用户");
        } else if (item.buyer_info.member_grade == 2) {
            helper.setText(R.id.item_teamyeji_leave, "初级经销商");
        } else if (item.buyer_info.member_grade == 3) {
            helper.setText(R.id.item_teamyeji_leave, "高级经销商");
        }
    }
}
