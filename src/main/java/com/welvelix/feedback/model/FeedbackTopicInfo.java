/*
 * Immutable pair of topic id and display name, both final and set once by the constructor.
 */
package com.welvelix.feedback.model;

/**
 * One feedback topic: the id sent with the feedback and the name shown to the user.
 */
public final class FeedbackTopicInfo {
    public final String id;
    public final String name;

    public FeedbackTopicInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
