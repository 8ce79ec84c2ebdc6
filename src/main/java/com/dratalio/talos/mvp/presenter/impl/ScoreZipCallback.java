/*
 * Routes the result of a score request to ScoreView methods chosen by the integer request type
 * given at construction. The base callback's start, end and error handling can be muted with
 * setSkipUi, but success delivery runs either way. On success, the entity is stamped with the
 * request type and a page state of -1 before dispatch, so the view can read both from the value it
 * receives.
 */
package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.entity.ScoreZipEntity;
import com.dratalio.talos.mvp.view.ScoreView;
import com.alnevel.library.bridge.core.base.IView;
import com.alnevel.library.bridge.core.callback.BaseCallback;
import com.alnevel.library.bridge.view.ToastUtil;

/**
 * 阅卷请求结果回调，通过type标注的数据确定结果回调接口的处理。
 */
public class ScoreZipCallback extends BaseCallback<ScoreZipEntity> {
    private ScoreView view;
    private int netType;
    /**
     * Stored as 1 or 0 rather than a boolean; only the value 1 suppresses the UI hooks.
     */
    private int skipUi;

    ScoreZipCallback(IView baseView, int scoreNetType) {
        super(baseView);
        // The view passed in must be a ScoreView, or this cast throws ClassCastException at
        // construction.
        view = (ScoreView) baseView;
        netType = scoreNetType;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ScoreZipCallback setSkipUi(boolean skip) {
        skipUi = skip ? 1 : 0;
        return this;
    }

    @Override
    public void onStart() {
        if(skipUi==1){
            return;
        }
        super.onStart();
    }

    @Override
    public void onEnd() {
        if(skipUi==1){
            return;
        }
        super.onEnd();
    }

    @Override
    public void onError(Throwable e) {
        if(skipUi==1){
            return;
        }
        super.onError(e);
        // Only types 1 and 0 get extra view handling after the base error handling; other types
        // rely on the base class alone.
        if (netType == 1) {
            view.dismissLoading();
        } else if (netType == 0) {
            view.showEmptyState();
        }
    }

    @Override
    public void onSuccess(ScoreZipEntity value) {
        if (null == view || value == null) {
            return;
        }
        dispatchResult(value);
    }

    /**
     * 将网络获取的数据结果按照type分类进行结果回调的控制。
     *
     * @param value 返回结果。
     */
    private void dispatchResult(ScoreZipEntity value) {
        value.setScoreNetType(netType);
        //默认将当前页面状态置为-1
        value.setScorePageState(-1);

        // Types not listed, such as 11, fall to default and reach no view method, although the
        // entity was already stamped above.
        switch (netType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 12:
                // 结果列表为空时交由视图单独处理
                if (netType == 1) {
                    if (ToastUtil.isEmpty(value.getTaskTurnEntities())) {
                        view.showNextPage();
                        return;
                    }
                } else if (netType == 12) {
                    if (ToastUtil.isEmpty(value.getTaskTurnEntities())) {
                        view.showPrevPage();
                        return;
                    }
                }

                view.showScoreZip(value, netType);

                break;
            // Types 4, 6, 8 and 9 pass true as the flag, while 5, 7 and 10 below pass false.
            case 4:
            case 6:
            case 8:
            case 9:
                view.showScoreZipWithFlag(value, netType, true);
                break;
            case 5:
            case 7:
            case 10:
                view.showScoreZipWithFlag(value, netType, false);
                break;
            default:
                break;
        }
    }
}
