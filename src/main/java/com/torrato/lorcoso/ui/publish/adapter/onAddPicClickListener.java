/*
 * Callback the image grid fires when its trailing add cell is tapped.
 */
package com.torrato.lorcoso.ui.publish.adapter;

public interface onAddPicClickListener {
    void onAddPicClick();
}
