// Stand-in for the Hyphenate help desk chat UI: there is no chat screen here, so setting it up has nothing to do.
package com.hyphenate.helpdesk.easeui;

import android.content.Context;

public class UIProvider {

    private static UIProvider instance;

    public static synchronized UIProvider getInstance() {
        if (instance == null) {
            instance = new UIProvider();
        }
        return instance;
    }

    public void init(Context context) {
    }
}
