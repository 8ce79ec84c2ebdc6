/*
 * View contract typed on PaperInfoEntity, with showPaperInfo receiving one paper's information
 * object.
 */
package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseDataView;
import com.alnevel.library.net.entity.marking.PaperInfoEntity;

/**
 * 原卷信息视图接口
 */
public interface PaperInfoView extends BaseDataView<PaperInfoEntity> {

    void showPaperInfo(PaperInfoEntity info);

}
