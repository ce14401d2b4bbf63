/*
 * Binds each MessageEntity.ListBean to an item_message row as three text fields, title, content
 * and time, with no image and no tap handling.
 */
package com.ap.astronomy.adapter;

import android.content.Context;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.entity.MessageEntity;

/**
 * Message list: title, text and time.
 */
public class MessageAdapter extends CommRecyclerAdapter<MessageEntity.ListBean> {

    public MessageAdapter(Context context) {
        super(context, R.layout.item_message);
    }

    /**
     * No context is needed, since nothing is loaded through GlideUtils.
     */
    @Override
    public void onUpdate(BaseAdapterHelper helper, MessageEntity.ListBean item, int position) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.tv_time, item.time);
    }
}
