/*
 * Publish content kinds, each tied to a fixed numeric code.
 */
package com.torrato.lorcoso.ui.publish.enums;

public enum PubishType {
    IMAGE(0),
    VIDEO(1);
    int code;

    PubishType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
