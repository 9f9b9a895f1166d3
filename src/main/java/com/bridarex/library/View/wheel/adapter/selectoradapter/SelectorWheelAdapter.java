/*
 * Shows each Selector's name as a wheel row. Unlike the address adapters, a null list just gives
 * no rows; getItemText is then not reached through WheelView, which asks only for indexes below
 * the count.
 */
package com.bridarex.library.View.wheel.adapter.selectoradapter;

import android.content.Context;

import com.bridarex.library.View.wheel.adapter.AbstractWheelTextAdapter;
import com.bridarex.library.View.wheel.model.selector.Selector;

import java.util.List;

/**
 * Selector 列表的滚轮适配器（列表为 null 时没有项）
 */
public class SelectorWheelAdapter extends AbstractWheelTextAdapter {
    private List<Selector> data;

    public SelectorWheelAdapter(Context context, List<Selector> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemsCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return data.get(index).getName();
    }
}
