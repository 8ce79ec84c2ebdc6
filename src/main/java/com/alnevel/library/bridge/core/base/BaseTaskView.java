package com.alnevel.library.bridge.core.base;

/**
 * A paged list of marking tasks.
 */
public interface BaseTaskView<T> extends PageView<T> {
}
