/*
 * Serializable event with no fields; its type alone is the signal.
 */
package com.torrato.lorcoso.utils.event.bean;

import java.io.Serializable;

public class RefreshUserInfoEvent implements Serializable {

    public RefreshUserInfoEvent() {
    }

}
