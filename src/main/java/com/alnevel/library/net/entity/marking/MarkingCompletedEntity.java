/*
 * Mutable pair of a completed flag and a topic id with plain accessors; the flag is false and the
 * id null until set.
 */
package com.alnevel.library.net.entity.marking;

public class MarkingCompletedEntity {
    private boolean completed;
    private String topicId;

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
