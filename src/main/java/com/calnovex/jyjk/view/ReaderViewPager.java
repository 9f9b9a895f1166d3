/*
 * A ViewPager subclass that adds no behavior; its two constructors support creation from code and
 * inflation from XML.
 */
package com.calnovex.jyjk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 做题页的翻页控件，一页一道题。
 */
public class ReaderViewPager extends ViewPager {

    public ReaderViewPager(Context context) {
        super(context);
    }

    public ReaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
