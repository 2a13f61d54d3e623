/*
 * Pager adapter that shows one page per image URL: createItemView inflates the page layout,
 * binderItemView fills it for a position, and getCount sizes the pager from the list. The page
 * layout also contains a CoverVideoPlayer, which this adapter always hides, so every page shows
 * only its image.
 */
package com.torrato.lorcoso.ui.activity.goods;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.foundation.widget.adapter.RecyclerPagerAdapter;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.widget.CoverVideoPlayer;

import java.util.ArrayList;

public class ImagePageAdapter extends RecyclerPagerAdapter {
    private ArrayList<String> images;
    private LayoutInflater mInflater;

    public ImagePageAdapter(Context context, ArrayList<String> images) {
        // The list is kept by reference, so the page count follows images.size() whenever the
        // pager asks.
        this.images = images;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected View createItemView(ViewGroup container) {
        return mInflater.inflate(R.layout.item_good_image_layout, container, false);
    }

    @Override
    public void binderItemView(View itemView, int position) {
        ImageView imageView = itemView.findViewById(R.id.iv_image);
        CoverVideoPlayer videoPlayer = itemView.findViewById(R.id.iv_player);
        // The player is hidden on every bind, so a reused page view never shows it.
        videoPlayer.setVisibility(View.GONE);
        ImageLoader.loadImage(imageView, images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
