/*
 * Event with one public integer type set by the sender.
 */
package com.torrato.lorcoso.utils.event.bean;

/**
 * Function:刷新购物车数量
 */
public class RefreshShopCartEvent {
    public int type;
    public RefreshShopCartEvent(int type) {
        this.type = type;
    }

}
