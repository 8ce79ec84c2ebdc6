package com.alnevel.library.net.entity.marking;

import java.util.List;

/**
 * One page of marking records: the rows of the page and where the page stands among all of them.
 * pageNum is 1-based.
 */
public class MarkingRecordEntity<T> {
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;
    private boolean isFirstPage;
    private boolean isLastPage;
    private List<T> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public boolean isFirstPage() {
        return isFirstPage;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<T> getList() {
        return list;
    }
}
