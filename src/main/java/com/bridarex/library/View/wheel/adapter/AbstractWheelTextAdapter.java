/*
 * Gives a WheelView its row count, labels, text size and color; subclasses supply only the count
 * and each row's text.
 */
package com.bridarex.library.View.wheel.adapter;

import android.content.Context;
import android.util.TypedValue;

/**
 * 文字滚轮的适配器：子类给出项数和每一项的文字
 */
public abstract class AbstractWheelTextAdapter {
    /** 默认文字颜色 */
    private static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    /** 默认文字大小（sp） */
    private static final int DEFAULT_TEXT_SIZE = 18;

    private final float textSize;

    protected AbstractWheelTextAdapter(Context context) {
        // Converted to pixels once, with this context's metrics; WheelView copies it into its
        // paint and makes rows twice this tall.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE,
                context.getResources().getDisplayMetrics());
    }

    /** 项数 */
    public abstract int getItemsCount();

    /** 第 index 项的文字 */
    protected abstract CharSequence getItemText(int index);

    /** 供 WheelView 取第 index 项的文字 */
    public CharSequence getItemLabel(int index) {
        // Public bridge to the protected getItemText, so WheelView can read labels from another
        // package.
        return getItemText(index);
    }

    /** 文字大小（px） */
    public float getTextSize() {
        return textSize;
    }

    /** 文字颜色 */
    public int getTextColor() {
        return DEFAULT_TEXT_COLOR;
    }
}
