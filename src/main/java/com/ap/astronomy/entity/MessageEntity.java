/*
 * Holds the message list; each entry has an int id, a title, content text and a time string.
 */
package com.ap.astronomy.entity;

import java.util.List;

/**
 * 消息列表
 */
public class MessageEntity {
    public List<ListBean> list;
    public static class ListBean {
        public int id;
        public String title;
        public String content;
        public String time;
    }
}
