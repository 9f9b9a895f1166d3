/*
 * Contract for a refresh trigger with one no-argument method to start a refresh.
 */
package com.bridarex.library.View.SwipetoLoadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
