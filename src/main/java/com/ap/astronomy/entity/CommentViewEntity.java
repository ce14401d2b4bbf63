/*
 * Plain data holder for one comment row: author nickname and avatar, text, time and a liked value.
 */
package com.ap.astronomy.entity;

/**
 * 评论
 */
public class CommentViewEntity {

    public int id;
    public int liked;
    public String nickname;
    public String headimg;
    public String content;
    public String time;
}
