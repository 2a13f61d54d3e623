/*
 * Binds a GoodModel to a home page card that holds a totals header and a nested two-column grid.
 * Each bind reuses the inner RecyclerView from the item layout, adds the spacing decoration only
 * once, and installs a fresh GridLayoutManager. It then fills in the store owner and profit totals
 * when earnings data is present, and builds a new grid adapter through initGoods. The inner
 * adapter draws a fixed image in each cell and opens the goods detail screen on tap.
 */
package com.torrato.lorcoso.ui.home.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.foundation.utils.system.DisplayUtil;
import com.torrato.foundation.widget.adapter.BaseRecyclerViewAdapter;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.foundation.widget.decortion.GridSpaceItemDecoration;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.bean.TorratoGoodsModel;
import com.torrato.lorcoso.model.bean.holder.GoodModel;
import com.torrato.lorcoso.model.bean.mybean.MtAllMemberEarningsModel;
import com.torrato.lorcoso.ui.activity.GoodsDetailActivity;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 列表
 */
public class GoodActivityViewHolder extends ItemViewBinder<GoodModel, BaseViewHolder> {
    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The layout is inflated with no parent, so the layout_ parameters on the XML root are not
        // resolved against the outer list.
        return new BaseViewHolder(inflater.inflate(R.layout.item_equity_good, null, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull GoodModel model) {

        RecyclerView home_activity_recyclerView = holder.findViewById(R.id.home_activity_recyclerView);


        // A recycled holder is bound again and again; checking the decoration count stops each
        // rebind from stacking one more spacing decoration and widening the gaps every time.
        if (home_activity_recyclerView.getItemDecorationCount() == 0) {
            int spanCount = 2;
            // 5 dp is turned into pixels for the current screen density, and includeEdge set to
            // false leaves no gap along the outer border of the grid.
            int spacing = DisplayUtil.dip2px(holder.itemView.getContext(), 5);
            boolean includeEdge = false;
            home_activity_recyclerView.addItemDecoration(new GridSpaceItemDecoration(spanCount, spacing, includeEdge));
        }


        GridLayoutManager layoutManager = new GridLayoutManager(holder.itemView.getContext(), 2, GridLayoutManager.VERTICAL, false);
        home_activity_recyclerView.setLayoutManager(layoutManager);

        //活动 boss crm 设置
        TextView home_total_storekeeper = holder.findViewById(R.id.home_total_storekeeper);
        TextView home_total_money = holder.findViewById(R.id.home_total_money);
        MtAllMemberEarningsModel mtAllMemberEarningsModel = model.mtAllMemberEarningsModel;
        // The totals are written only when earnings data is attached; otherwise the two TextViews
        // are left as they were.
        if (mtAllMemberEarningsModel != null) {
            // The numbers are turned into text by concatenation because setText with an int would
            // be read as a string resource id.
            home_total_storekeeper.setText(mtAllMemberEarningsModel.total_boss + "");
            home_total_money.setText(mtAllMemberEarningsModel.total_profit + "");
        }


        initGoods(home_activity_recyclerView, model);


    }

    private void initGoods(RecyclerView home_activity_recyclerView, GoodModel model) {

        ArrayList<TorratoGoodsModel> data = model.getData();
        // A copy (or an empty list for null), so the placeholders below never go into the model's
        // own list when the card is bound again.
        data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        //加活动和boss 的假数据
        for (int i = 0; i < 2; i++) {
            // Two empty TorratoGoodsModel entries are appended. The cells ignore their fields and
            // pick the image from the position alone, so with a null source list the grid shows
            // exactly two cells.
            data.add(new TorratoGoodsModel());
        }
        BaseRecyclerViewAdapter<TorratoGoodsModel> adapter = new BaseRecyclerViewAdapter<TorratoGoodsModel>(home_activity_recyclerView.getContext(), data) {
            @Override
            public void setUpData(RecyclerView.ViewHolder baseHolder, int position, int viewType, TorratoGoodsModel data) {
                BaseViewHolder mholder = (BaseViewHolder) baseHolder;
                Context context = mholder.itemView.getContext();
                ImageView good_image = mholder.findViewById(R.id.good_image);
                TextView txt_goods_mark = mholder.findViewById(R.id.txt_goods_mark);
                txt_goods_mark.setVisibility(View.GONE);
                // The position picks the picture: 0 gets home_activity_page and any other
                // value gets home_member_page. With the two entries added above, cell 0 shows the
                // activity page and cell 1 the member page.
                good_image.setImageResource(position == 0 ? R.mipmap.home_activity_page : R.mipmap.home_member_page);
                // Every cell opens the detail screen with the same fixed id, whatever its data
                // holds; the context comes from the bound item view.
                good_image.setOnClickListener(v -> GoodsDetailActivity.startActivity(context, "2662"));

            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                return new BaseViewHolder(inflateItemView(R.layout.item_good_adv, parent));
            }
        };
        // Each bind installs a new adapter in place of the previous one, so the grid always shows
        // the current model.
        home_activity_recyclerView.setAdapter(adapter);

    }


}
