package com.torrato.lorcoso.enums;

/**
 * The member's standing, which picks the menu of the mine screen (see MineMenuManager). MineFragment
 * maps member grade 0 to COMMON, 1 to VIP, 6 to SHAREHOLDER and any other grade to PRIMARY.
 */
public enum Identity {
    COMMON,
    VIP,
    PRIMARY,
    SHAREHOLDER
}
