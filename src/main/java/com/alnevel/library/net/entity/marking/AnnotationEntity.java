package com.alnevel.library.net.entity.marking;

/**
 * One of the teacher's annotation labels: its text and its id.
 */
public class AnnotationEntity {

    /**
     * markingLabel : 步骤不全
     * labelId : 1
     */
    private String markingLabel;
    /**
     * The label's identifier; markingLabel is only its display text.
     */
    private int labelId;

    public String getMarkingLabel() {
        return markingLabel;
    }

    public int getLabelId() {
        return labelId;
    }
}
