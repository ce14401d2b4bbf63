/*
 * Shows one information item with its like box, its comments and a share action. initViews reads
 * inForId and the user and wires the CommentView and the like box. Every onResume requests the
 * detail, and getDetailSuccess fills the content and the comment list. The like box, each
 * comment's like button and the send button send their requests through InForDetailPresenter. A
 * posted comment causes the detail to be loaded again.
 */
package com.ap.astronomy.ui.subject.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.utils.AppUtil;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.base.utils.NumUtils;
import com.ap.astronomy.base.utils.SoftHideKeyBoardUtil;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.CommentViewEntity;
import com.ap.astronomy.entity.InformationDetailEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.event.RefreshInformationEvent;
import com.ap.astronomy.listener.CommentViewListener;
import com.ap.astronomy.ui.comment.view.CommentActivity;
import com.ap.astronomy.ui.subject.SubjectContract;
import com.ap.astronomy.ui.subject.presenter.InForDetailPresenter;
import com.ap.astronomy.utils.CustomShareListener;
import com.ap.astronomy.utils.Helper;
import com.ap.astronomy.utils.ImageViewerUtils;
import com.ap.astronomy.utils.ShareCallback;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.widgets.CommentView;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InForDetailActivity extends BaseMvpActivity<InForDetailPresenter> implements CompoundButton.OnCheckedChangeListener
        , SubjectContract.InForDetailView, CommentViewListener {
    TextView tvTitle;
    TextView tvTime;
    TextView tvView;
    CheckBox box;
    TextView tvContent1;
    WebView tvContent;
    ImageView imageView1;
    CommentView discussionView;
    EditText edComment;
    /**
     * Set from the detail's src and shown as the only image in the viewer; it is empty until a
     * detail has loaded.
     */
    private String inForBigImage = "";
    private int inForId = -1;
    private UserEntity userEntity;
    /**
     * Both are null until setContent runs.
     */
    String title, imageUrl;
    /**
     * Kept from the last share so that onPause can call closeDis on it.
     */
    CustomShareListener customShareListener;

    @Override
    protected InForDetailPresenter createPresenter() {
        return new InForDetailPresenter();
    }


    private String getEdContent() {
        // Trimmed text that is empty comes back as null, so callers test for null rather than for
        // an empty string.
        String content = edComment.getText().toString().trim();
        if (content.isEmpty()) {
            return null;
        }
        return edComment.getText().toString().trim();
    }

    public void imageBig() {
        // Index 0 opens the viewer on the single image in the list.
        ImageViewerUtils.show(this, Arrays.asList(inForBigImage), 0);
    }

    public void share() {
        // The link carries inForId. title and imageUrl come from the loaded detail.
        customShareListener = Helper.getHelp().shareOpen(this, "https://www.share-host.example/index/share/information.html?id=" + inForId, title, "下载趣拍星APP，开启你的星空之旅", imageUrl, R.mipmap.ic_launcher, new ShareCallback() {
            @Override
            public void onShareResult(String msg, int who) {

            }

            @Override
            public void onShareType(String id) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (customShareListener != null) {
            customShareListener.closeDis();
        }

    }

    public void btnSendComment() {
        if (!isLogin()) {
            return;
        }
        // The keyboard is hidden before the text is checked, so it closes even when the text is
        // rejected.
        AppUtil.hideInput(this, edComment);
        String content = getEdContent();
        if (content == null) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (inForId == -1) {
            return;
        }
        // -1 is sent as comment_id. The input is cleared as soon as the request is handed over,
        // without waiting for commentSuccess.
        mPresenter.commentInformation(userEntity.id, inForId, -1, getEdContent());
        edComment.setText("");
    }

    @Override
    public void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt gives 0 for a missing key, so inForId stays -1 only when the intent has no
            // extras.
            inForId = extras.getInt("inForId");
        }
        userEntity = UserHelper.getUserInfo(this);
        SoftHideKeyBoardUtil.assistActivity(this);
        // CommentView receives the item id and 2. allComment sends the same 2 as "type" to
        // CommentActivity.
        discussionView.setObjectId(inForId, 2);
        discussionView.setCommentViewListener(this);
        box.setOnCheckedChangeListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is requested on every resume, so coming back from CommentActivity or any
        // other screen loads it again.
        setData();
    }

    private void setData() {
        if (inForId == -1) {
            return;
        }
        mPresenter.getInformationDetail(userEntity.id, inForId);
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_in_for_detail;
    }

    @Override
    public void sendComment() {

    }

    private void setContent(InformationDetailEntity data) {
        tvTitle.setText(title = data.item.title);
        tvTime.setText(data.item.time);
        // view_count is turned into a string and formatted by NumUtils before it is shown.
        tvView.setText(NumUtils.getInstance().getNum(String.valueOf(data.item.view_count)));
        tvContent1.setText(data.item.subtitle);
        tvContent.setHorizontalScrollBarEnabled(false);//水平不显示
        tvContent.setVerticalScrollBarEnabled(false); //垂直不显示
        if (tvContent != null) {
            tvContent.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
            // Taken as it is: loadData would read a % or # in it as URL encoding.
            tvContent.loadDataWithBaseURL(null, data.item.describe, "text/html", "UTF-8", null);
        }
        imageUrl = data.item.src;
        GlideUtils.getInstance().loadImage(this, imageView1, imageUrl);
        inForBigImage = data.item.src;
        // The listener is off while the loaded state is shown, so only a user's tap sends a like
        // or unlike request.
        box.setOnCheckedChangeListener(null);
        // A liked value of 1 checks the box, and any other value unchecks it.
        if (data.item.liked == 1) {
            box.setChecked(true);
        } else {
            box.setChecked(false);
        }
        box.setOnCheckedChangeListener(this);

    }

    private void setDiscussion(List<CommentViewEntity> list) {
        discussionView.setData(list);
    }

    @Override
    public void allComment() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", inForId);
        bundle.putInt("type", 2);
        startActivity(CommentActivity.class, bundle);
    }

    @Override
    public void like(CommentViewEntity data, int position) {
        if (!isLogin()) {
            return;
        }
        // The choice uses the comment's liked value as the list holds it: 1 sends an unlike and
        // anything else sends a like. position goes along so the result can update that row.
        if (data.liked == 1) {
            mPresenter.unlikeInformationComment(userEntity.id, data.id, position);
        } else {
            mPresenter.likeInformationComment(userEntity.id, data.id, position);
        }
    }

    @Override
    public void getDetailSuccess(InformationDetailEntity data) {
        // The event is posted on every successful load, before any view is filled.
        EventBus.getDefault().post(new RefreshInformationEvent());
        discussionView.setTotal(data.item.comment.total);
        setContent(data);
        setDiscussion(data.item.comment.list);
    }

    @Override
    public void showFails(String message) {
        showToast(message);
    }

    @Override
    public void commentSuccess() {
        showToast(getString(R.string.comment_success));
        // Loads the whole detail again, so the new comment and the updated total appear.
        setData();
    }

    @Override
    public void likeCommentResult(CommentLikeEntity data, int position) {
        // Only the row at position is updated, using the liked value the server returned.
        discussionView.notifyAdapterItem(position, data.liked);
    }

    @Override
    public void unLikeCommentResult(CommentLikeEntity data, int position) {
        discussionView.notifyAdapterItem(position, data.liked);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on user taps only (setContent turns it off); a guest's tap sends nothing.
        if (!isLogin()) {
            return;
        }
        if (isChecked) {
            mPresenter.likeInformation(userEntity.id, inForId);
        } else {
            mPresenter.unlikeInformation(userEntity.id, inForId);
        }
    }
}
