/*
 * Plain holder of display settings and two progress lists: a title, flags choosing whether the my
 * and all title sections, the read button and the problem button appear, the button text, an
 * integer display type, a problem flag, and the allProgresses and myProgresses records. All ten
 * values come in through the one constructor and are read back through getters. Nothing is
 * computed or checked.
 */
package com.dratalio.talos.entity;

import com.alnevel.library.net.entity.marking.AllProgressesEntity;
import com.alnevel.library.net.entity.marking.MyProgressesEntity;

import java.util.List;

/**
 * 进度弹窗数据类
 */

public class ProgressModelEntity {

    private String title;//标题
    private boolean isShowMyTitle;//我的
    private boolean isShowAllTitle;//全体老师的
    private String readBtnContent; //按钮展示的内容
    private boolean isReadBtn;  //是否显示阅卷按钮
    private int showType;//显示类型
    /**
     * isProblem has a getter but no setter, so it keeps the value passed to the constructor.
     */
    private boolean isProblem;
    private boolean isShowProblemBtn;
    /**
     * Both progress lists are stored by reference, so later changes the caller makes to them show
     * through the getters. Either may be null, since nothing checks.
     */
    private List<AllProgressesEntity> allProgresses;
    private List<MyProgressesEntity> myProgresses;

    /**
     * Arguments follow the field order and are not validated, so null strings or lists are kept as
     * given.
     */
    public ProgressModelEntity(String title, boolean isShowMyTitle, boolean isShowAllTitle, String readBtnContent, boolean isReadBtn, int showType, boolean isProblem, boolean isShowProblemBtn, List<AllProgressesEntity> allProgresses, List<MyProgressesEntity> myProgresses) {
        this.title = title;
        this.isShowMyTitle = isShowMyTitle;
        this.isShowAllTitle = isShowAllTitle;
        this.isReadBtn = isReadBtn;
        this.readBtnContent = readBtnContent;
        this.showType = showType;
        this.isProblem = isProblem;
        this.isShowProblemBtn = isShowProblemBtn;
        this.allProgresses = allProgresses;
        this.myProgresses = myProgresses;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowMyTitle() {
        return isShowMyTitle;
    }

    /**
     * Setters for the boolean flags drop the is prefix, so setShowMyTitle writes isShowMyTitle,
     * while the getters keep the prefix.
     */
    public void setShowMyTitle(boolean showMyTitle) {
        isShowMyTitle = showMyTitle;
    }

    public boolean isShowAllTitle() {
        return isShowAllTitle;
    }

    public void setShowAllTitle(boolean showAllTitle) {
        isShowAllTitle = showAllTitle;
    }

    public String getReadBtnContent() {
        return readBtnContent;
    }

    public void setReadBtnContent(String readBtnContent) {
        this.readBtnContent = readBtnContent;
    }

    public boolean isReadBtn() {
        return isReadBtn;
    }

    public void setReadBtn(boolean readBtn) {
        isReadBtn = readBtn;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public boolean isShowProblemBtn() {
        return isShowProblemBtn;
    }

    public void setShowProblemBtn(boolean showProblemBtn) {
        isShowProblemBtn = showProblemBtn;
    }

    public List<AllProgressesEntity> getAllProgresses() {
        return allProgresses;
    }

    public void setAllProgresses(List<AllProgressesEntity> allProgresses) {
        this.allProgresses = allProgresses;
    }

    public List<MyProgressesEntity> getMyProgresses() {
        return myProgresses;
    }

    public void setMyProgresses(List<MyProgressesEntity> myProgresses) {
        this.myProgresses = myProgresses;
    }

    public boolean isProblem() {
        return isProblem;
    }
}
