/*
 * Wraps WebView with fixed settings and a few helpers: JavaScript and DOM storage are on, caching
 * and zoom controls are off, and long presses are swallowed. addProgressBar places a thin
 * horizontal bar inside the view and drives it from the chrome client's progress callbacks;
 * updateProgress hides the bar at 100 and fires a one-shot page-finished listener. onScrollChanged
 * keeps the bar at the visible top-left and, while the enabled flag is false, holds vertical
 * scroll at zero. release tears the view down and must be the last call made on it.
 */
package com.alnevel.library.widget.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class CustomWebView extends WebView {

    private ProgressBar progressBar;
    private OnPageFinishedListener pageFinishedListener;
    private boolean enabled = true;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(createCompatContext(context), attrs);
        initSettings();
    }

    public static Context createCompatContext(Context context) {
        // Android 5.x 上使用新的 Configuration 创建 Context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(false);
        // Returning true consumes every long click, so the WebView's default long-press handling
        // does not run.
        setOnLongClickListener(v -> true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets a secure page load some insecure subresources instead of blocking them all; the
            // setter exists only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public void addProgressBar() {
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // The bar is full width, 10 px tall, and placed at x=0, y=0 in the WebView's own
        // coordinates; onScrollChanged later rewrites x and y.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10, 0, 0);
        progressBar.setLayoutParams(layoutParams);
        addView(progressBar);
        // Replaces any chrome client that was set before.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
            }
        });
    }

    /**
     * Does nothing until addProgressBar has run. At 100 the listener is cleared after it fires, so
     * it fires once per setPageFinishedListener call even if 100 is reported again. Below 100 the
     * bar is shown again if a previous load hid it.
     */
    private void updateProgress(int progress) {
        if (progressBar == null) {
            return;
        }
        if (progress == 100) {
            progressBar.setVisibility(GONE);
            if (pageFinishedListener != null) {
                pageFinishedListener.onPageFinished();
                pageFinishedListener = null;
            }
        } else {
            if (progressBar.getVisibility() == GONE) {
                progressBar.setVisibility(VISIBLE);
            }
            progressBar.setProgress(progress);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // With the flag false, vertical scroll is forced back to 0 while the horizontal offset l
        // is kept, and the bar is not moved.
        if (!enabled) {
            scrollTo(l, 0);
            super.onScrollChanged(l, t, oldl, oldt);
            return;
        }
        if (progressBar != null) {
            // Child views of a WebView move with its content, so copying the scroll offset into
            // the bar's x and y keeps it at the visible top-left. For example, after a scroll to
            // (0, 300) the bar is placed at y=300.
            AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
            layoutParams.x = l;
            layoutParams.y = t;
            progressBar.setLayoutParams(layoutParams);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void loadHtml(String html) {
        // The base URL and history URL are null, and the content is read as UTF-8 HTML.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public void setPageFinishedListener(OnPageFinishedListener onPageFinishedListener) {
        pageFinishedListener = onPageFinishedListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only stores the flag that onScrollChanged reads.
        this.enabled = enabled;
    }

    public void release() {
        //结束WebView运行
        loadHtml("");
        clearHistory();
        removeAllViews();
        ((ViewGroup) getParent()).removeView(this);
        destroy();
    }

    public interface OnPageFinishedListener {
        void onPageFinished();
    }

}
