package com.torrato.lorcoso.model.base;

import java.util.ArrayList;

/**
 * Row model of a multi-type list whose row shows a list of T (menu names, banners, goods,
 * progress entries), with an optional text for the row.
 */
public class BaseViewHolderModel<T> {

    public String content = "";
    private ArrayList<T> data;

    /**
     * Null until setData runs.
     */
    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
