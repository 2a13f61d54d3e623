/*
 * Shows picked local image paths in a grid, followed by one add cell while fewer than selectMax
 * paths are held. getItemCount and getItemViewType both read list.size(), so the add cell is
 * always the position just past the last path. Binding shows either the image with its delete area
 * or the add button, and wires the add and item-click listeners set through the setters. Deleting
 * removes the path from the shared list in place and sends the matching RecyclerView
 * notifications.
 */
package com.torrato.lorcoso.ui.publish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.lorcoso.R;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    /**
     * View type of the trailing cell that opens the picker; TYPE_PICTURE marks cells showing a
     * stored path.
     */
    public static final int TYPE_ADD_IMAGE = 1;
    public static final int TYPE_PICTURE = 2;

    private Context context;
    private LayoutInflater mInflater;

    /**
     * Holds the caller's own list, not a copy, so removals made by the delete button change that
     * same list.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Cap on paths; once list.size() reaches it, no add cell is counted.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    protected OnItemClickListener mItemClickListener;

    public ImageAdapter(Context context, int selectMax, ArrayList<String> list) {
        this.context = context;
        this.selectMax = selectMax;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setonAddPicClickListener(onAddPicClickListener mOnAddPicClickListener) {
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Only swaps the reference and sends no notification, so the grid changes only after a later
     * notify call.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * Example: with selectMax 9, 3 paths give 4 cells (3 images and the add cell), while 9 paths
     * give 9 cells and no add cell.
     */
    @Override
    public int getItemCount() {
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_ADD_IMAGE;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_image_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Matches only index list.size(), which exists only when getItemCount added the extra cell.
     */
    private boolean isShowAddItem(int position) {
        return position == list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mIvAddPhoto;
        LinearLayout ll_del;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.iv_image);
            mIvAddPhoto = itemView.findViewById(R.id.iv_add_image);
            ll_del = itemView.findViewById(R.id.ll_del);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_ADD_IMAGE) {
            holder.mImg.setVisibility(View.GONE);
            holder.mIvAddPhoto.setVisibility(View.VISIBLE);
            if (mOnAddPicClickListener != null)
                holder.mIvAddPhoto.setOnClickListener(view -> mOnAddPicClickListener.onAddPicClick());
            holder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            String path = list.get(position);
            holder.mImg.setVisibility(View.VISIBLE);
            holder.mIvAddPhoto.setVisibility(View.GONE);
            holder.mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadLocalImage(holder.mImg, path);
            holder.ll_del.setVisibility(View.VISIBLE);
            holder.ll_del.setOnClickListener(view -> {
                // The position is read at click time because earlier deletes shift later cells
                // after they were bound; NO_POSITION means the item is already leaving the
                // adapter.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    notifyItemRemoved(adapterPosition);
                    if (list.size() > 0) {
                            notifyItemRangeChanged(adapterPosition, list.size());
                            // Example: with 9 paths and selectMax 9, deleting index 2 leaves 8
                            // paths, which equals selectMax - 1, so an insert is announced at
                            // index 8.
                            list.remove(adapterPosition);
                            // A full list had no add cell: it comes back at the end.
                            if (list.size() == selectMax - 1) notifyItemInserted(list.size());
                    } else {
                        // With an empty list the whole grid is refreshed instead.
                        notifyDataSetChanged();
                    }
                }
            });

            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(view -> {
                    int adapterPosition = holder.getAdapterPosition();
                    mItemClickListener.onItemClick(adapterPosition, view);
                });
            }
        }
    }

    /**
     * Fired by taps on image cells only, with the position read at tap time and the tapped view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

}
