package com.ap.astronomy.widgets.pop;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.entity.VersionEntity;
import com.ap.astronomy.ui.update_version.UpdateAppUtils;
import com.ap.astronomy.ui.update_version.VersionUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class VersionUpdatePop extends BasePopupWindow {

    TextView text_title, text_content;
    TextView tv_cancel, tv_ok;
    ProgressBar progressBar;
    LinearLayout layout_btn;
    View line;
    VersionEntity entity;
    /**
     * When true, there is no cancel button and onDismiss never calls super.onDismiss.
     */
    boolean forcibly;
    boolean isDownloading = false;
    private Context mContext;

    public VersionUpdatePop(Context context, boolean forcibly, VersionEntity entity) {
        super(context);
        this.entity = entity;
        this.forcibly = forcibly;
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setPopupGravity(Gravity.CENTER);
        mContext = context;
        init();
    }

    private void init() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        layout_btn = (LinearLayout) findViewById(R.id.layout_btn);
        text_title = (TextView) findViewById(R.id.text_title);
        text_content = (TextView) findViewById(R.id.text_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        line = findViewById(R.id.line);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        text_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_cancel.setOnClickListener(view -> dismiss());
        tv_ok.setOnClickListener(view -> {
            // This popup is passed in along with the context, and the url comes from the entity
            // given to the constructor.
            UpdateAppUtils.getInstance(getContext(), this)
                    .check(entity.url);
        });
        // Hiding the divider along with the button leaves no gap where the cancel button was.
        if (forcibly) {
            tv_cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // The installed versionName comes from UpdateAppUtils.getPackInfo, so the two versions can
        // be compared side by side above the message.
        text_content.setText("最新版本：" + entity.version + "\n当前版本：" + UpdateAppUtils.getPackInfo(mContext).versionName + "\n版本信息：\n" + entity.msg);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_version_update);
    }

    public void setProgress(int progress) {
        // The value is on the bar's own scale, which for a ProgressBar is 0 to 100 unless its max
        // is changed.
        progressBar.setProgress(progress);
    }

    public void toDownload() {
        progressBar.setVisibility(View.VISIBLE);
        layout_btn.setVisibility(View.GONE);
        isDownloading = true;
    }

    public void toBtn() {
        progressBar.setVisibility(View.GONE);
        layout_btn.setVisibility(View.VISIBLE);
        isDownloading = false;
    }

    @Override
    public void onDismiss() {
        // Posted before either check, so the event goes out on every dismiss, even the ones that
        // skip super.onDismiss.
        EventBus.getDefault().post(new VersionUpdateEvent(true));
        if (forcibly) {
            return;
        }
        // While a download is running, super.onDismiss is skipped, as it is for a forced update.
        if (isDownloading) {
            //下载中
            return;
        } else {
            //未下载,正常退出弹窗
            super.onDismiss();
        }
    }

    public interface ApplyListener {
        void apply(String url, String version, String msg);
    }
}
