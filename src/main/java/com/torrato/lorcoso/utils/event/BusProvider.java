package com.torrato.lorcoso.utils.event;

import com.squareup.otto.Bus;

/**
 * The app's one otto event bus. Screens register through needRegisterEvent; posts and handlers run
 * on the main thread.
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
