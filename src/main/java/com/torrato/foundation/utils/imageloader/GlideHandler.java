/*
 * Loads images into ImageView widgets through Glide. Every load shows the placeholder id from
 * setPlaceholder, and some loads also apply the error id from setError. Each load method builds a
 * request for a URL, resource id or file path and applies RequestOptions made by the helper
 * builders. The circle and rounded builders add a crop transformation on top of the plain
 * placeholder and error options. Two nested Glide targets show a decoded bitmap as a circular or
 * corner-rounded drawable.
 */
package com.torrato.foundation.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.torrato.foundation.utils.imageloader.transformation.GlideCircleTransformation;
import com.torrato.foundation.utils.imageloader.transformation.GlideRoundTransform;

import java.io.File;

class GlideHandler implements LoadHandler {

    /**
     * Drawable resource ids, both 0 until the setters run, for example until GlideFactory.init is
     * called with this handler.
     */
    private int mPlaceholder;
    private int mError;


    public void setPlaceholder(int placeholder) {
        mPlaceholder = placeholder;
    }

    public void setError(int error) {
        mError = error;
    }


    // 加载视频缩列图
    @Override
    public void loadCover(Context context, ImageView view, String url) {
        // frame(4000L) asks Glide for the video frame at 4000 microseconds (4 ms in). Only a
        // placeholder is applied, with no error drawable.
        Glide.with(context).load(url).apply(
                new RequestOptions().placeholder(mPlaceholder).frame(4000L)).into(view);
    }

    @Override
    public void loadImage(Context context, ImageView view, String url) {
        // URL loads set only the placeholder. mError is applied only to the resource-id load below
        // and to the round loads.
        Glide.with(context).load(url).apply(
                new RequestOptions().placeholder(mPlaceholder)).into(view);
    }

    @Override
    public void loadImage(Context context, ImageView view, int resId) {
        Glide.with(context).load(resId).apply(
                new RequestOptions().placeholder(mPlaceholder).error(mError)).into(view);
    }

    @Override
    public void loadLocalImage(Context context, ImageView view, String path) {
        // Wrapping the path in a File makes Glide read local storage instead of treating the
        // string as a URL.
        Glide.with(context).load(new File(path)).apply(
                new RequestOptions().placeholder(mPlaceholder)).into(view);
    }

    @Override
    public void loadCircleImage(Context context, ImageView view, String url) {
        // The one-argument circle builder uses mPlaceholder for both placeholder and error, so a
        // failed load shows the loading image.
        Glide.with(context).load(url)
                .apply(circleRequestOptions(mPlaceholder)).into(view);
    }

    @Override
    public void loadCircleImage(Context context, ImageView view, int resId) {
        Glide.with(context).load(resId)
                .apply(circleRequestOptions(mPlaceholder)).into(view);
    }

    @Override
    public void loadRoundImage(Context context, ImageView view, String url, float radius) {
        // Unlike the circle loads, the round loads pass mPlaceholder and mError separately, so a
        // failure shows the error image.
        Glide.with(context).load(url)
                .apply(roundRequestOptions(context, mPlaceholder, mError, radius)).into(view);
    }

    @Override
    public void loadRoundImage(Context context, ImageView view, int resId, float radius) {
        Glide.with(context).load(resId)
                .apply(roundRequestOptions(context, mPlaceholder, mError, radius)).into(view);
    }


    /**
     * One id serves as both placeholder and error. For example,
     * requestOptions(R.mipmap.image_loading) shows that image while loading and after a failure.
     */
    public RequestOptions requestOptions(int resId) {
        return requestOptions(resId, resId);
    }

    public RequestOptions requestOptions(int placeholder, int error) {
        return new RequestOptions().placeholder(placeholder).error(error);
    }

    public RequestOptions circleRequestOptions(int resId) {
        return circleRequestOptions(resId, resId);
    }

    public RequestOptions circleRequestOptions(int placeholder, int error) {
        // Starts from the plain options, so placeholder and error are kept, then adds the circle
        // crop.
        return requestOptions(placeholder, error).transform(new GlideCircleTransformation());
    }

    public RequestOptions roundRequestOptions(Context context, int placeholder, int error, float radius) {
        return requestOptions(placeholder, error).transform(new GlideRoundTransform(context, radius));
    }


    /**
     * Glide target that wraps the decoded bitmap in a RoundedBitmapDrawable marked circular before
     * putting it into the view.
     */
    final class CircleBitmapImageView extends BitmapImageViewTarget {

        private ImageView mImageView;

        CircleBitmapImageView(ImageView imageView) {
            super(imageView);
            this.mImageView = imageView;
        }

        @Override
        protected void setResource(Bitmap resource) {
            // view is the ImageView field inherited from the Glide target, the same one kept in
            // mImageView. Its context supplies the Resources that give the drawable the display
            // density.
            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            mImageView.setImageDrawable(circularBitmapDrawable);
        }

    }

    /**
     * Works like the circle target, but rounds the corners by mCornerRadius, a radius in pixels as
     * RoundedBitmapDrawable takes it.
     */
    final class RoundBitmapImageView extends BitmapImageViewTarget {

        private float mCornerRadius;
        private ImageView mImageView;

        RoundBitmapImageView(ImageView imageView, float cornerRadius) {
            super(imageView);
            this.mImageView = imageView;
            this.mCornerRadius = cornerRadius;
        }

        @Override
        protected void setResource(Bitmap resource) {
            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
            circularBitmapDrawable.setCornerRadius(this.mCornerRadius);
            mImageView.setImageDrawable(circularBitmapDrawable);
        }
    }

}
