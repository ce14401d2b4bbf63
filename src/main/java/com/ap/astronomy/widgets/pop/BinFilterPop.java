/*
 * A centered popup that shows one of three option lists for a telescope, fetched from the server.
 * setType stores which list to show and the caller's row position, then sends a request. When the
 * response arrives it fills the adapter. A choice made in BinAdapter closes the popup and passes
 * the chosen string and the stored position to ContentListener. type and position are read when
 * the callbacks run, not when the request is sent, so a later setType call changes what an earlier
 * response fills and which position a choice reports.
 */
package com.ap.astronomy.widgets.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.BinAdapter;
import com.ap.astronomy.api.SubApi;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.BinEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.utils.UserHelper;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

//过滤，bin，时间弹窗
public class BinFilterPop extends BasePopupWindow {

    /**
     * The caller's row index. It is returned unchanged with the chosen content so the caller knows
     * which row to update.
     */
    private int position;
    private Context mContext;
    private CommRecyclerView recyclerView;
    /**
     * Picks the list taken from the response: 1 is filter, 2 is bin, 3 is time. Any other value
     * leaves the adapter as it was.
     */
    private int type;
    private int telescope_id;
    private BinAdapter adapter;
    private ContentListener contentListener;

    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }

    public void setRecyclerView(CommRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * telescope_id stays fixed for the life of the popup and is sent with every request.
     */
    public BinFilterPop(Context context, int telescope_id) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        this.mContext = context;
        this.telescope_id = telescope_id;
        init();
    }

    /**
     * @param type 过滤器1   bin2    时间3
     */
    public void setType(int type, int position) {
        this.type = type;
        this.position = position;
        // Every call sends a new request. Nothing is cached between calls.
        getData();
    }

    private void init() {
        recyclerView = (CommRecyclerView) findViewById(R.id.recycle);
        adapter = new BinAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setResultListener(new BinAdapter.ResultListener() {
            @Override
            public void result(String content) {
                // The isShowing check means dismiss is only called while the popup is still open.
                if (isShowing()) {
                    dismiss();
                }
                if (null != contentListener)
                    contentListener.content(content, position);
            }
        });
    }

    /**
     * Turns the map into a JSON string with Gson. getBin takes this string as its only argument.
     */
    public String createAesBody(HashMap map) {
        return new Gson().toJson(map);
    }

    private void getData() {
        UserEntity userEntity = UserHelper.getUserInfo(mContext);
        HashMap map = new HashMap();
        // The body carries two keys, user_id from the stored user info and telescope_id from the
        // constructor.
        map.put("user_id", userEntity.id);
        map.put("telescope_id", telescope_id);
        // The request runs on the io scheduler and the result comes back on the main thread, so
        // onSuccess can update the adapter directly.
        RetrofitHelper.createApi(SubApi.class).getBin(createAesBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HttpResult<BinEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<BinEntity> data, int code) {
                        if (type == 1) {
                            adapter.replaceAll(data.data.filter);
                        } else if (type == 2) {
                            adapter.replaceAll(data.data.bin);
                        } else if (type == 3) {
                            adapter.replaceAll(data.data.time);
                        }
                    }

                    // A failed request leaves the list showing whatever it held before.
                    @Override
                    protected void onFail(String msg, int code, Object data) {

                    }

                });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_bin);
    }

    public interface ContentListener {
        void content(String content, int position);
    }
}
