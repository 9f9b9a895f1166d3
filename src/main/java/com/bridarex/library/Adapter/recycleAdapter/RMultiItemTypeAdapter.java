package com.bridarex.library.Adapter.recycleAdapter;

import android.support.v7.widget.RecyclerView;

/**
 * 多类型条目的 RecyclerView 适配器基类
 */
public abstract class RMultiItemTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
