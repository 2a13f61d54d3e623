/*
 * Shows messages through one shared Toast created from the application context, so each new
 * message replaces the text of the previous one instead of queuing another toast.
 */
package com.torrato.lorcoso.utils.system;

import android.widget.Toast;

import com.torrato.lorcoso.AppContext;

public class ToastUtils {

    private static volatile Toast toast;

    public static void show(String message) {
        try {
            //限制内容为空 不显示
            if (message == null || message.equals("")) return;

            // The first call creates the toast with its message; later calls only change the text.
            if (toast == null) {
                synchronized (ToastUtils.class) {
                    if (toast == null) {
                        toast = Toast.makeText(AppContext.getInstance(), message, Toast.LENGTH_SHORT);
                    }
                }
            } else {
                toast.setText(message);
            }
            // More than 15 characters gets the long duration, e.g. 16 characters is long and 15 is
            // short.
            if (message.length() > 15) {
                toast.setDuration(Toast.LENGTH_LONG);
            } else {
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Object message) {
        // A null object is shown as the text "null", which passes the empty check.
        String content = "null";
        if (message != null) {
            content = message.toString();
        }
        show(content);
    }
}
