/*
 * Builds a FrameLayout holding a SwipeRefreshLayout that wraps a RecyclerView, and turns pull
 * gestures and scrolling into OnRecyclerRefreshListener calls. Setup order matters:
 * setLayoutManager must come before setAdapter, because setAdapter hands the adapter to the layout
 * manager, and enableLoadDoneTip only after setAdapter. The scroll listener asks the
 * ILayoutManager whether the footer has been reached, so both must be set before a listener is
 * registered and the list scrolls.
 */
package com.bridarex.library.pullrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bridarex.library.pullrecyclerview.layoutmanager.ILayoutManager;

/**
 * SwipeRefreshLayout 包一个 RecyclerView：下拉刷新回调 onPullRefresh，
 * 向上滑到最后一行回调 onLoadMore，数据全部加载完成时可在底部显示提示语
 */
public class PullRecyclerView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ILayoutManager layoutManager;
    private BaseRecyclerAdapter adapter;
    private OnRecyclerRefreshListener listener;
    /** 本次滑动已经回调过 onLoadMore*/
    private boolean isLoadingMore;

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reset when scrolling settles, so the next scroll gesture can trigger
                    // onLoadMore again.
                    isLoadingMore = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only while scrolling toward later rows (dy > 0), at most once per gesture,
                // once the layout manager reports the footer reached for the adapter's current
                // count.
                if (dy > 0 && !isLoadingMore && listener != null
                        && layoutManager.isScrollToFooter(adapter.getItemCount())) {
                    isLoadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setLayoutManager(ILayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // The RecyclerView gets the wrapped layout manager, while this view keeps the
        // ILayoutManager for footer checks.
        recyclerView.setLayoutManager(layoutManager.getLayoutManager());
    }

    /** 设置适配器，先调用 setLayoutManager*/
    public void setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        layoutManager.setRecyclerAdapter(adapter);
    }

    /** 下拉刷新圆圈的颜色*/
    public void setColorSchemeResources(int... colorResIds) {
        swipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    /** 是否可以下拉刷新*/
    public void enablePullRefresh(boolean enable) {
        // A disabled SwipeRefreshLayout ignores the pull gesture, so onPullRefresh is not called.
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setOnRecyclerRefreshListener(OnRecyclerRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * 数据全部加载完成时，是否在列表底部显示提示语（在 setAdapter 之后调用）
     * @param enable 是否显示
     * @param tip    提示语的字符串资源
     */
    public void enableLoadDoneTip(boolean enable, int tip) {
        adapter.setLoadDoneTip(enable, tip);
    }

    /** 下拉刷新：回调 onPullRefresh，回调返回后收起刷新圆圈*/
    @Override
    public void onRefresh() {
        if (listener != null) {
            listener.onPullRefresh();
        }
        // The spinner is hidden as soon as onPullRefresh returns, so it does not wait for work the
        // listener starts in the background.
        swipeRefreshLayout.setRefreshing(false);
    }

    public interface OnRecyclerRefreshListener {
        void onPullRefresh();

        void onLoadMore();
    }
}
