package com.torrato.foundation.widget.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over one list of items: subclasses make the holders and fill them in setUpData. It can
 * also keep a choice of items (setChoiceMode) and report item clicks.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * No items can be chosen.
     */
    public static final int CHOICE_MODE_NONE = 0;
    /**
     * One item at a time: choosing an item drops the previous one, and clicking the chosen item
     * clears it.
     */
    public static final int CHOICE_MODE_SINGLE = 1;
    /**
     * Any number of items, each click toggling one.
     */
    public static final int CHOICE_MODE_MULTIPLE = 2;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, Object item);
    }

    protected Context mContext;
    protected LayoutInflater inflater;
    protected ArrayList<T> mData;

    private int mChoiceMode = CHOICE_MODE_NONE;
    private final SparseBooleanArray mSelected = new SparseBooleanArray();
    private OnItemClickListener mOnItemClickListener;

    /**
     * An ArrayList is kept, not copied, so the caller's list and getData() are the same list; null
     * starts an empty one.
     */
    public BaseRecyclerViewAdapter(Context context, List<T> data) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mData = toArrayList(data);
    }

    private static <T> ArrayList<T> toArrayList(List<T> data) {
        if (data == null) {
            return new ArrayList<>();
        }
        return data instanceof ArrayList ? (ArrayList<T>) data : new ArrayList<>(data);
    }

    /**
     * Fills one holder; viewType is getItemViewType(position).
     */
    public abstract void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, T model);

    protected View inflateItemView(int layoutId, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    /**
     * The adapter's click handling is put on the item first, so a listener that setUpData sets on
     * the item view itself takes its place.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mChoiceMode != CHOICE_MODE_NONE || mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClicked(holder));
        }
        setUpData(holder, position, getItemViewType(position), mData.get(position));
    }

    private void onItemClicked(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= mData.size()) {
            return;
        }
        if (mChoiceMode != CHOICE_MODE_NONE) {
            boolean selected = !isSelected(position);
            if (mChoiceMode == CHOICE_MODE_SINGLE) {
                mSelected.clear();
            }
            if (selected) {
                mSelected.put(position, true);
            } else {
                mSelected.delete(position);
            }
            // The clicked view shows its new state at once, before the rebind below.
            if (holder.itemView instanceof Checkable) {
                ((Checkable) holder.itemView).setChecked(selected);
            }
            notifyDataSetChanged();
        }
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(holder.itemView, position, mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setChoiceMode(int choiceMode) {
        mChoiceMode = choiceMode;
        mSelected.clear();
        notifyDataSetChanged();
    }

    public boolean isSelected(int position) {
        return mSelected.get(position, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public ArrayList<T> getData() {
        return mData;
    }

    /**
     * Shows this list instead of the current one; the choice is cleared.
     */
    public void setDatas(List<T> data) {
        mData = toArrayList(data);
        mSelected.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void removeItem(T item) {
        int position = mData.indexOf(item);
        if (position < 0) {
            return;
        }
        mData.remove(position);
        mSelected.clear();
        notifyDataSetChanged();
    }
}
