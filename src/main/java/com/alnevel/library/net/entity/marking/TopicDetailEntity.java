package com.alnevel.library.net.entity.marking;

/**
 * A topic's detail: its number text, its type and its content (HTML).
 */
public class TopicDetailEntity {

    /**
     * topicNoText : 第1题
     * topicTypeName : 填空题
     * topicAnswer : <p>x = 2</p>
     */
    private String topicNoText;
    private String topicTypeName;
    /**
     * HTML, so show it in a view that renders markup; as plain text the tags appear.
     */
    private String topicAnswer;

    public String getTopicNoText() {
        return topicNoText;
    }

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public String getTopicAnswer() {
        return topicAnswer;
    }
}
