package com.ralnefen.myb11.model;

/**
 * One key/value row of a BasicAdapter list: the value is the text shown, the key is what the
 * chosen row hands back.
 */
public class BasicItem {

    private String key;
    private String value;

    public BasicItem(String key, String value) {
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
