/*
 * Lists one kind of pick-up record, page by page, under the paging and refresh handling of
 * RefreshFragment. loadListData sends the current page number kPage and this fragment's type code
 * to the model's tihuo_detial request. A successful reply goes to setListData, and a failure shows
 * the server's message as a toast. BindViewHolder fills each row with the receiver, the quantity,
 * the time and the shipping state. getInstance must be used, because the type code is set on the
 * instance only after construction.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.RefreshFragment;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.mybean.MtPickUpModel;
import com.torrato.lorcoso.model.method.PickUpGoodsModel;
import com.torrato.lorcoso.utils.system.ToastUtils;

import java.util.ArrayList;

public class PickUpGoodsFragment extends RefreshFragment<MtPickUpModel, PickUpGoodsModel> {

    /**
     * Fallback used when the fragment is created without getInstance.
     */
    private String type = "2";

    public static PickUpGoodsFragment getInstance(String type) {
        PickUpGoodsFragment refreshFragment = new PickUpGoodsFragment();
        refreshFragment.type = type;
        return refreshFragment;
    }


    @Override
    public void loadListData() {
        // The page number is sent as a string, so page 3 becomes "3".
        mModel.tihuo_detial(kPage + "", type, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                // The callback delivers a plain Object, and the cast assumes the model hands back
                // a list of MtPickUpModel.
                setListData((ArrayList<MtPickUpModel>) data);
            }

            @Override
            public void failed(ResultsModel rsm) {
                ToastUtils.show(rsm.getErrorMsg());
            }
        });
    }

    @Override
    protected PickUpGoodsModel createModel() {
        return new PickUpGoodsModel(getActivity());
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_pick_up_goods));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        MtPickUpModel mtPickUpModel = (MtPickUpModel) data;
        TextView mTextName = viewHolder.findViewById(R.id.pick_up_goods_name);
        TextView mTextPhone = viewHolder.findViewById(R.id.pick_up_goods_phone);
        TextView mTextAddress = viewHolder.findViewById(R.id.pick_up_goods_address);
        TextView mTextNum = viewHolder.findViewById(R.id.pick_up_goods_num);
        TextView mTextTime = viewHolder.findViewById(R.id.pick_up_goods_time);
        TextView mTextLogistics = viewHolder.findViewById(R.id.pick_up_goods_logistics);
        // reciver_info is read without a null check, so every record must carry receiver info.
        mTextName.setText("收货人 : " + mtPickUpModel.reciver_info.true_name);
        mTextPhone.setText(mtPickUpModel.reciver_info.mob_phone);
        mTextAddress.setText(mtPickUpModel.reciver_info.address);
        mTextNum.setText("提货数量 : " + mtPickUpModel.tl_amount);
        mTextTime.setText("提货时间 : " + mtPickUpModel.tl_time);
        // Written as "0".equals so a null deliver_state takes the else branch instead of throwing.
        if ("0".equals(mtPickUpModel.deliver_state)) {
            mTextLogistics.setText("待发货");
            mTextLogistics.setTextColor(getResources().getColor(R.color.red));
            // a recycled view may still carry the logistics listener of another item
            mTextLogistics.setOnClickListener(null);
        } else {
            mTextLogistics.setText("查看物流");
            // The lambda captures this row's record, and binding the view to another record
            // replaces it with that record's logistics code.
            mTextLogistics.setOnClickListener(v -> LogisticsDetailActivity.start(getActivity(), mtPickUpModel.logistics_code));
        }
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    protected void initData() {

    }
}
