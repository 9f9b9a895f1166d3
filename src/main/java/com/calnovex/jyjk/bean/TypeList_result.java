/*
 * Holds the licence-type list response: a code and a list of entries. Each entry pairs a display
 * name and licence class with the fieldName value sent in requests and an icon address.
 */
package com.calnovex.jyjk.bean;

import java.util.List;

/**
 * 驾照类型列表
 */
public class TypeList_result {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;//名称，如 小汽车
        private String type;//驾照类别，如 C1/C2/C3
        private String fieldName;//请求用的类型，如 CAR
        private String icon;//图标地址

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getIcon() {
            return icon;
        }
    }
}
