package com.torrato.foundation.widget;

/**
 * What a list load is for: the first load, a pull-to-refresh, or the next page.
 */
public enum ListRefreshState {
    LS_INIT,
    LS_Refresh,
    LS_LoadMore
}
