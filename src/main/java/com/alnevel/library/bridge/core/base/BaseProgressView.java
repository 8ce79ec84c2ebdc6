package com.alnevel.library.bridge.core.base;

/**
 * A progress list: its status and the progress rows of type T.
 */
public interface BaseProgressView<T> extends StatusView {

    /**
     * Status and load-more calls come from StatusView; this adds the rows.
     */
    void showProgress(T progress);
}
