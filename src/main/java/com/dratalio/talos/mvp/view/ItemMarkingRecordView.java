package com.dratalio.talos.mvp.view;

import com.dratalio.talos.keyboard.record.MarkingRecordCallback;
import com.alnevel.library.net.entity.marking.ItemMarkingRecordEntity;

import java.util.List;

/**
 * Record callbacks come from MarkingRecordCallback; this adds the score options as plain strings.
 */
public interface ItemMarkingRecordView extends MarkingRecordCallback<ItemMarkingRecordEntity> {

    void showScores(List<String> entities);
}
