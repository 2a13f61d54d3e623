// Stand-in for the Hyphenate help desk SDK: an order card (title, image, price) attached to a chat message.
package com.hyphenate.helpdesk.model;

public class OrderInfo {

    private String title;
    private String imageUrl;
    private String price;

    public OrderInfo title(String title) {
        this.title = title;
        return this;
    }

    public OrderInfo imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public OrderInfo price(String price) {
        this.price = price;
        return this;
    }
}
