/*
 * Event holding one integer type given at construction.
 */
package com.torrato.lorcoso.utils.event.bean;

public class TabChangeEvent  {
    public int type;

    public TabChangeEvent(int type) {
        this.type = type;
    }
}
