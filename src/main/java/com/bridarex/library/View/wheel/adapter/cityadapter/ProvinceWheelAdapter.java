/*
 * Shows each Provinces entry's name as a wheel row. The given list is kept by reference, and
 * getItemsCount calls size() on it without a null check, so it must be non-null.
 */
package com.bridarex.library.View.wheel.adapter.cityadapter;

import android.content.Context;

import com.bridarex.library.View.wheel.adapter.AbstractWheelTextAdapter;
import com.bridarex.library.View.wheel.model.address.Provinces;

import java.util.List;

/**
 * 省的滚轮适配器
 */
public class ProvinceWheelAdapter extends AbstractWheelTextAdapter {
    private List<Provinces> list;

    public ProvinceWheelAdapter(Context context, List<Provinces> list) {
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
