/*
 * Serializable holder pairing a menu string with a showRight flag.
 */
package com.torrato.lorcoso.model.bean;

import java.io.Serializable;

/**
 * 点击后菜单信息
 */
public class MineMenu implements Serializable {
    private String menu;
    private boolean showRight;
}
