/*
 * Enumerates three outcomes of a permission lookup: granted, denied, not found.
 */
package com.common.lib.runtimepermissions;

enum Permissions {
    /**
     * 授权
     */
    GRANTED,
    /**
     * 拒绝
     */
    DENIED,
    /**
     * 未找到
     */
    NOT_FOUND;
}
