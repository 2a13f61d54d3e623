/*
 * Event with no fields; receivers react to its type alone.
 */
package com.torrato.lorcoso.utils.event.bean;

public class TopicPushSuccessEvent {
    public TopicPushSuccessEvent() {
    }
}
