package com.dratalio.talos.entity;

import android.text.TextUtils;

/**
 * One key of a score keyboard (or one row of the score menu): its label, type and position.
 * Two keys with the same title are equal, so a score is listed once.
 */
public class ScoreMultiEntity {

    public int icon;
    public String title;
    private int itemType;
    private int position;
    private boolean itemSelect;

    public ScoreMultiEntity(int icon, String title, int itemType, int position, boolean itemSelect) {
        this.icon = icon;
        this.title = title;
        this.itemType = itemType;
        this.position = position;
        this.itemSelect = itemSelect;
    }

    public int getItemType() {
        return itemType;
    }

    public int getPosition() {
        return position;
    }

    public boolean isItemSelect() {
        return itemSelect;
    }

    public void setItemSelect(boolean itemSelect) {
        this.itemSelect = itemSelect;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ScoreMultiEntity && TextUtils.equals(title, ((ScoreMultiEntity) o).title);
    }

    @Override
    public int hashCode() {
        return title == null ? 0 : title.hashCode();
    }
}
