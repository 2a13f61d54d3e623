/*
 * Binds each IncomeModel to an item_tixian row, showing its content as the source, its income time
 * and its amount as text.
 */
package com.torrato.lorcoso.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.bean.mybean.IncomeModel;

import java.util.List;

public class KeTixianAdapter extends BaseQuickAdapter<IncomeModel, BaseViewHolder> {

    public KeTixianAdapter(List data) {
        super(R.layout.item_tixian, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeModel item) {
        // Appending "" turns each getter result into a String, so a numeric value is shown as text
        // rather than matching setText's int resource-id overload.
        helper.setText(R.id.txt_source, item.getContent() + "");
        helper.setText(R.id.txt_time, item.getIn_times() + "");
        helper.setText(R.id.txt_money, item.getIn_amount() + "");
    }
}
