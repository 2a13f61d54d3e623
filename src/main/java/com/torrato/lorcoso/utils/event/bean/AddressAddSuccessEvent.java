/*
 * Carries no data; receivers react to the event type alone.
 */
package com.torrato.lorcoso.utils.event.bean;

/**
 * Function:收货地址添加成功
 */
public class AddressAddSuccessEvent {
    public AddressAddSuccessEvent() {
    }
}
