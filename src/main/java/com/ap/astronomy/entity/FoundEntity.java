/*
 * Plain data holder for one post: author, text and time, an int liked value, comment and like
 * counts, image urls and an optional video string.
 */
package com.ap.astronomy.entity;

import java.util.List;

/**
 * 发现 (post)
 */
public class FoundEntity {

    public int id;
    public String headimg;
    public String nickname;
    public String time;
    public String content;
    public int liked;
    public int comment_total;
    public int like_total;
    public List<String> image;
    public String video;
}
