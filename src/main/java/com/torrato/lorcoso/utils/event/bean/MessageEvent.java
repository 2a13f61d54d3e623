/*
 * Serializable event carrying one integer flag chosen by the sender.
 */
package com.torrato.lorcoso.utils.event.bean;

import java.io.Serializable;

public class MessageEvent implements Serializable {
    public int flag;

    public MessageEvent(int flag) {
        this.flag = flag;
    }

}
