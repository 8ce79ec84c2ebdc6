package com.alnevel.library.bridge.core.observer;

import com.alnevel.library.bridge.core.base.PageView;
import com.alnevel.library.net.entity.ListEntity;
import com.status.layout.StatusLayout;

import java.util.List;

/**
 * Hands one checked page to a paged list view. The first load (flag 0) shows the loading state
 * and, when page 1 has no rows, the empty state; a first load or a refresh (flag 1) starts the
 * list over; load-more (flag 2) appends.
 */
public class PageObserver<T> extends ViewObserver<ListEntity<T>> {

    private final PageView<T> view;
    private final int loadFlag;
    private boolean empty;

    public PageObserver(PageView<T> view, int loadFlag) {
        // Only the first load shows loading; refresh and load-more do not.
        super(view, loadFlag == 0);
        this.view = view;
        this.loadFlag = loadFlag;
    }

    @Override
    public void onNext(ListEntity<T> entity) {
        ListEntity.Page<T> page = entity.getData();
        List<T> list = page == null ? null : page.getList();
        // A first load or a refresh clears the list before the page is shown, even if the page is
        // empty.
        if (loadFlag != 2) {
            view.showEmpty();
        }
        if (list == null || list.isEmpty()) {
            // The empty state is only for the first load; a refresh with no rows just ends the
            // list.
            empty = loadFlag == 0;
            view.onLoadComplete(loadFlag);
            view.onLoadEnd();
            return;
        }
        view.showData(list);
        // Moves only after rows are shown, so an empty page leaves the index unchanged.
        view.increasePageIndex();
        view.onLoadComplete(loadFlag);
        if (page.isLastPage()) {
            view.onLoadEnd();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        view.onLoadFailed(loadFlag);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (empty) {
            // Set after the base completion handling, so the empty state is what remains shown.
            view.setStatus(StatusLayout.EMPTY);
        }
    }
}
