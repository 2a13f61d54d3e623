package com.torrato.foundation.widget.banner;

import android.view.View;

/**
 * Tells a ConvenientBanner which layout each page inflates and which Holder binds it.
 */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
