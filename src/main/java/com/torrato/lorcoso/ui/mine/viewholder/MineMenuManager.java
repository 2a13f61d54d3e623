/*
 * Picks the profile menu labels for an Identity from four fixed string arrays and returns them as
 * an ArrayList built by ArrayUtils.
 */
package com.torrato.lorcoso.ui.mine.viewholder;

import com.torrato.foundation.utils.ArrayUtils;
import com.torrato.lorcoso.enums.Identity;

import java.util.ArrayList;

public class MineMenuManager {
    private static String[] COMMON = new String[]{
            "我的购物车",
            "地址管理",
            "更换手机号",
            "我要升级",
            "售后客服"
    };

    private static String[] VIP = new String[]{
            "我的邀请人",
            "我的购物车",
            "地址管理",
            "更换手机号",
            "我要开店",
            "售后客服"
    };

    private static String[] PRIMARY = new String[]{
            "我的邀请人",
            "我的购物车",
            "地址管理",
            "更换手机号",
            "推广二维码",
            "试用装提货",
            "售后客服"
    };

    private static String[] SHAREHOLDER = new String[]{
            "剩余云库存",
            "我的邀请人",
            "我的购物车",
            "地址管理",
            "更换手机号",
            "推广二维码",
            "试用装提货",
            "售后客服"
    };

    /**
     * Identities are compared by reference, so any value other than COMMON, VIP or SHAREHOLDER,
     * null included, gets the PRIMARY labels. The label text also decides row behaviour in
     * MineMenuViewHolder, which matches the inviter and cloud stock labels by string.
     */
    public static ArrayList<String> getMineMenu(Identity current) {
        if (current == Identity.COMMON) {
            return ArrayUtils.getStringList(COMMON);
        } else if (current == Identity.VIP) {
            return ArrayUtils.getStringList(VIP);
        } else if (current == Identity.SHAREHOLDER) {
            return ArrayUtils.getStringList(SHAREHOLDER);
        } else {
            return ArrayUtils.getStringList(PRIMARY);
        }
    }
}
