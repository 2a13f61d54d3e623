package com.torrato.foundation.widget.decortion;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical gaps in a list: space pixels between rows, and above the first and below the last row
 * too when includeEdge is true.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;

    /**
     * Gaps around the edges too.
     */
    public SpaceItemDecoration(int space) {
        this(space, true);
    }

    public SpaceItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position > 0 || includeEdge) {
            outRect.top = space;
        }
        if (includeEdge && position == state.getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
