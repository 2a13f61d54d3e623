/*
 * Wraps one inflated dialog layout and finds its child views by id, caching each one after it is
 * first found. The setters look a view up through getView and do nothing when the layout has no
 * such id. Images are loaded through a caller-supplied ImageLoader, so this class never fetches
 * image data itself.
 */
package com.torrato.foundation.utils.alertdialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Holds a dialog's content view and sets texts, images, listeners and visibility on its children
 * by id; an id the layout does not have is skipped.
 */
public class DialogViewHelper {

    /**
     * Loads source into an image view; the caller picks how (e.g. with the app's image loader).
     */
    public abstract static class ImageLoader {

        /**
         * What to load, e.g. a URL or path; it is handed back to loadImage unchanged.
         */
        private final String source;

        public ImageLoader(String source) {
            this.source = source;
        }

        public String getSource() {
            return source;
        }

        public abstract void loadImage(ImageView imageView, String source);
    }

    private final View mContentView;
    /**
     * Found views kept by id; weak references let a view be collected, and a cleared entry is
     * simply looked up again.
     */
    private final SparseArray<WeakReference<View>> mViews = new SparseArray<>();

    public DialogViewHelper(Context context, int layoutResId) {
        // Inflated with no parent, so the root's layout_ attributes have no parent to apply to
        // until the view is attached.
        this(LayoutInflater.from(context).inflate(layoutResId, null));
    }

    public DialogViewHelper(View contentView) {
        mContentView = contentView;
    }

    public View getContentView() {
        return mContentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        WeakReference<View> reference = mViews.get(viewId);
        View view = reference == null ? null : reference.get();
        if (view == null) {
            // An id the layout lacks gives null and is not cached, so each later call searches
            // again.
            view = mContentView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, new WeakReference<>(view));
            }
        }
        // Unchecked cast: the caller must use an id of the right type, e.g. setText on an
        // ImageView id fails with ClassCastException.
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
    }

    public void setImage(int viewId, ImageLoader imageLoader) {
        ImageView view = getView(viewId);
        if (view != null && imageLoader != null) {
            // Only a loader is needed; its own source is passed back to it.
            imageLoader.loadImage(view, imageLoader.getSource());
        }
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setVisible(int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
