/*
 * Comments as CommentViewEntity items, with an int total beside them.
 */
package com.ap.astronomy.entity;

import java.util.List;

public class ComCommentEntity {

    public int total;
    public List<CommentViewEntity> list;
}
