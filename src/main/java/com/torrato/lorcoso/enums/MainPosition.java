package com.torrato.lorcoso.enums;

/**
 * The tab MainActivity opens on.
 */
public enum MainPosition {
    HOME,
    CIRCLE,
    EDUCATION,
    MINE
}
