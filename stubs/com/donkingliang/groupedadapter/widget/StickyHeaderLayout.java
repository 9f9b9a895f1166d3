/* Replacement for the GroupedRecyclerViewAdapter library (com.donkingliang.groupedadapter, not served):
 * own code written from the app's callers (the question-grid layouts and activities). */
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * 包住分组 RecyclerView 的布局: 吸顶时在顶部显示当前组组头的一份拷贝,
 * 下一组的组头滚上来时把它推上去。
 */
public class StickyHeaderLayout extends FrameLayout {

    private RecyclerView mRecyclerView;
    /** 吸顶组头的容器, 盖在 RecyclerView 上面 */
    private FrameLayout mStickyLayout;
    private BaseViewHolder mStickyHolder;
    private GroupedRecyclerViewAdapter mAdapter;
    /** 吸顶组头当前绑定的组, -1 表示需要重新绑定 */
    private int mStickyGroup = -1;
    private boolean mSticky = true;

    private final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            updateStickyView();
        }
    };

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataChanged();
        }
    };

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RecyclerView && mRecyclerView == null) {
            mRecyclerView = (RecyclerView) child;
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // 布局过程中 (RecyclerView 布局完也会回调) 改动控件会丢掉重新布局的请求, 放到之后做
                    if (isInLayout()) {
                        postUpdate();
                    } else {
                        updateStickyView();
                    }
                }
            });
            mStickyLayout = new FrameLayout(getContext());
            mStickyLayout.setVisibility(GONE);
            super.addView(mStickyLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 是否吸顶显示组头
     */
    public void setSticky(boolean sticky) {
        mSticky = sticky;
        postUpdate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 列表重新布局 (数据刷新、首次显示) 后再对齐一次
        postUpdate();
    }

    private void dataChanged() {
        mStickyGroup = -1;
        postUpdate();
    }

    private void postUpdate() {
        removeCallbacks(mUpdateRunnable);
        post(mUpdateRunnable);
    }

    private void updateStickyView() {
        if (mRecyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (!mSticky || !(adapter instanceof GroupedRecyclerViewAdapter)
                || !(layoutManager instanceof LinearLayoutManager)) {
            mStickyLayout.setVisibility(GONE);
            return;
        }
        GroupedRecyclerViewAdapter grouped = (GroupedRecyclerViewAdapter) adapter;
        if (grouped != mAdapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mObserver);
            }
            mAdapter = grouped;
            mAdapter.registerAdapterDataObserver(mObserver);
            mStickyLayout.removeAllViews();
            mStickyHolder = null;
            mStickyGroup = -1;
        }

        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int group = first == RecyclerView.NO_POSITION ? -1 : grouped.getGroupPositionForPosition(first);
        if (group < 0 || !grouped.hasHeader(group)) {
            mStickyLayout.setVisibility(GONE);
            return;
        }
        if (mStickyHolder == null) {
            // One holder built with TYPE_HEADER serves every group, so a group's own header view
            // type is not used; the library keeps a sticky holder for each view type.
            mStickyHolder = grouped.onCreateViewHolder(mStickyLayout, GroupedRecyclerViewAdapter.TYPE_HEADER);
            mStickyLayout.addView(mStickyHolder.itemView);
        }
        if (group != mStickyGroup) {
            grouped.onBindHeaderViewHolder(mStickyHolder, group);
            mStickyGroup = group;
        }
        if (mStickyLayout.getVisibility() != VISIBLE) {
            mStickyLayout.setVisibility(VISIBLE);
        }

        // 下一组的第一项顶到吸顶组头时, 把吸顶组头往上推
        int top = mRecyclerView.getPaddingTop();
        int height = mStickyLayout.getHeight();
        int offset = 0;
        int next = group + 1;
        if (next < grouped.getGroupCount()) {
            View nextView = layoutManager.findViewByPosition(grouped.getPositionForGroupHeader(next));
            if (nextView != null && nextView.getTop() < top + height) {
                offset = nextView.getTop() - top - height;
            }
        }
        mStickyLayout.setTranslationY(mRecyclerView.getTop() + top + offset - mStickyLayout.getTop());
    }
}
