package com.alnevel.library.net.entity.marking;

import com.alnevel.library.net.entity.ListEntity;

/**
 * One page of the teacher's marking records.
 */
public class MarkingRecordEntity<T> extends ListEntity.Page<T> {
}
