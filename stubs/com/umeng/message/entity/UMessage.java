// Stand-in for Umeng push: a pushed message, handed to the notification click handler.
package com.umeng.message.entity;

public class UMessage {
}
