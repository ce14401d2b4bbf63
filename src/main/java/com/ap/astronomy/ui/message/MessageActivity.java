/*
 * Shows the signed-in user's messages in a CommRecyclerView. initViews attaches a MessageAdapter,
 * and initData posts the user id, wrapped by createAesBody, to ComApi.getAllMessage. On success
 * the returned list replaces the adapter's rows. On failure the list leaves its loading state and
 * the server message is toasted. The adapter must already be set by initViews when a response
 * arrives.
 */
package com.ap.astronomy.ui.message;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.MessageAdapter;
import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.MessageEntity;
import com.ap.astronomy.utils.UserHelper;

import java.util.HashMap;

/**
 * 消息: the user's messages, newest as the server orders them.
 */
public class MessageActivity extends BaseActivity {

    /**
     * Filled by MessageActivity_ViewBinding from R.id.recycle_message and nulled again on unbind.
     */
    CommRecyclerView recyclerView;

    private MessageAdapter adapter;

    @Override
    protected int createLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void initViews() {
        adapter = new MessageAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        recyclerView.loadStart();
        HashMap<String, Object> map = new HashMap<>();
        // The user info is dereferenced directly, so UserHelper.getUserInfo must not return null
        // here.
        map.put("user_id", UserHelper.getUserInfo(this).id);
        addSubscriber(RetrofitHelper.createApi(ComApi.class).getAllMessage(createAesBody(map)), new BaseSubscriber<HttpResult<MessageEntity>>() {
            @Override
            protected void onSuccess(HttpResult<MessageEntity> result, int code) {
                // The whole list is replaced; nothing here pages or appends.
                adapter.replaceAll(result.data.list);
                recyclerView.loadSuccess(result.data.list);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                // The rows already shown are kept on failure.
                recyclerView.showDone();
                showToast(msg);
            }
        });
    }
}
