/*
 * Stand-in for the maker's own small recycler library (not served by any registry): the default
 * load-more row, a line of centred text telling the load-more state.
 */
package com.recycler.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.recycler.adapter.RecyclerAdapter;

public class DefaultLoadMoreView extends FrameLayout implements LoadMoreView {

    private final TextView textView;

    public DefaultLoadMoreView(Context context) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setState(int loadMoreState) {
        switch (loadMoreState) {
            case RecyclerAdapter.LOADING_MORE:
                textView.setText("加载中…");
                break;
            case RecyclerAdapter.LOAD_MORE_FAILED:
                textView.setText("加载失败,点击重试");
                break;
            case RecyclerAdapter.LOAD_MORE_END:
                textView.setText("没有更多了");
                break;
            default:
                textView.setText("上拉加载更多");
                break;
        }
        setVisible(true);
    }

    @Override
    public void setVisible(boolean visible) {
        textView.setVisibility(visible ? VISIBLE : GONE);
    }
}
