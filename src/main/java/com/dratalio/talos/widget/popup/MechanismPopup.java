/*
 * Full-screen drop-down popup that lists lessee entries in a RecyclerView with single selection.
 * setData stores a list, and showAsDropDown later copies it into the adapter and sizes the window
 * to the space below the anchor, so setData must run before showing. Clicking an item marks only
 * that entry as selected and reports it to the ListItemListener. The adapter's pull-to-refresh
 * calls the listener's onReset at most once per setData call. Tapping the background layout
 * dismisses the popup, and getSelectedId reads the id of the selected entry.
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

import com.dratalio.talos.R;
import com.dratalio.talos.c.listener.ListItemListener;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.entity.marking.LesseeListEntity;
import com.recycler.adapter.RecyclerAdapter;
import com.recycler.holder.RecyclerViewHolder;
import com.recycler.listener.OnItemClickListener;
import com.recycler.listener.OnLoadListener;
import com.recycler.listener.OnXBindListener;

import java.util.List;

public class MechanismPopup extends PopupWindow implements OnLoadListener, OnItemClickListener, OnXBindListener {
    private List<LesseeListEntity> list;
    private RecyclerAdapter<LesseeListEntity> adapter;
    /**
     * Gates onRefresh so that onReset fires once; setData clears it again.
     */
    private boolean shown = false;
    private ListItemListener<LesseeListEntity> listener;

    public MechanismPopup(Context context, ListItemListener<LesseeListEntity> listener) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Together with the background drawable, focus and outside touch let a touch outside the
        // content dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(ToastUtil.getDrawable(R.color.transparent50_blank));
        this.listener = listener;
        // initView also creates the adapter, so the adapter is set once the constructor returns.
        setContentView(initView(context));
    }

    @SuppressWarnings("unchecked")
    private View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_all_mechanism, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.popup_recyclerView);
        view.findViewById(R.id.popup_fl_layout).setOnClickListener(this::onDismissClick);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // This popup is registered as the load, bind and item-click listener, with pull-to-refresh
        // enabled.
        adapter = new RecyclerAdapter<LesseeListEntity>()
                .bindRecyclerView(recyclerView)
                .setPullRefreshEnabled(true)
                .setOnLoadListener(this)
                .setItemLayoutId(R.layout.item_popup_all_mechanism)
                .setOnXBindListener(this)
                .setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    private void onDismissClick(View view) {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // The cast relies on the adapter holding only LesseeListEntity items.
        selectItem(view, position, (LesseeListEntity) item);
    }

    @Override
    public void onXBind(RecyclerViewHolder holder, int position, Object item) {
        bindItem(holder, position, (LesseeListEntity) item);
    }

    public void bindItem(RecyclerViewHolder holder, int position, LesseeListEntity lesseeListEntity) {
        holder.setText(R.id.tv_item_mechanism_name, lesseeListEntity.getLesseeName());
        holder.getView(R.id.tv_item_mechanism_name).setSelected(lesseeListEntity.isSelect());
    }

    /**
     * Clears every other item's flag so only that position stays selected, then refreshes and
     * notifies the listener.
     */
    public void selectItem(View view, int position, LesseeListEntity lesseeListEntity) {
        // For example, clicking position 2 in a list of 4 leaves only index 2 flagged and clears
        // the other three.
        for (int index = 0; index < adapter.getData().size(); index++) {
            adapter.getData().get(index).setSelect(position == index);
        }
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onItemChanged(position, lesseeListEntity);
        }


    }

    public void setData(List<LesseeListEntity> data) {
        shown = false;
        this.list = data;
        // The adapter's own data is replaced only in showAsDropDown; this call refreshes the views
        // and ends the refresh state.
        adapter.notifyDataSetChanged();
        adapter.setRefreshState(RecyclerAdapter.REFRESH_COMPLETE);
    }

    public int getSelectedId() {
        // Returns the first selected entry's id, or -1 when the list is empty or nothing is
        // selected.
        if (!adapter.getData().isEmpty()) {
            for (LesseeListEntity entity : adapter.getData()) {
                if (entity.isSelect()) {
                    return entity.getLesseeId();
                }
            }
        }
        return -1;
    }


    @Override
    public void showAsDropDown(View anchor) {
        // Throws NullPointerException when the list is empty; if setData was never called,
        // list.isEmpty() throws it too.
        if (adapter == null || list.isEmpty()) {
            throw new NullPointerException();
        }
        adapter.removeAll();
        adapter.addAll(list);
        // On API 23 and up, the height becomes the screen height minus the anchor's visible bottom
        // edge; for example, 1920 minus 300 gives 1620. On older versions it stays MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Only the first refresh after setData reaches the listener; later pulls are ignored until
        // setData runs again.
        if (!shown) {
            shown = true;
            listener.onReset();
        }
    }

}
