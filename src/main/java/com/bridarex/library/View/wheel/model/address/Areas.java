/*
 * One area entry; name has no setter and comes from parsed data.
 */
package com.bridarex.library.View.wheel.model.address;

/**
 * 区
 */
public class Areas {
    private String name;

    public String getName() {
        return name;
    }
}
