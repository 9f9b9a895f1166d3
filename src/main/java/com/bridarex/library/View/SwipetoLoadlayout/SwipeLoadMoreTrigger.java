/*
 * Contract for a load-more trigger, with one call to start loading and one to signal no more
 * content.
 */
package com.bridarex.library.View.SwipetoLoadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();

    void onNoMore();
}
