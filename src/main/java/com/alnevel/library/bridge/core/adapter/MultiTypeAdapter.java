package com.alnevel.library.bridge.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.recycler.holder.RecyclerViewHolder;
import com.recycler.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over items of several types: each item names its type, the subclass gives
 * the row layout of a type and binds the rows. A subclass that is also an OnItemClickListener hears
 * the taps on its rows.
 */
public abstract class MultiTypeAdapter<T extends MultiTypeAdapter.MultiItem> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * getData returns this list itself; changes made through it need refresh to show.
     */
    private final List<T> data = new ArrayList<>();

    public abstract int getItemLayoutId(int itemType);

    public abstract void convert(RecyclerViewHolder holder, T item, int itemType, int position);

    public List<T> getData() {
        return data;
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item's type is its view type and is the key passed to getItemLayoutId.
        return data.get(position).getItemType();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // The row listener is added only when the subclass implements OnItemClickListener.
        if (this instanceof OnItemClickListener) {
            view.setOnClickListener(v -> onRowClick(holder, v));
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    private void onRowClick(RecyclerViewHolder holder, View v) {
        // The position is read at tap time, so rows moved since binding report the right item.
        // NO_POSITION means the row is leaving and the tap is ignored.
        int position = holder.getAdapterPosition();
        // Disabled rows ignore taps.
        if (position != RecyclerView.NO_POSITION && v.isEnabled()) {
            ((OnItemClickListener<T>) this).onItemClick(v, position, data.get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, data.get(position), getItemViewType(position), position);
    }

    /**
     * An item that knows its row type.
     */
    public interface MultiItem {
        int getItemType();
    }
}
