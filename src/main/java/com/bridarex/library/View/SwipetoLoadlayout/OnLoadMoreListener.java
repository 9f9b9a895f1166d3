/*
 * Callback with a single no-argument method for requesting more content.
 */
package com.bridarex.library.View.SwipetoLoadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
