/*
 * Shows one celestial body's detail screen: its name, an HTML description, a picture, a collect
 * check box and a block of comments, all for the aster_id read from the launching intent's extras.
 * Loading runs as a chain: getDetail asks the presenter for the detail, getDetailSuccess fills the
 * views and the album list and then calls getComment, and getCommentDataSuccess hands the comment
 * page to the CommentView. The activity is also the listener for the CommentView, the EditPop and
 * the check box, so posting, liking and collecting all come back here and go to the presenter with
 * the stored user's id. An aster_id of -1 means no id arrived, and the detail, comment, post and
 * collect requests all return early in that case.
 */
package com.ap.astronomy.ui.aster.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.entity.AsterDetailEntity;
import com.ap.astronomy.entity.ComCommentEntity;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.CommentViewEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.listener.CommentViewListener;
import com.ap.astronomy.ui.account.view.ChooseIdentityActivity;
import com.ap.astronomy.ui.aster.AsterContract;
import com.ap.astronomy.ui.aster.presenter.AsterDetailPresenter;
import com.ap.astronomy.ui.comment.view.CommentActivity;
import com.ap.astronomy.utils.CustomShareListener;
import com.ap.astronomy.utils.Helper;
import com.ap.astronomy.utils.ImageViewerUtils;
import com.ap.astronomy.utils.ShareCallback;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.widgets.CommentView;
import com.ap.astronomy.widgets.pop.EditPop;
import com.ap.astronomy.widgets.pop.ImagesPop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AsterDetailActivity extends BaseMvpActivity<AsterDetailPresenter>
        implements CompoundButton.OnCheckedChangeListener, EditPop.EditListener, AsterContract.AsterDetailView, CommentViewListener {
    @BindView(R.id.image_aster)
    ImageView imageViewAster;
    @BindView(R.id.tv_content)
    WebView tvContent;
    @BindView(R.id.aster_view)
    CommentView commentView;
    @BindView(R.id.include_tv)
    TextView tvTitle;
    @BindView(R.id.like_box)
    CheckBox box;
    @BindView(R.id.tv_right)
    TextView tvRight;


    private EditPop editPop;
    /**
     * Stays -1 when the intent has no extras or no "aster_id" key.
     */
    private int aster_id = -1;
    /**
     * Album image URLs from the latest detail; they are cleared and refilled on each detail
     * success, so images are not stacked across reloads.
     */
    private List<String> imageList;
    private UserEntity userEntity;
    /**
     * Page offset sent with each comment request; it starts at 0 and nothing in this class changes
     * it, so every load asks for the same page.
     */
    private int offset = 0;
    /**
     * Picture URL from the latest detail, shown alone by imagesBig; it is an empty string until a
     * detail arrives.
     */
    private String asterBigImage = "";
    /**
     * Filled from the loaded detail; sub and the share title both read it, and it is empty until a
     * detail arrives.
     */
    private String asterName = "";
    private ImagesPop imagesPop;

    @Override
    protected int createLayout() {
        return R.layout.activity_aster_detail;
    }

    @Override
    protected AsterDetailPresenter createPresenter() {
        return new AsterDetailPresenter();
    }

    /**
     * The id must be read from the extras before setObjectId, because the CommentView is handed
     * aster_id here and keeps it.
     */
    @Override
    public void initViews() {
        imageList = new ArrayList<>();
        userEntity = UserHelper.getUserInfo(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            aster_id = bundle.getInt("aster_id", -1);
        }
        // The 3 passed here is the same value allComment sends as the "type" extra to
        // CommentActivity.
        commentView.setObjectId(aster_id, 3);
        commentView.setCommentViewListener(this);
        box.setOnCheckedChangeListener(this);
        getDetail();
        tvRight.setText("分享");
        tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * Every resume asks for the detail again, which in turn reloads the comments, so after another
     * screen closes this one shows what the server now holds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDetail();
    }

    private void getDetail() {
        if (aster_id == -1) {
            return;
        }
        mPresenter.getAsterDetail(userEntity.id, aster_id);
    }

    /**
     * Only called after a detail arrives or after a comment is posted, so the comment list always
     * follows a successful request.
     */
    private void getComment() {
        if (aster_id == -1) {
            return;
        }
        mPresenter.getAsterComment(userEntity.id, aster_id, offset);
    }


    private void setDiscussion(List<CommentViewEntity> list) {
        if (commentView == null) {
            return;
        }
        commentView.setData(list);
    }

    /**
     * Fills the title, the description, the check box and the picture from one detail; it runs on
     * every reload, so each call overwrites the earlier state.
     */
    private void setAsterInfo(AsterDetailEntity asterDetailEntity) {
        asterName = asterDetailEntity.name;
        tvTitle.setText(asterDetailEntity.name);
        if (tvContent != null) {
            tvContent.setHorizontalScrollBarEnabled(false);
            tvContent.setVerticalScrollBarEnabled(false);
            tvContent.getSettings().setDefaultTextEncodingName("UTF-8");
            // describe is rendered as HTML, not shown as plain text; # and % in it stay as they are.
            tvContent.loadDataWithBaseURL(null, asterDetailEntity.describe, "text/html", "UTF-8", null);
        }
        // The listener is off while the box shows the loaded state, so only a tap sends a collect
        // or uncollect request.
        box.setOnCheckedChangeListener(null);
        box.setChecked(asterDetailEntity.collected == 1);
        box.setOnCheckedChangeListener(this);
        // Kept for tvRight, which hands it to the share sheet as the picture.
        url = asterDetailEntity.src;
        GlideUtils.getInstance().loadImage(this, imageViewAster, asterDetailEntity.src);
        asterBigImage = asterDetailEntity.src;
    }


    //分享获取的出现的弹窗
    CustomShareListener customShareListener;
    /**
     * Picture URL for the share sheet; null until the first detail has loaded.
     */
    String url;

    /**
     * Builds the share link from aster_id and the title from asterName, so a tap before the detail
     * loads shares an empty name; the callback ignores both results.
     */
    @OnClick(R.id.tv_right)
    public void tvRight() {
        Helper helper = Helper.getHelp();
        customShareListener = helper.shareOpen(this, "https://www.share-app.example/index/share/celestial.html?id=" + aster_id, "【趣拍星】" + asterName, "下载趣拍星APP，开启你的星空之旅", url, R.mipmap.ic_launcher, new ShareCallback() {
            @Override
            public void onShareResult(String result, int type) {
            }

            @Override
            public void onShareType(String type) {
            }

        });

    }

    /**
     * Closes any open share dialog when the screen pauses, so it does not stay up over a stopped
     * activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (customShareListener != null) {
            customShareListener.closeDis();
        }
    }

    @OnClick(R.id.image_aster)
    public void imagesBig() {
        // Wraps the single picture in a list so the viewer opens at index 0 on it.
        ImageViewerUtils.show(this, Arrays.asList(asterBigImage), 0);
    }

    @OnClick(R.id.image_more)
    public void images() {
        if (imageList == null || imageList.size() == 0) {
            return;
        }
        ImageViewerUtils.show(this, imageList, 0);

    }

    /**
     * One EditPop is created on first use and reused; its text is cleared before each show so an
     * earlier draft does not reappear, and its sure callback posts the comment.
     */
    @Override
    public void sendComment() {
        if (!isLogin()) {
            return;
        }
        if (editPop == null) {
            editPop = new EditPop(this);
            editPop.setEditListener(this);
        }
        editPop.setContent("");
        editPop.showPopupWindow();
    }

    @Override
    public void allComment() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", aster_id);
        bundle.putInt("type", 3);
        startActivity(CommentActivity.class, bundle);
    }


    @OnClick(R.id.tv_share)
    public void share() {
        if (!isLogin()) {
            return;
        }
        showToast("敬请期待");
    }

    @OnClick(R.id.tv_sub)
    public void sub() {
        if (!isLogin()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The id and name go in only when a name has loaded and the id is not 0; otherwise
        // ChooseIdentityActivity gets an empty bundle.
        if (aster_id != 0 && !asterName.isEmpty()) {
            bundle.putInt("celestial_bodyId", aster_id);
            bundle.putString("name", asterName);
        }
        startActivity(ChooseIdentityActivity.class, bundle);
    }

    /**
     * Toggles the like: a comment with liked == 1 gets an unlike request, any other value a like
     * request, and position travels along so likeCommentSuccess can update that row.
     */
    @Override
    public void like(CommentViewEntity commentViewBean, int position) {
        if (!isLogin()) {
            return;
        }
        if (commentViewBean.liked == 1) {
            mPresenter.unLikeAsterComment(userEntity.id, commentViewBean.id, position);
        } else {
            mPresenter.likeAsterComment(userEntity.id, commentViewBean.id, position);
        }
    }

    @Override
    public void getDetailSuccess(AsterDetailEntity asterDetailEntity) {
        // A null detail is ignored; otherwise the comments are requested only after the views and
        // album list are filled.
        if (asterDetailEntity != null) {
            setAsterInfo(asterDetailEntity);
            imageList.clear();
            if (asterDetailEntity.album != null && asterDetailEntity.album.size() > 0) {
                for (String s : asterDetailEntity.album) {
                    imageList.add(s);
                }
            }
            getComment();
        }

    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
    }

    @Override
    public void getCommentDataSuccess(ComCommentEntity comCommentEntity) {
        if (comCommentEntity != null) {
            // The total is set before the list, so the CommentView has the new count when it
            // receives the entries.
            commentView.setTotal(comCommentEntity.total);
            setDiscussion(comCommentEntity.list);
        }
    }

    /**
     * Reloads the comment page after a post so the new comment shows, using the same offset as
     * before.
     */
    @Override
    public void commentSuccess() {
        getComment();
    }

    @Override
    public void likeCommentSuccess(CommentLikeEntity commentLikeEntity, int position) {
        // Only the row at position is updated, with the liked state the server returned rather
        // than a locally flipped one.
        commentView.notifyAdapterItem(position, commentLikeEntity.liked);
    }


    @Override
    public void sure(String content, int index) {
        if (aster_id == -1) {
            return;
        }
        // Every post from this screen goes out with a reply id of -1, and the index from EditPop
        // is not used.
        mPresenter.asterComment(userEntity.id, aster_id, -1, content);
    }

    /**
     * Fires only on user taps, because setAsterInfo detaches this listener while it sets the box
     * from loaded data; checked sends a collect request, unchecked an uncollect request.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (aster_id == -1) {
                return;
            }
            mPresenter.scAster(userEntity.id, aster_id);
        } else {
            if (aster_id == -1) {
                return;
            }
            mPresenter.unScAster(userEntity.id, aster_id);
        }

    }
}
