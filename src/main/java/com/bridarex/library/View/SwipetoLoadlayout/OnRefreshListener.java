/*
 * Callback with a single no-argument method for requesting a refresh.
 */
package com.bridarex.library.View.SwipetoLoadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
