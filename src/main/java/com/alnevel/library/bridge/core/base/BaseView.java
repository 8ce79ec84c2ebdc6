package com.alnevel.library.bridge.core.base;

/**
 * A data view that is handed its data (a T) whole and shows a status of the status layout, e.g.
 * "StatusLayout:Loading". The data comes as an Object, as BaseActivity.onDataLoaded takes it.
 */
public interface BaseView<T> extends BaseDataView<T> {

    /**
     * BaseActivity and BaseFragment both forward setStatus here.
     */
    void showStatus(String status);

    void onDataLoaded(Object data);
}
