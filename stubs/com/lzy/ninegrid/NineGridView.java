// Stand-in for NineGridView: lays out up to nine images in a grid (one image larger, four as two by two), loaded through a static ImageLoader.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridView extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private static ImageLoader sImageLoader;

    private final List<ImageView> mImageViews = new ArrayList<>();
    private final int mGap;
    private NineGridViewAdapter mAdapter;
    private int mCount;
    private int mColumns;
    private int mRows;
    private int mCellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The spacing is fixed at 3 dp in this stub. The library reads the spacing, the largest
        // count and the single image's size from layout attributes, which are ignored here.
        mGap = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return sImageLoader;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        List<ImageInfo> infos = adapter.getImageInfo();
        // Images past the ninth are dropped silently, unlike the library, which marks the last
        // cell with how many are left.
        mCount = infos == null ? 0 : Math.min(MAX_COUNT, infos.size());
        removeAllViews();
        if (mCount == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mColumns = mCount == 4 ? 2 : Math.min(3, mCount);
        mRows = (mCount + mColumns - 1) / mColumns;
        for (int i = 0; i < mCount; i++) {
            ImageView imageView = getImageView(i);
            addView(imageView);
            if (sImageLoader != null) {
                sImageLoader.onDisplayImage(getContext(), imageView, infos.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        if (position < mImageViews.size()) {
            return mImageViews.get(position);
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xFFEEEEEE);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter != null) {
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, position, mAdapter.getImageInfo());
                }
            }
        });
        mImageViews.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (mCount > 0) {
            // A single image takes two thirds of the width; otherwise three cells fit in a row.
            mCellSize = mCount == 1 ? innerWidth * 2 / 3 : (innerWidth - 2 * mGap) / 3;
            height = mRows * mCellSize + (mRows - 1) * mGap + getPaddingTop() + getPaddingBottom();
            int cellSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / mColumns;
            int column = i % mColumns;
            int left = getPaddingLeft() + column * (mCellSize + mGap);
            int top = getPaddingTop() + row * (mCellSize + mGap);
            getChildAt(i).layout(left, top, left + mCellSize, top + mCellSize);
        }
    }

    /** Loads an address into an image view for the grid and its preview. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        /**
         * Never called in this stub. The library's preview uses it to show the cached thumbnail
         * while the large image loads.
         */
        Bitmap getCacheImage(String url);
    }
}
