package com.alnevel.library.net.body.marking;

/**
 * Body of a new annotation label.
 */
public class AnnotationBody {

    /**
     * markingLabel : 步骤不全
     */
    private String markingLabel;

    /**
     * Gson sends the label under its field name, markingLabel.
     */
    public AnnotationBody(String markingLabel) {
        this.markingLabel = markingLabel;
    }
}
