package com.torrato.lorcoso.model.base;

/**
 * Row model of a multi-type list whose row shows one item, such as the member card.
 */
public class BaseViewHolderModelItem<T> {

    private T data;

    /**
     * Null until setData runs.
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
