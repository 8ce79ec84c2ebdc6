/*
 * Provides a narrow list of question scores that the user can long-press and then drag vertically
 * inside this frame. Each row shows a score and, optionally, a topic number. setItems sizes the
 * list to at most five rows and computes how far down a drag may go. A long-press on a row sets
 * the dragging flag, and the touch listener then scrolls this frame's content with the finger
 * until the finger lifts. Clicking a row selects it, deselects all others, and forwards the click
 * with the full list to the QuestionListener.
 */
package com.dratalio.talos.widget.touch;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.recycler.adapter.RecyclerAdapter;
import com.recycler.holder.RecyclerViewHolder;
import com.dratalio.talos.R;
import com.dratalio.talos.c.listener.QuestionListener;
import com.dratalio.talos.entity.QuestionEntity;
import com.alnevel.library.bridge.view.DensityUtil;
import com.alnevel.library.bridge.view.NumberUtil;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.bridge.view.VisibilityUtils;

import java.util.List;

public class DragRecyclerView extends FrameLayout {

    private RecyclerAdapter<QuestionEntity> adapter;
    /**
     * Set by a long-press on a row and cleared on ACTION_UP. While it is true, onDragTouch
     * consumes move events and scrolls the list.
     */
    private boolean dragging = false;
    /**
     * The y position of ACTION_DOWN in the list's own coordinates. Each move is measured from this
     * point.
     */
    private int touchStartY;
    private int screenHeight;
    private int contentHeight;
    /**
     * The largest raw screen y a drag may reach, equal to screenHeight minus contentHeight. It is
     * 0 until setItems runs with a non-empty list.
     */
    private int dragLimit;
    private boolean showTopicNum = false;
    private RecyclerView recyclerView;

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenHeight = DensityUtil.getScreenHeight(getContext());
        initViews(context);
    }

    private QuestionListener dragViewAction;

    public void setDragViewAction(QuestionListener dragViewAction) {
        this.dragViewAction = dragViewAction;
    }

    private void initViews(Context context) {
        recyclerView = new RecyclerView(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list is 55dp wide and starts at height 0. setItems later sets its real height and
        // top margin.
        recyclerView.setLayoutParams(new LayoutParams(DensityUtil.dp2px(getContext(), 55.0F), 0));
        new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL)
                .setDrawable(ToastUtil.getDrawable(R.color.colorBlue));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = createAdapter(recyclerView);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnTouchListener(this::onDragTouch);
        addView(recyclerView);
    }

    /**
     * Only ACTION_DOWN, ACTION_MOVE and ACTION_UP are handled. During a drag, a move from y=100 to
     * y=130 gives needMove=30, and scrollBy(0,-30) shifts the frame's content down 30px. A move
     * whose raw y is past dragLimit is skipped, so the list cannot be dragged below that point.
     * Returning true while dragging consumes the event so the list does not scroll its own rows.
     * Otherwise the event is passed on for normal scrolling and clicks.
     */
    private boolean onDragTouch(View v, MotionEvent event) {
        int move = (int) event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = move;
                break;

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int needMove = move - touchStartY;
                    if (event.getRawY() > dragLimit) break;
                    if (dragViewAction != null) {
                        dragViewAction.onDragMoved(0, event.getRawY());
                    }
                    ((View) v.getParent()).scrollBy(0, -needMove);
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        if (dragging) {
            invalidate();
            return true;
        } else {
            return false;
        }
    }

    private RecyclerAdapter<QuestionEntity> createAdapter(RecyclerView recyclerView) {
        return new RecyclerAdapter<QuestionEntity>()
                .bindRecyclerView(recyclerView)
                .setItemLayoutId(R.layout.grade_item_drag)
                .setOnXBindListener((RecyclerViewHolder viewHolder, int pos, QuestionEntity itemData) -> bindItem(viewHolder, pos, itemData))
                .setOnItemLongClickListener((View view, int pos, QuestionEntity itemData) -> startDrag(view, pos, itemData))
                .setOnItemClickListener((View view, int pos, QuestionEntity itemData) -> onItemClick(view, pos, itemData));
    }

    /**
     * Fills the score cell. If the score is empty, it shows "满分" plus the full score in gray. If
     * it equals the grade_unknown string, that text is shown as is. Any other value is parsed with
     * Double.valueOf, so it must be numeric there: a value of zero or less shows "0", and a
     * positive one shows "+" plus the formatted value. The selected flag then drives the cell's
     * selected state.
     */
    private void bindItem(RecyclerViewHolder viewHolder, int pos, QuestionEntity itemData) {
        final AppCompatTextView fraction = viewHolder.getView(R.id.item_tv_drag_fraction);
        final AppCompatTextView topicNum = viewHolder.getView(R.id.item_tv_drag_topic_num);

        topicNum.setText(itemData.getTopicNum());
        topicNum.setVisibility(showTopicNum ? VISIBLE : GONE);
        if (TextUtils.isEmpty(itemData.getFraction())) {
            fraction.setText(TextUtils.concat("满分", itemData.getFullFraction()));
            fraction.setTextColor(ToastUtil.getColor(R.color.colorGray_40));
        } else if (TextUtils.equals(itemData.getFraction(), ToastUtil.getString(R.string.grade_unknown))) {
            fraction.setText(itemData.getFraction());
            fraction.setTextColor(ToastUtil.getColor(R.color.colorTextTitle));
        } else {
            final CharSequence fractionStr = Double.valueOf(itemData.getFraction()) <= 0 ? "0" : TextUtils.concat("+", NumberUtil.format(itemData.getFraction()));
            fraction.setText(fractionStr);
            fraction.setTextColor(ToastUtil.getColor(R.color.colorTextTitle));
        }
        fraction.setSelected(itemData.isItemSelect());
    }

    /**
     * Returning true consumes the long-press. This flag is what allows the next move events to
     * drag the list.
     */
    private boolean startDrag(View view, int pos, QuestionEntity itemData) {
        dragging = true;
        return true;
    }

    /**
     * Enforces single selection: only the clicked row ends up selected. The loop and refresh are
     * skipped when that row is already selected. The listener is called in both cases.
     */
    private void onItemClick(View view, int pos, QuestionEntity itemData) {
        if (!itemData.isItemSelect()) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setItemSelect(i == pos);
            }
            adapter.notifyDataSetChanged();
        }
        if (dragViewAction != null) {
            dragViewAction.onQuestionClick(pos, itemData, showTopicNum, adapter.getData(), view);
        }
    }

    /**
     * Visible height is 40dp per row, capped at five rows. For example, eight items give 5 × 40dp
     * = 200dp, and with a 30dp top margin, dragLimit becomes the screen height minus those 200dp
     * in pixels. When ToastUtil.isEmpty reports the list empty, the view is hidden and the height
     * set to 0, but the adapter keeps its previous items. isFirst scrolls back to the first row.
     */
    public void setItems(List<QuestionEntity> items, boolean showTopicNum, boolean isFirst) {
        this.showTopicNum = showTopicNum;
        LayoutParams params = (LayoutParams) recyclerView.getLayoutParams();
        if (ToastUtil.isEmpty(items)) {
            VisibilityUtils.hide(DragRecyclerView.this);
            params.height = 0;
        } else {
            VisibilityUtils.show(DragRecyclerView.this);
            int dataSize = items.size() < 5 ? items.size() : 5;
            contentHeight = DensityUtil.dp2px(getContext(), 40.0F) * dataSize;
            dragLimit = screenHeight - contentHeight;
            params.height = contentHeight;
            params.topMargin = DensityUtil.dp2px(getContext(), 30.0F);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            if (isFirst) {
                recyclerView.scrollToPosition(0);
            }
        }
        recyclerView.setLayoutParams(params);
        recyclerView.setBackgroundResource(R.drawable.shape_drag_view_bg);
    }

    /**
     * Recomputes the limit from the current screen height. It keeps the contentHeight from the
     * last non-empty setItems call.
     */
    public void updateDragLimit() {
        screenHeight = DensityUtil.getScreenHeight(getContext());
        dragLimit = screenHeight - contentHeight;
    }

    public List<QuestionEntity> getData() {
        return adapter.getData();
    }

    /**
     * Returns the index of the first selected row, or -1 when none is selected or the list is
     * empty.
     */
    public int getSelectPosition() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isItemSelect()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Also rebinds every row, so the selection and the scores are redrawn after the jump.
     */
    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
        adapter.notifyDataSetChanged();
    }
}
