/* Replacement for the GroupedRecyclerViewAdapter library (com.donkingliang.groupedadapter, not served):
 * own code written from the app's callers (the grouped adapters in com.calnovex.jyjk.adapter). */
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * 分组的 RecyclerView 适配器: 每组依次排成 组头(可选)、子项、组尾(可选) 的平铺位置。
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the position here, while the library asks getHeaderViewType,
        // getFooterViewType and getChildViewType, which subclasses can override to get more view
        // types; those hooks do not exist in this stub.
        return judgeType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == TYPE_HEADER) {
            layoutId = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layoutId = getFooterLayout(viewType);
        } else {
            layoutId = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = judgeType(position);
        int groupPosition = getGroupPositionForPosition(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            onBindChildViewHolder(holder, groupPosition, getChildPositionForPosition(groupPosition, position));
        }
    }

    /**
     * 刷新全部数据
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * 平铺位置上的条目类型: TYPE_HEADER, TYPE_FOOTER 或 TYPE_CHILD
     */
    public int judgeType(int position) {
        int groupCount = getGroupCount();
        int itemCount = 0;
        for (int i = 0; i < groupCount; i++) {
            boolean header = hasHeader(i);
            if (header && position == itemCount) {
                return TYPE_HEADER;
            }
            itemCount += countGroupItem(i);
            if (position < itemCount) {
                return hasFooter(i) && position == itemCount - 1 ? TYPE_FOOTER : TYPE_CHILD;
            }
        }
        throw new IndexOutOfBoundsException("position " + position + " >= item count " + itemCount);
    }

    /**
     * 平铺位置所在的组, 超出范围时返回 -1
     */
    public int getGroupPositionForPosition(int position) {
        int groupCount = getGroupCount();
        int itemCount = 0;
        for (int i = 0; i < groupCount; i++) {
            itemCount += countGroupItem(i);
            if (position < itemCount) {
                return position >= 0 ? i : -1;
            }
        }
        return -1;
    }

    /**
     * 平铺位置在组内的子项下标
     */
    public int getChildPositionForPosition(int groupPosition, int position) {
        return position - getPositionForGroupHeader(groupPosition) - (hasHeader(groupPosition) ? 1 : 0);
    }

    /**
     * 组的第一个平铺位置 (有组头时即组头的位置)
     */
    public int getPositionForGroupHeader(int groupPosition) {
        int itemCount = 0;
        for (int i = 0; i < groupPosition; i++) {
            itemCount += countGroupItem(i);
        }
        return itemCount;
    }

    /** 一组占用的平铺位置数 */
    private int countGroupItem(int groupPosition) {
        int count = getChildrenCount(groupPosition);
        if (hasHeader(groupPosition)) {
            count++;
        }
        if (hasFooter(groupPosition)) {
            count++;
        }
        return count;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);
}
