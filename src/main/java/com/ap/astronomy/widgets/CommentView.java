/*
 * A vertical LinearLayout that inflates view_comment into itself. It keeps its own list of
 * comments in data and one inflated row per entry in llList, so a row's child index matches its
 * list index. setData rebuilds every row, while notifyAdapterItem changes one entry's liked flag
 * and rebinds only that row. Taps on the total, the send entry and each like button go to the
 * listener, and nothing happens while no listener is set.
 */
package com.ap.astronomy.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.entity.CommentViewEntity;
import com.ap.astronomy.listener.CommentViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment block of a detail screen: the total with an all-comments link, a write-comment
 * entry and one row per comment with a like button. Taps go to the CommentViewListener.
 */
public class CommentView extends LinearLayout {

    private final TextView tvTotal;
    private final LinearLayout llList;
    private final TextView tvEmpty;
    /**
     * Elements are copied in on setData, so later changes to the caller's list do not show until
     * setData is called again.
     */
    private final List<CommentViewEntity> data = new ArrayList<>();
    private CommentViewListener listener;
    /**
     * The commented object and its kind (1 observatory, 2 information, 3 aster).
     */
    private int objectId;
    private int type;

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_comment, this, true);
        tvTotal = findViewById(R.id.tv_comment_total);
        llList = findViewById(R.id.ll_comment_list);
        tvEmpty = findViewById(R.id.tv_comment_empty);
        // The count shows zero before any data arrives.
        setTotal(0);
        tvTotal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.allComment();
                }
            }
        });
        findViewById(R.id.tv_comment_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.sendComment();
                }
            }
        });
    }

    public void setObjectId(int objectId, int type) {
        this.objectId = objectId;
        this.type = type;
    }

    public void setCommentViewListener(CommentViewListener listener) {
        this.listener = listener;
    }

    public void setTotal(int total) {
        // The total is passed as a string format argument to discussion_count.
        tvTotal.setText(getContext().getString(R.string.discussion_count, String.valueOf(total)));
    }

    /**
     * Replaces the shown comments; null shows none.
     */
    public void setData(List<CommentViewEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Removing the old rows first keeps repeated setData calls from stacking rows.
        llList.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // The row is inflated without attaching and then added, so it becomes child i before
            // bindRow(i) looks it up by index.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_comment_view, llList, false);
            llList.addView(row);
            bindRow(i);
        }
        // The empty text shows for both null and empty lists.
        tvEmpty.setVisibility(data.isEmpty() ? VISIBLE : GONE);
    }

    /**
     * Sets the liked flag (1 liked) of the row at position and redraws it.
     */
    public void notifyAdapterItem(int position, int liked) {
        // Out-of-range positions are ignored, for example an index left over after setData
        // shortened the list.
        if (position < 0 || position >= data.size()) {
            return;
        }
        // addAll copies references, so this also changes the entity object the caller passed in.
        data.get(position).liked = liked;
        bindRow(position);
    }

    private void bindRow(final int position) {
        final CommentViewEntity item = data.get(position);
        // This relies on row i being child i, which setData guarantees.
        View row = llList.getChildAt(position);
        GlideUtils.getInstance().loadImage(getContext(), (ImageView) row.findViewById(R.id.image_head), item.headimg, R.mipmap.ic_launcher);
        ((TextView) row.findViewById(R.id.tv_nickname)).setText(item.nickname);
        ((TextView) row.findViewById(R.id.tv_time)).setText(item.time);
        ((TextView) row.findViewById(R.id.tv_content)).setText(item.content);
        TextView tvLike = row.findViewById(R.id.tv_like);
        // Only 1 counts as liked; any other value shows the unliked text and grey colour.
        tvLike.setText(item.liked == 1 ? "已赞" : "赞");
        tvLike.setTextColor(ContextCompat.getColor(getContext(), item.liked == 1 ? R.color.c_main : R.color.c_99));
        // The listener gets the entry and its index, which it can pass back to notifyAdapterItem
        // once the like request succeeds.
        tvLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.like(item, position);
                }
            }
        });
    }
}
