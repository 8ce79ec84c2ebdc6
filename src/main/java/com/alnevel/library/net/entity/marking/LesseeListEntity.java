/*
 * Holds one institution row for a filter list, together with a selected flag. The constructor sets
 * all four fields, and afterwards only the flag can change, through setSelect.
 */
package com.alnevel.library.net.entity.marking;

/**
 * 机构(租户),以及它在筛选列表中是否选中
 */
public class LesseeListEntity {

    /**
     * id : 列表项id
     * lesseeId : 机构id
     * lesseeName : 机构名称
     */

    private int id;
    private int lesseeId;
    private String lesseeName;
    private boolean select;

    public LesseeListEntity(int id, int lesseeId, String lesseeName, boolean select) {
        this.id = id;
        this.lesseeId = lesseeId;
        this.lesseeName = lesseeName;
        this.select = select;
    }

    public int getLesseeId() {
        return lesseeId;
    }

    public String getLesseeName() {
        return lesseeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
