package com.torrato.foundation.utils.imageloader;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The app's one entry for loading images: each call goes to the LoadHandler that the Glide
 * factory made and set up in init().
 */
public class ImageLoader {

    private static GlideFactory sFactory;
    private static GlideHandler sHandler;

    /**
     * Called once from Application.onCreate.
     */
    public static synchronized void init(Application application) {
        sFactory = new GlideFactory();
        sHandler = sFactory.create();
        sFactory.init(application, sHandler);
    }

    /**
     * The handler, set up on first use from the view's application when init() has not run.
     */
    private static synchronized GlideHandler handler(Context context) {
        if (sHandler == null) {
            init((Application) context.getApplicationContext());
        }
        return sFactory.getLoadHandler();
    }

    public static void loadImage(ImageView view, String url) {
        loadImage(view.getContext(), view, url);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        handler(context).loadImage(context, view, url);
    }

    /**
     * With its own image shown while loading and when the load fails, e.g. a banner default.
     */
    public static void loadImage(Context context, ImageView view, String url, int defaultResId) {
        GlideHandler handler = handler(context);
        Glide.with(context).load(url).apply(handler.requestOptions(defaultResId)).into(view);
    }

    public static void loadLocalImage(ImageView view, String path) {
        Context context = view.getContext();
        handler(context).loadLocalImage(context, view, path);
    }

    public static void loadCircleImage(ImageView view, String url) {
        Context context = view.getContext();
        handler(context).loadCircleImage(context, view, url);
    }

    /**
     * Corners rounded by radius dp.
     */
    public static void loadRoundImage(ImageView view, String url, float radius) {
        Context context = view.getContext();
        handler(context).loadRoundImage(context, view, url, radius);
    }
}
