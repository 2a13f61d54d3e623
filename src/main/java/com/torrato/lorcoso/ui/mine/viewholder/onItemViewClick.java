/*
 * Callback for a click on a list item, giving its position and view.
 */
package com.torrato.lorcoso.ui.mine.viewholder;

import android.view.View;

public interface onItemViewClick {
    void onClick(int position, View view);
}
