package com.torrato.foundation.widget.banner;

import android.view.View;

/**
 * One banner page: initView looks up the page's views once, updateUI shows one item in them.
 */
public abstract class Holder<T> {

    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
