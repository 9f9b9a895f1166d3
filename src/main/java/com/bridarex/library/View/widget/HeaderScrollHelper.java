/*
 * Holds only ScrollableContainer, whose default getScrollableView returns null unless an
 * implementer overrides it.
 */
package com.bridarex.library.View.widget;

import android.view.View;

/**
 * 头部滚动辅助
 */
public class HeaderScrollHelper {

    /**
     * 可滚动的容器，提供内部的可滚动 View
     */
    public interface ScrollableContainer {
        default View getScrollableView() {
            return null;
        }
    }
}
