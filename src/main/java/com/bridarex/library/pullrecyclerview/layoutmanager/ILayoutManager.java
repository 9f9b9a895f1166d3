/*
 * Wraps a RecyclerView.LayoutManager behind calls that report the first and last visible
 * positions, whether the footer is reached for a given item count, and that accept the adapter.
 */
package com.bridarex.library.pullrecyclerview.layoutmanager;

import android.support.v7.widget.RecyclerView;

import com.bridarex.library.pullrecyclerview.BaseRecyclerAdapter;

public interface ILayoutManager {
    RecyclerView.LayoutManager getLayoutManager();
    boolean isScrollToFooter(int totalItemCount);
    int getFirstVisibleItemPosition();
    int getLastVisibleItemPosition();
    void setRecyclerAdapter(BaseRecyclerAdapter adapter);
}
