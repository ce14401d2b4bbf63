/*
 * A centered popup that lists CtimeBean time entries given through setData. A tap closes it and
 * passes the tapped entry to ContentListener. It uses the same pop_bin layout and R.id.recycle
 * list as the filter popup, but it has its own adapter and takes its data from the caller instead
 * of the network.
 */
package com.ap.astronomy.widgets.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.SubTimeAdapter;
import com.ap.astronomy.base.listener.OnItemClickListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ldf.calendar.model.NormalTimeEntity;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

//时间选择弹窗
public class TimePop extends BasePopupWindow {

    private Context mContext;
    private CommRecyclerView recyclerView;
    private SubTimeAdapter adapter;
    private ContentListener contentListener;

    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }

    public void setRecyclerView(CommRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public TimePop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        this.mContext = context;
        init();
    }

    public void setData(List<NormalTimeEntity.ListBean.CtimeBean> list) {
        // adapter is assigned in init, so after construction this check only skips if init has not
        // run yet.
        if (adapter != null) {
            adapter.replaceAll(list);
        }
    }

    private void init() {
        recyclerView = (CommRecyclerView) findViewById(R.id.recycle);
        // SubTimeAdapter holds the entries. The item returned to the listener comes from it by the
        // tapped position.
        adapter = new SubTimeAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Closes first, then passes the tapped item.
                dismiss();
                if (null != contentListener)
                    contentListener.content(adapter.getItem(position));
            }
        });
    }

    @Override
    public View onCreateContentView() {
        // It shares its layout with the filter popup, which is why init looks up R.id.recycle.
        return createPopupById(R.layout.pop_bin);
    }

    public interface ContentListener {
        void content(NormalTimeEntity.ListBean.CtimeBean ctimeBean);
    }

}
