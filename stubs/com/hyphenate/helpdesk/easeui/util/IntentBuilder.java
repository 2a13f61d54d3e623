// Stand-in for the Hyphenate help desk chat UI: builds the intent that asks for a chat with a service account; no screen here answers it.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

public class IntentBuilder {

    public static final String ACTION_CHAT = "com.hyphenate.helpdesk.action.CHAT";
    public static final String EXTRA_SERVICE_IM_NUMBER = "service_im_number";

    private final Context context;
    private String serviceIMNumber;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    /** An implicit intent (action ACTION_CHAT) limited to this app's package, naming the service account. */
    public Intent build() {
        Intent intent = new Intent(ACTION_CHAT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        return intent;
    }
}
