/*
 * Binds a menu block into a multitype list; the block holds a vertical RecyclerView whose rows are
 * the label strings from the model's data. Row behaviour is chosen by label text: the inviter row
 * expands in place to show recommendInfo, and the cloud stock row shows the current member's stock
 * and the model's content. Taps on any other row go to the registered onItemViewClick with the row
 * position. Rows read both fields only when they are bound, so the setters must be called before
 * binding.
 */
package com.torrato.lorcoso.ui.mine.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.foundation.utils.RoundImageView;
import com.torrato.foundation.utils.TimeUtils;
import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.foundation.widget.ExpandLayout;
import com.torrato.foundation.widget.adapter.BaseRecyclerViewAdapter;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.base.BaseViewHolderModel;
import com.torrato.lorcoso.model.bean.TorratoMemberModel;
import com.torrato.lorcoso.utils.system.DatasStore;
import com.torrato.lorcoso.utils.system.ToastUtils;

import me.drakeet.multitype.ItemViewBinder;

public class MineMenuViewHolder extends ItemViewBinder<BaseViewHolderModel, BaseViewHolder> {


    /**
     * Optional; while null, taps on rows other than the inviter row do nothing.
     */
    onItemViewClick onClickListener;
    /**
     * Inviter details shown in the expandable part of the inviter row; while null, those views are
     * left as they were.
     */
    TorratoMemberModel recommendInfo;

    public void setOnClickListener(onItemViewClick onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setRecommendInfo(TorratoMemberModel recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new BaseViewHolder(inflater.inflate(R.layout.menu_layout, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull BaseViewHolderModel model) {
        final RecyclerView recyclerView = holder.itemView.findViewById(R.id.recyclerView);
        final Context context = holder.itemView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        // The layout manager and adapter are replaced on every bind, but decorations accumulate,
        // so the divider is added only when none exists to keep dividers from stacking on each
        // rebind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(holder.itemView.getContext(), DividerItemDecoration.VERTICAL));
        }
        // The inner adapter takes model.getData() as its rows, and each row must be a String
        // because setUpData casts it.
        recyclerView.setAdapter(new BaseRecyclerViewAdapter(context, model.getData()) {

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                // Rows are inflated with a null parent, so the root layout parameters in the row
                // layout are not applied.
                return new BaseViewHolder(inflater.inflate(R.layout.item_mine_menu, null));
            }

            @Override
            public void setUpData(RecyclerView.ViewHolder holder, final int position, int viewType, Object data) {
                final String name = (String) data;
                TextView txtName = holder.itemView.findViewById(R.id.txt_item_name);
                TextView txtInviteName = holder.itemView.findViewById(R.id.txt_invite_name);
                TextView txtInviteTime = holder.itemView.findViewById(R.id.txt_invite_time);
                RoundImageView imgInviteUserHead = holder.itemView.findViewById(R.id.iv_invite_user_head);
                ExpandLayout expandLayout = holder.itemView.findViewById(R.id.expand_layout);
                TextView txtYunRenovate = holder.itemView.findViewById(R.id.txt_right);
                // Inviter fields are filled on every row but are visible only where expandLayout
                // is shown; member_time must be a numeric string or parseLong throws
                // NumberFormatException.
                if (recommendInfo != null) {
                    txtInviteName.setText(recommendInfo.member_name);
                    txtInviteTime.setText("邀请时间:" + TimeUtils.formatTimeToDate(Long.parseLong(recommendInfo.member_time)));
                    ImageLoader.loadCircleImage(imgInviteUserHead, recommendInfo.member_avatar);
                }
                if (name.equals("我的邀请人"))
                    expandLayout.setVisibility(View.VISIBLE);
                else
                    expandLayout.setVisibility(View.GONE);
                // Each bind resets the expandable part to collapsed, so a rebind closes an opened
                // inviter row.
                expandLayout.initExpand(false);
                txtName.setText(name);

                //------------------------------------------剩余云库存--------------------------------
                if ("剩余云库存".equals(name)) {

                    // The label is replaced with the stock count read from
                    // DatasStore.getCurMember() at bind time, so a later change shows only after a
                    // rebind.
                    txtName.setText("剩余云库存:" + DatasStore.getCurMember().member_yunkucun);
                    txtYunRenovate.setVisibility(View.VISIBLE);
                    txtYunRenovate.setText(model.content);
                    txtYunRenovate.setOnClickListener(v -> {
                        ToastUtils.show("补货请联系官方!");
                    });
                }
                // The captured position is the one from bind time and is passed to the listener
                // together with the row view.
                holder.itemView.setOnClickListener(v -> {
                            if (name.equals("我的邀请人")) {
                                expandLayout.toggleExpand();
                            } else {
                                if (onClickListener != null) {
                                    onClickListener.onClick(position, holder.itemView);
                                }
                            }
                        }
                );
            }
        });
    }
}
