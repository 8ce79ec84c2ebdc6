/*
 * Lays out RecyclerView items left to right, wraps to a new row when an item would pass the
 * available width, and scrolls them vertically. fill() recycles the views that a pending scroll of
 * dy would push out of the padded area, then adds views to cover the uncovered space. Scrolls that
 * reveal earlier items reuse rectangles cached in itemRects. The first layout and scrolls that
 * reveal later items measure new items and cache their rectangles in content coordinates.
 * scrollVerticallyBy limits the distance, calls fill before moving the children, then adds the
 * consumed amount to scrollOffset.
 */
package com.alnevel.library.widget.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Holds each position's rectangle with scrollOffset added to its top and bottom, so it stays
     * fixed in content coordinates; subtracting the current scrollOffset gives the on-screen
     * place.
     */
    private SparseArray<Rect> itemRects;
    /**
     * scrollOffset is the total distance scrolled from the top; firstPosition and endPosition
     * track the edges of the attached range.
     */
    private int scrollOffset, firstPosition, endPosition;

    public FlowLayoutManager() {
        itemRects = new SparseArray<>();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        // A pre-layout pass with nothing attached has nothing to animate, so layout waits for the
        // real pass.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);

        // A full layout always restarts at the top and drops any earlier scroll position.
        scrollOffset = firstPosition = 0;
        endPosition = getItemCount();
        fillLayout(recycler, state);
    }

    private void fillLayout(final RecyclerView.Recycler recycler, RecyclerView.State state) {
        fill(recycler, state, 0);
    }

    private int fill(RecyclerView.Recycler recycler, RecyclerView.State state, int dy) {
        // The children have not moved yet, so checks here subtract dy from their current edges to
        // test where they will be after the scroll. For example, with top padding 0 and dy 40, a
        // child whose bottom is at 30 would end at -10 and is recycled.
        int tempTop = getPaddingTop();
        if (getChildCount() > 0) {
            //1.回收滑出界的条目
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (dy > 0) { //向上
                    if (getDecoratedBottom(child) - dy < tempTop) {//被移除掉的item应该移除出屏幕的item
                        removeAndRecycleView(child, recycler);
                        firstPosition++;
                    }
                } else if (dy < 0) {//向下
                    if (getDecoratedTop(child) - dy > getHeight() - getPaddingBottom()) {//子View在界面下方
                        removeAndRecycleView(child, recycler);
                        endPosition--;
                    }
                }
            }
        }

        int tempLeft = getPaddingLeft();
        if (dy < 0) { //向下滚动
            // With no children the search starts from the last item; otherwise it starts from the
            // position just before the first attached child.
            int itemPosition = getItemCount() - 1;
            firstPosition = 0;
            if (getChildCount() > 0) {
                itemPosition = getPosition(getChildAt(0)) - 1;
            }
            for (int i = itemPosition; i >= firstPosition; i--) {
                Rect rect = itemRects.get(i);
                // For example, a cached bottom of 500 with scrollOffset 480 and dy -10 lands at 30
                // on screen, inside top padding 0, so the item is added. An item whose bottom
                // would land above the padding ends the loop.
                if (rect.bottom - scrollOffset - dy < getPaddingTop()) {
                    firstPosition = i + 1;
                    break;
                } else {
                    View item = recycler.getViewForPosition(i);
                    // Adding at index 0 keeps the child list in position order, which the
                    // first-child and last-child lookups depend on.
                    addView(item, 0);
                    measureChildWithMargins(item, 0, 0);
                    layoutDecoratedWithMargins(item, rect.left, rect.top - scrollOffset,
                            rect.right, rect.bottom - scrollOffset);
                }
            }
            // The distance is returned unchanged here; the top limit is applied in
            // scrollVerticallyBy.
            return dy;
        }

        int i = firstPosition;
        endPosition = getItemCount() - 1;
        int maxHeight = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(getChildCount() - 1);
            // Continues the last child's row: the next item starts to its right at its top, and
            // its height is the row height so far.
            i = getPosition(child) + 1;//找到即将显示View的第一个position
            tempTop = getDecoratedTop(child);
            tempLeft = getDecoratedRight(child);
            maxHeight = Math.max(0, getDecoratedHeightWithMargins(child));
        }

        for (; i <= endPosition; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            if (getDecoratedWidthWithMargins(child) + tempLeft <= getAvailableWidth()) {
                layoutDecoratedWithMargins(child, tempLeft, tempTop, tempLeft + getDecoratedWidthWithMargins(child), tempTop + getDecoratedHeightWithMargins(child));
                Rect rect = new Rect(tempLeft, tempTop + scrollOffset, getDecoratedWidthWithMargins(child)
                        + tempLeft, getDecoratedHeightWithMargins(child) + tempTop + scrollOffset);
                itemRects.put(i, rect);
                tempLeft += getDecoratedWidthWithMargins(child);
                maxHeight = Math.max(maxHeight, getDecoratedHeightWithMargins(child));
            } else {
                // Wraps to a new row below the tallest item counted in the current row.
                tempLeft = getPaddingLeft();
                tempTop += maxHeight;
                if (tempTop - dy > getHeight() - getPaddingBottom()) {
                    //越界了
                    removeAndRecycleView(child, recycler);
                    // Setting endPosition below i ends the loop, so filling stops at the first row
                    // that would start below the bottom edge.
                    endPosition = i - 1;
                    maxHeight = 0;
                } else {
                    layoutDecoratedWithMargins(child, tempLeft, tempTop, tempLeft + getDecoratedWidthWithMargins(child), tempTop + getDecoratedHeightWithMargins(child));
                    Rect rect = new Rect(tempLeft, tempTop + scrollOffset, getDecoratedWidthWithMargins(child)
                            + tempLeft, getDecoratedHeightWithMargins(child) + tempTop + scrollOffset);
                    itemRects.put(i, rect);
                    tempLeft += getDecoratedWidthWithMargins(child);
                    maxHeight = Math.max(0, getDecoratedHeightWithMargins(child));
                }
            }
        }

        View lastChild = getChildAt(getChildCount() - 1);
        // When the last item is attached and its bottom sits above the bottom edge, the returned
        // distance shrinks by that gap. For example, a bottom edge of 1000, a last bottom of 980
        // and dy 30 return 10.
        if (getPosition(lastChild) == getItemCount() - 1) {//如果是最后一屏
            int offset = getHeight() - getPaddingBottom() - getDecoratedBottom(lastChild);
            if (offset > 0) {
                dy -= offset;
            }
        }
        return dy;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (dy == 0 || getChildCount() == 0) {
            return 0;
        }
        int travel = dy;
        // For example, scrollOffset 50 and dy -80 give travel -50, which stops exactly at the top.
        if (scrollOffset + dy < 0) { //限制滑动到顶部之后，不让继续向上滑动了
            travel = -scrollOffset;
        } else if (dy > 0) {     //限制 滑动到底部之后，不让继续向上滑动
            View lastChild = getChildAt(getChildCount() - 1);
            if (getPosition(lastChild) == getItemCount() - 1) {//如果是最后一个View
                // gap is the space between the last item's bottom and the bottom edge. A positive
                // gap gives travel -gap, zero stops the scroll, and a negative gap caps travel at
                // the overflow; for example, gap -30 with dy 50 gives 30.
                int gap = getHeight() - getPaddingBottom() - getDecoratedBottom(lastChild);
                if (gap > 0) {
                    travel = -gap;
                } else if (gap == 0) {
                    travel = 0;
                } else {
                    travel = Math.min(travel, -gap);
                }

            }
        }

        int consume = fill(recycler, state, travel);
        scrollOffset += consume;
        // Children move opposite to the consumed distance, after fill has added or recycled views
        // for the new range.
        offsetChildrenVertical(-consume);
        return consume;
    }

    public int getDecoratedWidthWithMargins(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
    }

    public int getDecoratedHeightWithMargins(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
    }

    public int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Auto-measure lets the RecyclerView take its size from the laid-out children when its size is
     * wrap_content.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

}
