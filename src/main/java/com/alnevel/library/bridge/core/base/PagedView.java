package com.alnevel.library.bridge.core.base;

/**
 * A paged list view whose pages come as ListEntity replies (see PagedEntityObserver).
 */
public interface PagedView<T> extends PageView<T> {
}
