/*
 * Stand-in for the status-layout library the app uses (not served by any registry): a frame that
 * shows one of its state views (content, empty, loading, error) at a time.
 */
package com.status.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class StatusLayout extends FrameLayout {

    public static final String NORMAL = "StatusLayout:Normal";
    public static final String SUCCESS = "StatusLayout:Success";
    public static final String EMPTY = "StatusLayout:Empty";
    public static final String LOADING = "StatusLayout:Loading";
    public static final String ERROR = "StatusLayout:Error";

    private final View[] views = new View[4];
    private String status = NORMAL;
    private OnStatusClickListener listener;

    public StatusLayout(Context context) {
        super(context);
    }

    public void setSuccessView(View view) {
        setView(0, view);
    }

    public void setSuccessLayout(int layoutId) {
        setView(0, inflate(layoutId));
    }

    public void setEmptyLayout(int layoutId) {
        setView(1, inflate(layoutId));
    }

    public void setLoadingLayout(int layoutId) {
        setView(2, inflate(layoutId));
    }

    public void setErrorLayout(int layoutId) {
        setView(3, inflate(layoutId));
    }

    private View inflate(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    private void setView(int index, View view) {
        if (views[index] != null) {
            removeView(views[index]);
        }
        views[index] = view;
        view.setVisibility(GONE);
        view.setOnClickListener(this::onStateClick);
        addView(view);
        setStatus(status);
    }

    private void onStateClick(View v) {
        if (listener == null) {
            return;
        }
        switch (status) {
            case SUCCESS:
                listener.onSuccessClick(v);
                break;
            case EMPTY:
                listener.onEmptyClick(v);
                break;
            case LOADING:
                listener.onLoadingClick(v);
                break;
            case ERROR:
                listener.onErrorClick(v);
                break;
            default:
                listener.onNorMalClick(v);
        }
    }

    /** Shows the view of the state; Normal and Success show the content. */
    public void setStatus(String status) {
        this.status = status;
        int shown = EMPTY.equals(status) ? 1 : LOADING.equals(status) ? 2 : ERROR.equals(status) ? 3 : 0;
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].setVisibility(i == shown ? VISIBLE : GONE);
            }
        }
    }

    public String getStatus() {
        return status;
    }

    public void setOnStatusClickListener(OnStatusClickListener listener) {
        this.listener = listener;
    }
}
