package com.torrato.foundation.widget.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView holder that remembers the views it has looked up, so a rebind finds them without
 * walking the tree again.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * The item's root view, the same as itemView.
     */
    public View convertView;

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
    }

    /**
     * The view with this id inside the item, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }
}
