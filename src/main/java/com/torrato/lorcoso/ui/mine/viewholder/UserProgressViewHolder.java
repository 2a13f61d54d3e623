/*
 * Binds one progress entry in a multitype list by turning each ProgressItemModel into a nested
 * vertical RecyclerView whose rows are ProgressViewHolder instances fed from the model's
 * ProgressModel list. The layout manager and spacing decoration are set up only once per recycled
 * item view, while a new adapter is attached on every bind.
 */
package com.torrato.lorcoso.ui.mine.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torrato.foundation.utils.DimensUtils;
import com.torrato.foundation.widget.adapter.BaseRecyclerViewAdapter;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.foundation.widget.decortion.SpaceItemDecoration;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.bean.mybean.ProgressModel;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class UserProgressViewHolder extends ItemViewBinder<ProgressItemModel, BaseViewHolder> {
    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new BaseViewHolder(inflater.inflate(R.layout.layout_progress_list, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder viewHolder, @NonNull ProgressItemModel model) {
        RecyclerView recyclerView = viewHolder.findViewById(R.id.recyclerView);
        ArrayList<ProgressModel> data = model.getData();
        // The decoration count serves as a one-time setup flag. A recycled holder already carries
        // its decoration, and adding another on each bind would stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(viewHolder.convertView.getContext()));
            recyclerView.addItemDecoration(new SpaceItemDecoration(DimensUtils.dip2px(viewHolder.convertView.getContext(), 10), false));
        }
        setProgressData(recyclerView, data);
    }

    private void setProgressData(RecyclerView recyclerView, ArrayList<ProgressModel> data) {
        // A new adapter is built on every bind and replaces the previous one, so the nested list
        // always shows the current model's data. setUpData casts each holder to
        // ProgressViewHolder, which holds because onCreateViewHolder creates only that type.
        recyclerView.setAdapter(new BaseRecyclerViewAdapter(recyclerView.getContext(), data) {
            @Override
            public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object model) {
                ((ProgressViewHolder) holder).updateProgressInfo((ProgressModel) model);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                // inflater is not declared in this class, so it comes from
                // BaseRecyclerViewAdapter, which is built here with the RecyclerView's context.
                return new ProgressViewHolder(inflater.inflate(R.layout.item_progress, viewGroup, false));
            }
        });
    }
}
