/*
 * Wraps a single ItemBean with an id, name, address, description, image src and collected flag.
 * Nested inside it is comment data: totals, an after count, a like total and a CommentViewEntity
 * list.
 */
package com.ap.astronomy.entity;

import java.util.List;

public class ObservatoryDetailEntity {

    public ItemBean item;

    public static class ItemBean {

        /**
         * Explicitly starts at 0, the same value an int field would get by default.
         */
        public int live_id = 0;
        public int id;
        public String name;
        public String address;
        public String describe;
        public String src;
        public int collected;
        public CommentBean comment;

        public static class CommentBean {

            public int total;
            public int after;
            public LikeBean like;
            public List<CommentViewEntity> list;

            public static class LikeBean {

                public int total;
            }
        }
    }

}
