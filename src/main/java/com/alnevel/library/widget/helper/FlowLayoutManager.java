package com.alnevel.library.widget.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items left to right and wraps to a new row when the width runs out; itemRects holds each
 * item's bounds in content coordinates, i.e. screen top plus scrollOffset.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private SparseArray<Rect> itemRects;
    private int scrollOffset, firstPosition, endPosition;

    public FlowLayoutManager() {
        itemRects = new SparseArray<>();
    }

    @Override
    public RecyclerView.i a() {
        return new RecyclerView.i(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void c(RecyclerView.o recycler, RecyclerView.t state) {
        if (K() == 0) {
            a(recycler);
            return;
        }
        // Skips the pre-layout pass when there are no children.
        if (A() == 0 && state.b()) {
            return;
        }
        a(recycler);

        // Every full layout starts again from the top.
        scrollOffset = firstPosition = 0;
        endPosition = K();
        fillLayout(recycler, state);
    }

    private void fillLayout(final RecyclerView.o recycler, RecyclerView.t state) {
        fill(recycler, state, 0);
    }

    private int fill(RecyclerView.o recycler, RecyclerView.t state, int dy) {
        int tempTop = G();
        if (A() > 0) {
            //1.回收滑出界的条目
            for (int i = A() - 1; i >= 0; i--) {
                View child = i(i);
                if (dy > 0) { //向上
                    if (m(child) - dy < tempTop) {//被移除掉的item应该移除出屏幕的item
                        a(child, recycler);
                        firstPosition++;
                    }
                } else if (dy < 0) {//向下
                    if (k(child) - dy > E() - I()) {//子View在界面下方
                        a(child, recycler);
                        endPosition--;
                    }
                }
            }
        }

        int tempLeft = F();
        if (dy < 0) { //向下滚动
            int itemPosition = K() - 1;
            firstPosition = 0;
            if (A() > 0) {
                // Refills upward from the item before the current top child, using saved rects,
                // until one would end above the padding.
                itemPosition = d(i(0)) - 1;
            }
            for (int i = itemPosition; i >= firstPosition; i--) {
                Rect rect = itemRects.get(i);
                if (rect.bottom - scrollOffset - dy < G()) {
                    firstPosition = i + 1;
                    break;
                } else {
                    View item = recycler.c(i);
                    b(item, 0);
                    a(item, 0, 0);
                    b(item, rect.left, rect.top - scrollOffset,
                            rect.right, rect.bottom - scrollOffset);
                }
            }
            return dy;
        }

        // Fills downward from the item after the last child, continuing its row.
        int i = firstPosition;
        endPosition = K() - 1;
        int maxHeight = 0;
        if (A() > 0) {
            View child = i(A() - 1);
            i = d(child) + 1;//找到即将显示View的第一个position
            tempTop = k(child);
            tempLeft = l(child);
            maxHeight = Math.max(0, getDecoratedHeightWithMargins(child));
        }

        // Example: with 300 px available and items 120 px wide, two fit on a row (240 px) and the
        // third wraps to tempTop plus the row height.
        for (; i <= endPosition; i++) {
            View child = recycler.c(i);
            b(child);
            a(child, 0, 0);
            if (getDecoratedWidthWithMargins(child) + tempLeft <= getAvailableWidth()) {
                b(child, tempLeft, tempTop, tempLeft + getDecoratedWidthWithMargins(child), tempTop + getDecoratedHeightWithMargins(child));
                Rect rect = new Rect(tempLeft, tempTop + scrollOffset, getDecoratedWidthWithMargins(child)
                        + tempLeft, getDecoratedHeightWithMargins(child) + tempTop + scrollOffset);
                itemRects.put(i, rect);
                tempLeft += getDecoratedWidthWithMargins(child);
                maxHeight = Math.max(maxHeight, getDecoratedHeightWithMargins(child));
            } else {
                tempLeft = F();
                tempTop += maxHeight;
                // The first item of a row past the bottom is recycled; endPosition stops there,
                // but the loop still continues.
                if (tempTop - dy > E() - I()) {
                    //越界了
                    a(child, recycler);
                    endPosition = i - 1;
                    maxHeight = 0;
                } else {
                    b(child, tempLeft, tempTop, tempLeft + getDecoratedWidthWithMargins(child), tempTop + getDecoratedHeightWithMargins(child));
                    Rect rect = new Rect(tempLeft, tempTop + scrollOffset, getDecoratedWidthWithMargins(child)
                            + tempLeft, getDecoratedHeightWithMargins(child) + tempTop + scrollOffset);
                    itemRects.put(i, rect);
                    tempLeft += getDecoratedWidthWithMargins(child);
                    maxHeight = Math.max(0, getDecoratedHeightWithMargins(child));
                }
            }
        }

        View lastChild = i(A() - 1);
        // If the last item ends above the bottom edge, dy is reduced by the gap so content is not
        // left hanging short.
        if (d(lastChild) == K() - 1) {//如果是最后一屏
            int offset = E() - I() - m(lastChild);
            if (offset > 0) {
                dy -= offset;
            }
        }
        return dy;
    }

    @Override
    public int b(int dy, RecyclerView.o recycler, RecyclerView.t state) {
        if (dy == 0 || A() == 0) {
            return 0;
        }
        int travel = dy;
        // Clamps upward scrolling so scrollOffset never goes below 0.
        if (scrollOffset + dy < 0) { //限制滑动到顶部之后，不让继续向上滑动了
            travel = -scrollOffset;
        } else if (dy > 0) {     //限制 滑动到底部之后，不让继续向上滑动
            // Once the last item is attached, the bottom gap limits downward travel.
            View lastChild = i(A() - 1);
            if (d(lastChild) == K() - 1) {//如果是最后一个View
                int gap = E() - I() - m(lastChild);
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
        // Shifts the children by the amount consumed.
        k(-consume);
        return consume;
    }

    public int getDecoratedWidthWithMargins(View child) {
        RecyclerView.i params = (RecyclerView.i) child.getLayoutParams();
        return h(child) + params.leftMargin + params.rightMargin;
    }

    public int getDecoratedHeightWithMargins(View child) {
        RecyclerView.i params = (RecyclerView.i) child.getLayoutParams();
        return i(child) + params.topMargin + params.bottomMargin;
    }

    /**
     * Width minus horizontal padding.
     */
    public int getAvailableWidth() {
        return D() - F() - H();
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public boolean e() {
        return true;
    }

}
