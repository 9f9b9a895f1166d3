/*
 * Shows each Areas entry's name as a wheel row. The list reference is kept as given, and
 * getItemsCount calls size() on it directly, so it must not be null.
 */
package com.bridarex.library.View.wheel.adapter.cityadapter;

import android.content.Context;

import com.bridarex.library.View.wheel.adapter.AbstractWheelTextAdapter;
import com.bridarex.library.View.wheel.model.address.Areas;

import java.util.List;

/**
 * 区的滚轮适配器
 */
public class AreaWheelAdapter extends AbstractWheelTextAdapter {
    private List<Areas> list;

    public AreaWheelAdapter(Context context, List<Areas> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return list.get(index).getName();
    }
}
