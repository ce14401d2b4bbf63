package com.ap.astronomy.listener;

import com.ap.astronomy.entity.CommentViewEntity;

/**
 * Taps in CommentView: the write-comment entry, the all-comments link and a row's like button.
 */
public interface CommentViewListener {
    void sendComment();

    void allComment();

    void like(CommentViewEntity data, int position);
}
