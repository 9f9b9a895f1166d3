/*
 * Top-level parsed object; provinces has no setter, so only reflective parsing such as Gson's
 * fills it.
 */
package com.bridarex.library.View.wheel.model.address;

import java.util.List;

/**
 * province.json 的根：省列表
 */
public class AddressBean {
    private List<Provinces> provinces;

    public List<Provinces> getProvinces() {
        return provinces;
    }
}
