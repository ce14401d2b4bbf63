/*
 * Binds each FoundEntity post to an item_found row. The author, text and counts are plain text,
 * and the media area shows at most one picture, the first in image, plus a video icon when video
 * is set. Tapping the picture opens ImageDetailActivity on the full image list, and tapping the
 * video icon opens VideoActivity. Tapping the like count only reports the position to the caller,
 * because the adapter changes no data itself.
 */
package com.ap.astronomy.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.base.utils.NumUtils;
import com.ap.astronomy.entity.FoundEntity;
import com.ap.astronomy.ui.image.ImageDetailActivity;
import com.ap.astronomy.ui.image.VideoActivity;

import java.util.ArrayList;

/**
 * Posts: author, time, text, first image or video, comment and like counts. The like count is
 * drawn in c_main when the user liked the post; tapping it calls publishLikeListener.
 */
public class FoundAdapter extends CommRecyclerAdapter<FoundEntity> {
    private Context mContext;
    /**
     * Optional; like taps are dropped while it is null.
     */
    private PublishLikeListener publishLikeListener;

    public FoundAdapter(Context context) {
        super(context, R.layout.item_found);
        this.mContext = context;
    }

    public void setPublishLikeListener(PublishLikeListener publishLikeListener) {
        this.publishLikeListener = publishLikeListener;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final FoundEntity item, final int position) {
        GlideUtils.getInstance().loadImage(mContext, helper.getView(R.id.image_avatar), item.headimg, R.drawable.avatar_normal);
        helper.setText(R.id.tv_name, item.nickname);
        helper.setText(R.id.tv_time, item.time);
        helper.setText(R.id.tv_content, item.content);
        // Each count is passed to NumUtils as a string, and the result follows a label and a
        // space, for example "评论 " followed by the formatted comment_total.
        helper.setText(R.id.tv_comment, "评论 " + NumUtils.getInstance().getNum(String.valueOf(item.comment_total)));
        helper.setText(R.id.tv_like, "赞 " + NumUtils.getInstance().getNum(String.valueOf(item.like_total)));
        // The color is set on every bind, not only when liked, so a recycled row does not keep the
        // previous post's color.
        helper.setTextColor(R.id.tv_like, ContextCompat.getColor(mContext, item.liked == 1 ? R.color.c_main : R.color.c_99));
        helper.setOnClickListener(R.id.tv_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publishLikeListener != null) {
                    publishLikeListener.like(position);
                }
            }
        });

        // A null list and an empty list both hide the picture.
        boolean hasImage = item.image != null && item.image.size() > 0;
        helper.setVisible(R.id.image_found, hasImage);
        if (hasImage) {
            GlideUtils.getInstance().loadImageRound(mContext, helper.getView(R.id.image_found), item.image.get(0), R.drawable.ic_image_default);
            helper.setOnClickListener(R.id.image_found, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ImageDetailActivity.class);
                    // The list is copied into an ArrayList because putStringArrayListExtra takes
                    // only that type; position 0 opens the viewer on the first picture, which is
                    // the one shown here.
                    intent.putStringArrayListExtra("path", new ArrayList<>(item.image));
                    intent.putExtra("position", 0);
                    mContext.startActivity(intent);
                }
            });
        }
        // Visibility is set on each bind so that a recycled row from a video post does not keep
        // its icon; both a null video and "" hide it.
        helper.setVisible(R.id.image_video, !TextUtils.isEmpty(item.video));
        helper.setOnClickListener(R.id.image_video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoActivity.class);
                intent.putExtra("path", item.video);
                mContext.startActivity(intent);
            }
        });
    }

    public interface PublishLikeListener {
        void like(int position);
    }
}
