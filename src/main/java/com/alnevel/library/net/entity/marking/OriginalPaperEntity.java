package com.alnevel.library.net.entity.marking;

import java.util.List;

/**
 * A student's original paper: the page image urls and, as a JSON string, the boxes of the answers
 * on the pages (see PositionBean).
 */
public class OriginalPaperEntity {
    private List<String> paperUrlList;
    /**
     * A JSON string, not an object: parse it into PositionBean before reading the boxes.
     */
    private String position;

    public List<String> getPaperUrlList() {
        return paperUrlList;
    }

    public String getPosition() {
        return position;
    }

    /**
     * The parsed position string: one box per answer, on the page pageNo (from 1).
     */
    public static class PositionBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            /**
             * pageNo counts from 1, so the box for page 2 lies on the image at paperUrlList index
             * 1.
             */
            private int pageNo;
            /**
             * Box values are kept as received; nothing here scales them to an image's size.
             */
            private double x;
            private double y;
            private double width;
            private double height;

            public int getPageNo() {
                return pageNo;
            }

            public double getX() {
                return x;
            }

            public double getY() {
                return y;
            }

            public double getWidth() {
                return width;
            }

            public double getHeight() {
                return height;
            }
        }
    }
}
