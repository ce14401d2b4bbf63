/*
 * Binds each ReplayEntity to an item_replay row. The avatar is loaded through GlideUtils with
 * avatar_normal as the default drawable, then the nickname, time and text are set. A tap anywhere
 * on the row reports its position to a ReplayListener.
 */
package com.ap.astronomy.adapter;

import android.content.Context;
import android.view.View;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.entity.ReplayEntity;

/**
 * Replies under a post: avatar, nickname, time and text. Tapping a reply asks to answer it.
 */
public class ReplayAdapter extends CommRecyclerAdapter<ReplayEntity> {
    private Context mContext;
    /**
     * Optional; row taps do nothing while it is null.
     */
    private ReplayListener replayListener;

    public ReplayAdapter(Context context) {
        super(context, R.layout.item_replay);
        this.mContext = context;
    }

    public void setReplayListener(ReplayListener replayListener) {
        this.replayListener = replayListener;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, ReplayEntity item, final int position) {
        GlideUtils.getInstance().loadImage(mContext, helper.getView(R.id.image_avatar), item.headimg, R.drawable.avatar_normal);
        helper.setText(R.id.tv_name, item.nickname);
        helper.setText(R.id.tv_time, item.time);
        helper.setText(R.id.tv_content, item.content);
        // The listener sits on ll_item, the whole row, not on the text alone.
        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayListener != null) {
                    // Only the position goes out, so the caller resolves it against its own list.
                    replayListener.replay(position);
                }
            }
        });
    }

    public interface ReplayListener {
        void replay(int position);
    }
}
