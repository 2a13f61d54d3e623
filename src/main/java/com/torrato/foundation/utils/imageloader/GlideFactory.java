/*
 * Builds Glide-backed image handlers and keeps the most recently created one. create() makes a new
 * handler and keeps it in a field, which getLoadHandler() returns. init() sets the loading and
 * error drawables on the handler it is given. clear() empties Glide's memory cache at once and its
 * disk cache on a new thread.
 */
package com.torrato.foundation.utils.imageloader;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.torrato.foundation.R;

/**
 * Creates Glide-backed handlers and holds the most recent one, which getLoadHandler() hands back.
 */
class GlideFactory implements ImageFactory<GlideHandler> {

    /**
     * Null until create() runs. Each create() call replaces it, so getLoadHandler() returns only
     * the latest handler.
     */
    private GlideHandler glideHandler;

    @Override
    public GlideHandler create() {
        glideHandler = new GlideHandler();
        return glideHandler;
    }

    @Override
    public void init(Application context, GlideHandler glideHandler) {
        // These ids are set on the handler passed in, not on the stored field, so a handler passed
        // in from elsewhere is configured without being kept here.
        glideHandler.setPlaceholder(R.mipmap.image_loading);
        glideHandler.setError(R.mipmap.image_load_err);
    }

    @Override
    public int getLoadingPic(Context context) {
        return R.mipmap.image_loading;
    }

    @Override
    public int getErrorPic(Context context) {
        return R.mipmap.image_load_err;
    }

    @Override
    public void clear(Context context) {
        Glide.get(context).clearMemory();
        // Glide requires its disk cache to be cleared off the main thread, so this step runs on a
        // separate thread while the memory cache is cleared on the calling thread.
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }

    @Override
    public GlideHandler getLoadHandler() {
        return glideHandler;
    }

}
