package com.torrato.lorcoso.utils.event.bean;

/**
 * Event the login screen posts when it starts; it carries nothing.
 */
public class MessageEventBean {
}
