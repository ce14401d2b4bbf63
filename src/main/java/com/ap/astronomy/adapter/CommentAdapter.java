/*
 * Binds each CommentViewEntity to an item_comment row and reports like taps by position to a
 * LikeListener that the caller sets. The adapter never changes an item, so the like label changes
 * only once the caller updates the data and the list is rebound.
 */
package com.ap.astronomy.adapter;

import android.content.Context;
import android.view.View;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.entity.CommentViewEntity;

/**
 * Comments of one object: avatar, nickname, time, text and a like toggle.
 */
public class CommentAdapter extends CommRecyclerAdapter<CommentViewEntity> {
    private Context mContext;
    /**
     * Optional; with none set, like taps are ignored.
     */
    private LikeListener likeListener;

    public CommentAdapter(Context context) {
        super(context, R.layout.item_comment);
        this.mContext = context;
    }

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CommentViewEntity item, final int position) {
        GlideUtils.getInstance().loadImage(mContext, helper.getView(R.id.image_avatar), item.headimg, R.drawable.avatar_normal);
        helper.setText(R.id.tv_name, item.nickname);
        helper.setText(R.id.tv_time, item.time);
        helper.setText(R.id.tv_content, item.content);
        // Only liked == 1 counts as liked and shows 已赞; 0 or any other value shows 点赞.
        helper.setText(R.id.tv_like, item.liked == 1 ? "已赞" : "点赞");
        helper.setOnClickListener(R.id.tv_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeListener != null) {
                    // Only the position is passed, so the caller looks the comment up in its own
                    // data.
                    likeListener.like(position);
                }
            }
        });
    }

    public interface LikeListener {
        void like(int position);
    }
}
