package com.ap.astronomy.entity;

import java.util.List;

/**
 * 帖子详情: the post fields of FoundEntity plus its replies.
 */
public class PublishDetailEntity {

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
    public List<ReplayEntity> comment_list;
}
