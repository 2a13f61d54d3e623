package com.torrato.lorcoso.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;

/**
 * Listens for connectivity changes for the whole app (registered once by AppContext) and tells
 * each registered NetChangeObserver whether the device is now connected. Screens add their
 * observer while they are in front (BaseActivity onResume / onPause).
 */
public class NetStateReceiver extends BroadcastReceiver {

    private static final ArrayList<NetChangeObserver> sObservers = new ArrayList<>();
    private static NetStateReceiver sReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // The state is read from the active connection, not from the broadcast's extras, which
        // describe only the network that changed.
        NetUtils.NetType type = NetUtils.getNetType(context);
        // A copy, so an observer may remove itself while being told.
        for (NetChangeObserver observer : new ArrayList<>(sObservers)) {
            if (type == NetUtils.NetType.NONE) {
                observer.onNetDisConnect();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    /**
     * Registers the receiver with the application context; later calls do nothing.
     */
    public static void registerNetworkStateReceiver(Context context) {
        if (sReceiver != null) {
            return;
        }
        sReceiver = new NetStateReceiver();
        context.getApplicationContext().registerReceiver(sReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void registerObserver(NetChangeObserver observer) {
        if (observer != null && !sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    public static void removeRegisterObserver(NetChangeObserver observer) {
        sObservers.remove(observer);
    }
}
