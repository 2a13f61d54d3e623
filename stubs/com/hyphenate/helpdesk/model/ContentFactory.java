// Stand-in for the Hyphenate help desk SDK: makes the contents a chat message carries.
package com.hyphenate.helpdesk.model;

public class ContentFactory {

    /** A new order card, with the given title when it is not null. */
    public static OrderInfo createOrderInfo(String title) {
        OrderInfo orderInfo = new OrderInfo();
        if (title != null) {
            orderInfo.title(title);
        }
        return orderInfo;
    }
}
