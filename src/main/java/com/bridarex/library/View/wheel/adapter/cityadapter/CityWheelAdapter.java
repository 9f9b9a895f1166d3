/*
 * Shows each Citys entry's name as a wheel row. The list is stored as passed, and getItemsCount
 * calls size() on it with no check, so a null list is not allowed.
 */
package com.bridarex.library.View.wheel.adapter.cityadapter;

import android.content.Context;

import com.bridarex.library.View.wheel.adapter.AbstractWheelTextAdapter;
import com.bridarex.library.View.wheel.model.address.Citys;

import java.util.List;

/**
 * 市的滚轮适配器
 */
public class CityWheelAdapter extends AbstractWheelTextAdapter {
    private List<Citys> list;

    public CityWheelAdapter(Context context, List<Citys> list) {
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
