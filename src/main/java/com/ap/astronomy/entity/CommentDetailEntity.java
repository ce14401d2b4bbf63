package com.ap.astronomy.entity;

import java.util.List;

/**
 * 评论详情: the comment and its replies.
 */
public class CommentDetailEntity {

    public CommentViewEntity item;
    public List<ReplayEntity> list;
}
