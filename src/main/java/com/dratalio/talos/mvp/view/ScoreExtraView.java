package com.dratalio.talos.mvp.view;

/**
 * 阅卷其他页面批阅视图接口
 */
public interface ScoreExtraView extends ScoreView {
}
