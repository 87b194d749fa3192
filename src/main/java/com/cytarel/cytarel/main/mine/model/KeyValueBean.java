package com.cytarel.cytarel.main.mine.model;

/**
 * One row of a table: a label and its value.
 */
public class KeyValueBean {
    private String key;
    private String value;

    /**
     * Label and value are fixed once the row is built.
     */
    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
