/*
 * Callback for network changes: connection with its NetUtils.NetType, or disconnection.
 */
package com.torrato.lorcoso.utils.net;

public interface NetChangeObserver {

    void onNetConnected(NetUtils.NetType type);

    void onNetDisConnect();
}
