package com.torrato.foundation.utils.navigationbar;

/**
 * Contract for a title bar: give its layout id, then fill its views.
 */
public interface INavigationBar {

    int bindLayoutId();

    void applyView();

}
