/*
 * One city with its areas; both fields lack setters and are filled by reflective parsing.
 */
package com.bridarex.library.View.wheel.model.address;

import java.util.List;

/**
 * 市
 */
public class Citys {
    private String name;
    private List<Areas> areas;

    public String getName() {
        return name;
    }

    public List<Areas> getAreas() {
        return areas;
    }
}
