package com.android.library.db.entity;

/**
 * One key of the score keyboard, stored as JSON inside the list columns: its label and whether it
 * is selected.
 */
public class ScoreItem {

    /**
     * value has no setter; only the selection changes after construction.
     */
    private String value;

    private boolean selected;

    public ScoreItem(String value, boolean selected) {
        this.value = value;
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
