/*
 * Stand-in for the maker's own small recycler library (not served by any registry): an adapter
 * over a list of T with one row layout, set up by chained calls; rows are bound by an
 * OnXBindListener and tapped through an OnItemClickListener. With pull-to-refresh on, dragging
 * the list down from its top asks the OnLoadListener to refresh until a refresh state other than
 * REFRESHING is set. With load-more on, scrolling to the last row asks it for more, until a
 * load-more state other than LOADING_MORE is set (LOAD_MORE_END stops it for good). With load-more
 * on and a LoadMoreView set, that view is the list's last row and shows the load-more state; a tap
 * on it goes to the load-more click listener.
 */
package com.recycler.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.recycler.holder.RecyclerViewHolder;
import com.recycler.listener.OnItemClickListener;
import com.recycler.listener.OnItemLongClickListener;
import com.recycler.listener.OnLoadListener;
import com.recycler.listener.OnXBindListener;
import com.recycler.view.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /** Refresh states. */
    public static final int REFRESH_NONE = 0;
    public static final int REFRESHING = 2;
    public static final int REFRESH_COMPLETE = 3;
    public static final int REFRESH_FAILED = 4;

    /** Load-more states. */
    public static final int LOAD_MORE_COMPLETE = 0;
    public static final int LOADING_MORE = 1;
    public static final int LOAD_MORE_END = 2;
    public static final int LOAD_MORE_FAILED = 3;

    /** How far (in dp) the list must be dragged down from its top to refresh. */
    private static final int PULL_DISTANCE_DP = 64;

    /** View type of the load-more row. */
    private static final int LOAD_MORE_VIEW_TYPE = Integer.MIN_VALUE;

    private final List<T> data = new ArrayList<>();
    private int itemLayoutId;
    private OnXBindListener<T> onXBindListener;
    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;
    private OnLoadListener onLoadListener;
    private boolean pullRefreshEnabled;
    private int refreshState = REFRESH_NONE;
    private float downY = -1;
    private boolean loadMoreEnabled;
    private int loadMoreState = LOAD_MORE_COMPLETE;
    private LoadMoreView loadMoreView;
    private View.OnClickListener onLoadMoreClickListener;

    /** Watches the list for a pull-to-refresh. */
    @SuppressLint("ClickableViewAccessibility")
    public RecyclerAdapter<T> bindRecyclerView(final RecyclerView recyclerView) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onListTouch(recyclerView, event);
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (loadMoreEnabled && onLoadListener != null && dy > 0 && !view.canScrollVertically(1)
                        && loadMoreState != LOADING_MORE && loadMoreState != LOAD_MORE_END) {
                    loadMore();
                }
            }
        });
        return this;
    }

    /** Asks the OnLoadListener for more; called when the list is scrolled to its last row. */
    public void loadMore() {
        setLoadMoreState(LOADING_MORE);
        onLoadListener.onLoadMore();
    }

    private void onListTouch(RecyclerView recyclerView, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = recyclerView.canScrollVertically(-1) ? -1 : event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pull = PULL_DISTANCE_DP * recyclerView.getResources().getDisplayMetrics().density;
                if (downY >= 0 && event.getY() - downY >= pull && pullRefreshEnabled
                        && onLoadListener != null && refreshState != REFRESHING) {
                    refreshState = REFRESHING;
                    onLoadListener.onRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
    }

    public RecyclerAdapter<T> setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
        return this;
    }

    public RecyclerAdapter<T> setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
        return this;
    }

    public RecyclerAdapter<T> setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        return this;
    }

    public RecyclerAdapter<T> setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
        return this;
    }

    /** The view shown as the last row while load-more is on. */
    public RecyclerAdapter<T> setLoadMoreView(LoadMoreView view) {
        this.loadMoreView = view;
        view.setState(loadMoreState);
        return this;
    }

    /** Hears taps on the load-more view. */
    public RecyclerAdapter<T> setOnLoadMoreClickListener(View.OnClickListener listener) {
        this.onLoadMoreClickListener = listener;
        return this;
    }

    public RecyclerAdapter<T> setOnXBindListener(OnXBindListener<T> listener) {
        this.onXBindListener = listener;
        return this;
    }

    /** The same as setOnXBindListener. */
    public RecyclerAdapter<T> setOnBindListener(OnXBindListener<T> listener) {
        return setOnXBindListener(listener);
    }

    public RecyclerAdapter<T> setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public RecyclerAdapter<T> setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.onItemLongClickListener = listener;
        return this;
    }

    /** Ends (or starts) a refresh: a refresh is asked for again only while not REFRESHING. */
    public void setRefreshState(int state) {
        this.refreshState = state;
    }

    public int getRefreshState() {
        return refreshState;
    }

    /** Ends (or starts) a load-more: LOAD_MORE_END asks for no more. The load-more view shows it. */
    public void setLoadMoreState(int state) {
        this.loadMoreState = state;
        if (loadMoreView != null) {
            loadMoreView.setState(state);
        }
    }

    public int getLoadMoreState() {
        return loadMoreState;
    }

    public List<T> getData() {
        return data;
    }

    public void addAll(List<T> items) {
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /** Shows the given items in place of the current ones. */
    public RecyclerAdapter<T> setItems(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
        return this;
    }

    public void removeAll() {
        data.clear();
        notifyDataSetChanged();
    }

    private boolean hasLoadMoreView() {
        return loadMoreEnabled && loadMoreView != null;
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? super.getItemViewType(position) : LOAD_MORE_VIEW_TYPE;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOAD_MORE_VIEW_TYPE) {
            View footer = loadMoreView.getView();
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLoadMoreClickListener != null) {
                        onLoadMoreClickListener.onClick(v);
                    }
                }
            });
            return new RecyclerViewHolder(footer);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position, data.get(position));
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && onItemLongClickListener.onItemLongClick(v, position, data.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        if (onXBindListener != null && position < data.size()) {
            onXBindListener.onXBind(holder, position, data.get(position));
        }
    }
}
