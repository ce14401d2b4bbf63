package com.ap.astronomy.entity;

/**
 * ObservatoryDetailActivity reads like; the other screens read liked.
 */
public class CommentLikeEntity {

    public int like;
    public int liked;
}
