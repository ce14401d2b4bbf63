/*
 * Carries one information item for its detail screen, nested under item: title, texts, image, view
 * count, a liked value and a comment block that holds the total count and a list of
 * CommentViewEntity rows.
 */
package com.ap.astronomy.entity;

import java.util.List;

/**
 * 资讯详情 entity
 */
public class InformationDetailEntity {

    public ItemBean item;

    public static class ItemBean {

        public String title;
        public String time;
        public int view_count;
        public String subtitle;
        public String describe;
        public String src;
        public int liked;
        public CommentBean comment;

        public static class CommentBean {

            public int total;
            public List<CommentViewEntity> list;
        }
    }
}
