/*
 * Wrap-content drop-down popup that lists record strings and reports a tapped one through a
 * ListItemListener. The listener's onReset is called once in the constructor, before the content
 * view is built. setRecords only stores the list; showAsDropDown copies it into the adapter, sizes
 * the window to the space below the anchor and shifts it left by half the anchor's width, so
 * setRecords must come first. No selection state is kept; each click just forwards the position
 * and text.
 */
package com.dratalio.talos.widget.popup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.recycler.adapter.RecyclerAdapter;
import com.recycler.holder.RecyclerViewHolder;
import com.recycler.listener.OnItemClickListener;
import com.recycler.listener.OnXBindListener;
import com.dratalio.talos.R;
import com.dratalio.talos.c.listener.ListItemListener;
import com.alnevel.library.bridge.view.ToastUtil;

import java.util.List;

public class RecordPopup extends PopupWindow implements OnItemClickListener, OnXBindListener {

    private ListItemListener<String> listener;

    private List<String> records;

    private RecyclerAdapter<String> adapter;

    public RecordPopup(Context context, ListItemListener<String> listener) {
        super(context);
        setBackgroundDrawable(ToastUtil.getDrawable(R.color.transparent));
        this.listener = listener;
        // Called without a null check, so the listener must be non-null at construction;
        // selectItem still checks for null later.
        this.listener.onReset();
        setContentView(initView(context));
    }


    @SuppressWarnings("unchecked")
    private View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_marking_record, null, false);
        // Wrap-content params let the popup size itself to the list rather than filling the
        // window.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final RecyclerView recyclerView = view.findViewById(R.id.rv_read_record);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecyclerAdapter<String>()
                .bindRecyclerView(recyclerView)
                .setItemLayoutId(R.layout.item_popup_marking_record)
                .setOnXBindListener(this)
                .setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }


    @Override
    public void onItemClick(View view, int position, Object item) {
        // The cast relies on the adapter holding only strings.
        selectItem(view, position, (String) item);
    }

    @Override
    public void onXBind(RecyclerViewHolder holder, int position, Object item) {
        bindItem(holder, position, (String) item);
    }

    public void bindItem(RecyclerViewHolder holder, int position, String item) {
        holder.setText(R.id.item_tv_content, item);
    }

    public void selectItem(View view, int position, String item) {
        // Only position and text are passed on, and nothing is marked as selected in the list.
        if (listener != null) {
            listener.onItemChanged(position, item);
        }
    }


    public void setRecords(List<String> records) {
        this.records = records;
    }


    @Override
    public void showAsDropDown(View anchor) {
        // Throws NullPointerException when the records are empty; if setRecords was never called,
        // records.isEmpty() throws it too.
        if (adapter == null || records.isEmpty()) {
            throw new NullPointerException();
        }
        // Clearing before adding makes each show display only the latest records, with no
        // duplicates from earlier shows.
        adapter.removeAll();
        adapter.addAll(records);
        // On API 23 and up, the height is the screen height minus the anchor's visible bottom
        // edge; for example, 1920 minus 400 gives 1520.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        // The x offset is minus half the anchor's measured width; for example, a 200 px anchor
        // moves the popup 100 px left.
        super.showAsDropDown(anchor, -anchor.getMeasuredWidth() / 2, 0);
    }
}
