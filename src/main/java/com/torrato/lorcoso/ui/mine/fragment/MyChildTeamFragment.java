/*
 * One page of the team tabs. It asks MemberInfoModel.member_group_list for the members of its tab
 * and shows each with avatar, name, grade name and time. RefreshFragment holds the list and paging
 * state (kPage, setListData), and this class adds the request, the row view and the binding. The
 * tab index comes from the arguments written by getInstance.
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
import com.torrato.lorcoso.model.bean.TorratoMemberModel;
import com.torrato.lorcoso.model.method.MemberInfoModel;
import com.torrato.lorcoso.utils.system.ToastUtils;

import java.util.ArrayList;

public class MyChildTeamFragment extends RefreshFragment<TorratoMemberModel, MemberInfoModel> {

    /**
     * Tab index, read again from the arguments on every load.
     */
    private int mPosition;

    @Override
    public void loadListData() {
        // Works only for instances made through getInstance, which stores this key.
        mPosition = getArguments().getInt("position");
        // The tab index plus one and the current kPage are sent as strings, so tab 1 asks for
        // group "2".
        mModel.member_group_list(mPosition + 1 + "", kPage + "", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                // Each item is assumed to be a TorratoMemberModel when it is bound.
                setListData((ArrayList) data);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // A failed request only shows the error message; no list data is set.
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_teamuser, getContentView(), false));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        TorratoMemberModel model = (TorratoMemberModel) data;
        ImageView avatar = baseHolder.findViewById(R.id.item_teamuser_avatar);
        ImageLoader.loadCircleImage(avatar, model.member_avatar);
        TextView titleView = baseHolder.findViewById(R.id.item_teamuser_name);
        TextView leaveView = baseHolder.findViewById(R.id.item_teamuser_leave);
        TextView timeView = baseHolder.findViewById(R.id.item_teamuser_time);
        // Name, grade name and time are set straight from the model fields.
        titleView.setText(model.member_name);
        leaveView.setText(model.member_grade_name);
        timeView.setText(model.member_time);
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
    public static MyChildTeamFragment getInstance(int position) {
        MyChildTeamFragment fragment = new MyChildTeamFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }
}
