/*
 * A single named choice; the name set in the constructor is what SelectorWheelAdapter shows.
 */
package com.bridarex.library.View.wheel.model.selector;

/**
 * 单轮选择的一项
 */
public class Selector {
    private String name;

    public Selector(String name) {
        this.name = name;
    }

    /** 显示的名称 */
    public String getName() {
        return name;
    }
}
