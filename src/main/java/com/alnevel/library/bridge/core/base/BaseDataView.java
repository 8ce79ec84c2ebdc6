package com.alnevel.library.bridge.core.base;

/**
 * A view that loads data of type T: shows progress, errors and its status.
 */
public interface BaseDataView<T> extends IView {

    /**
     * BaseActivity shows a dialog here; BaseFragment shows the status layout's loading state.
     */
    void showLoading();

    void hideLoading();

    void showError(Throwable e);

    void setStatus(String status);
}
