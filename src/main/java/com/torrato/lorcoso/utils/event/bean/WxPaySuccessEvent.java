/*
 * Event with no fields; its class alone serves as the signal.
 */
package com.torrato.lorcoso.utils.event.bean;

public class WxPaySuccessEvent  {
    public WxPaySuccessEvent() {
    }
}
