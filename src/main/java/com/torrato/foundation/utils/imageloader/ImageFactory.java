package com.torrato.foundation.utils.imageloader;

import android.app.Application;
import android.content.Context;

/**
 * Contract for an image backend: create and configure a LoadHandler, report its loading and error
 * images, clear caches.
 */
public interface ImageFactory<T extends LoadHandler> {

    T create();

    void init(Application context, T loadHandler);

    int getLoadingPic(Context context);

    int getErrorPic(Context context);

    void clear(Context context);

    T getLoadHandler();

}
