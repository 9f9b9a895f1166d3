/*
 * Adds nothing to RecyclerView.ViewHolder; its constructor just passes the item view to the
 * superclass.
 */
package com.bridarex.library.pullrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * BaseRecyclerAdapter 使用的ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
