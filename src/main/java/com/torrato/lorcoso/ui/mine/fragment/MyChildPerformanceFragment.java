/*
 * One page of the performance tabs. It fetches performance records for its tab from
 * MemberInfoModel.performance_detail and shows each as a row with avatar, text, time, state, order
 * id and amount. RefreshFragment supplies kPage and receives results through setListData, while
 * this class supplies the request, the row view holder and the binding. The tab index arrives
 * through the fragment arguments set in getInstance.
 */
package com.torrato.lorcoso.ui.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.RefreshFragment;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoIncomeModel;
import com.torrato.lorcoso.model.method.MemberInfoModel;
import com.torrato.lorcoso.utils.system.ToastUtils;

import java.util.ArrayList;

public class MyChildPerformanceFragment extends RefreshFragment<TorratoIncomeModel, MemberInfoModel> {

    /**
     * Tab index, read again from the arguments on every load.
     */
    private int mPosition;

    @Override
    public void loadListData() {
        // getArguments is set only when the fragment was made through getInstance, and the key
        // must match the one written there.
        mPosition = getArguments().getInt("position");
        // Both values are sent as strings; the tab index is shifted by one, so tab 0 requests "1"
        // and tab 2 requests "3", with the current kPage as the page.
        mModel.performance_detail(mPosition + 1 + "", kPage + "", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                // The response is passed on without typed checks; BindViewHolder assumes each item
                // is a TorratoIncomeModel.
                setListData((ArrayList) data);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // On failure the server's message is shown as a toast and no list data is set.
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Inflated with attachToRoot false so the RecyclerView adds the row view itself.
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_teamyeji, getContentView(), false));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        TorratoIncomeModel model = (TorratoIncomeModel) data;
        ImageView avatar = baseHolder.findViewById(R.id.item_teamyeji_avatar);
        ImageLoader.loadCircleImage(avatar, model.buyer_avatar);
        TextView titleView = baseHolder.findViewById(R.id.item_teamyeji_name);
        TextView timeView = baseHolder.findViewById(R.id.item_teamyeji_time);
        TextView stateView = baseHolder.findViewById(R.id.item_teamyeji_state);
        TextView moneyView = baseHolder.findViewById(R.id.item_teamyeji_money);
        TextView leaveView = baseHolder.findViewById(R.id.item_teamyeji_leave);
        titleView.setText(model.content);
        timeView.setText(model.in_times);
        stateView.setText(model.state_content);
        // Turned into a string so setText shows it as text; an int passed to setText would be
        // taken as a resource id.
        leaveView.setText(model.order_id + "");
        // The amount gets a leading plus, e.g. 12.5 is shown as "+12.5".
        moneyView.setText("+" + model.in_amount);

    }

    @Override
    protected void initData() {

    }



    @Override
    protected MemberInfoModel createModel() {
        return new MemberInfoModel(getActivity());
    }

    /**
     * The position goes in the fragment's arguments, so a fragment the system recreates keeps it.
     */
    public static MyChildPerformanceFragment getInstance(int position) {
        MyChildPerformanceFragment fragment = new MyChildPerformanceFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }
}
