package com.alnevel.library.net.entity;

import java.util.List;

/**
 * The reply envelope of a paged list: its data is one page of T.
 */
public class ListEntity<T> extends BaseEntity<ListEntity.Page<T>> {

    /**
     * One page: the rows, the 1-based page number, the page size, the total rows and pages, and
     * whether it is the first or the last page.
     */
    public static class Page<T> {

        private List<T> list;
        /**
         * Counts from 1, so the first page has pageNum 1, not 0.
         */
        private int pageNum;
        private int pageSize;
        /**
         * The total of rows on all pages, not the size of list; pages is the page count.
         */
        private int total;
        private int pages;
        /**
         * The isFirstPage and isLastPage flags come with the reply; they are not worked out from
         * pageNum and pages.
         */
        private boolean isFirstPage;
        private boolean isLastPage;

        public List<T> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }

        public int getPages() {
            return pages;
        }

        public boolean isFirstPage() {
            return isFirstPage;
        }

        public boolean isLastPage() {
            return isLastPage;
        }
    }
}
