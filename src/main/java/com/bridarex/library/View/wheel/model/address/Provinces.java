/*
 * One province holding its cities, which in turn hold areas; the fields have no setters and come
 * from reflective parsing.
 */
package com.bridarex.library.View.wheel.model.address;

import java.util.List;

/**
 * 省
 */
public class Provinces {
    private String name;
    private List<Citys> citys;

    public String getName() {
        return name;
    }

    public List<Citys> getCitys() {
        return citys;
    }
}
