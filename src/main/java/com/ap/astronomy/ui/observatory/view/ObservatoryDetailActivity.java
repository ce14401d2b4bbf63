/*
 * Shows one observatory, chosen by the "id" extra, with its image, address, HTML description, a
 * collect check box and a comment list. Each onResume asks ObservatoryDetailPresenter for the
 * detail, and getDetailSuccess fills the views and stores name, image url and live_id for later
 * actions. Posting a comment through EditPop, liking a comment and toggling the check box go to
 * the presenter; a posted comment triggers a fresh detail load. sub opens ChooseIdentityActivity
 * directly, or, once a live_id is known, a bottom dialog offering booking or SuperPlayerActivity.
 * Several actions first pass isLogin.
 */
package com.ap.astronomy.ui.observatory.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.base.widget.RoundImageView;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.CommentViewEntity;
import com.ap.astronomy.entity.ObservatoryDetailEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.listener.CommentViewListener;
import com.ap.astronomy.ui.account.view.ChooseIdentityActivity;
import com.ap.astronomy.ui.comment.view.CommentActivity;
import com.ap.astronomy.ui.observatory.ObservatoryContract;
import com.ap.astronomy.ui.observatory.presenter.ObservatoryDetailPresenter;
import com.ap.astronomy.utils.CustomShareListener;
import com.ap.astronomy.utils.Helper;
import com.ap.astronomy.utils.ImageViewerUtils;
import com.ap.astronomy.utils.ShareCallback;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.widgets.CommentView;
import com.ap.astronomy.widgets.pop.EditPop;
import com.tencent.liteav.demo.superplayer.common.utils.IntentUtils;

import java.util.Arrays;
import java.util.List;

public class ObservatoryDetailActivity extends BaseMvpActivity<ObservatoryDetailPresenter> implements CompoundButton.OnCheckedChangeListener, EditPop.EditListener, ObservatoryContract.ObservatoryDetailView, CommentViewListener, PopupMenu.OnMenuItemClickListener,  View.OnClickListener {
    @BindView(R.id.image)
    RoundImageView imageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_introduce)
    WebView tvIntroduce;
    @BindView(R.id.sc_box)
    CheckBox box;
    @BindView(R.id.CommentView_observatory)
    CommentView commentView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;

    private EditPop editPop;
    /**
     * Stays 0 if the intent has no extras; 0 also keeps observatoryId and name out of the bundles
     * sent to ChooseIdentityActivity and SuperPlayerActivity.
     */
    private int observatoryId = 0;
    /**
     * Nonzero once a loaded detail carries a live id, which makes sub open the bottom dialog; a
     * later detail with live_id 0 does not reset it.
     */
    private int live_id = 0;
    /**
     * Both are set in getDetailSuccess and used as the share image and title; they are null until
     * the first detail arrives.
     */
    private String url, name;
    private UserEntity userEntity;
    CustomShareListener customShareListener;
    /**
     * Set only by showPopupWindow; onClick dismisses it after either choice.
     */
    private PopupWindow mPopWindow;

    @Override
    protected int createLayout() {
        return R.layout.activity_observatory_detail;
    }

    @Override
    protected ObservatoryDetailPresenter createPresenter() {
        return new ObservatoryDetailPresenter();
    }

    /**
     * Empty until a detail's image source is stored; imageBig opens the viewer on this single
     * entry.
     */
    private String observatoryBigImage = "";

    @Override
    public void initViews() {
        if (getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 when the "id" key is absent.
            observatoryId = getIntent().getExtras().getInt("id");
        }
        userEntity = UserHelper.getUserInfo(this);
        // The comment view is keyed by this id with object type 1, the same type allComment passes
        // to CommentActivity.
        commentView.setObjectId(observatoryId, 1);
        commentView.setCommentViewListener(this);
        // getDetailSuccess takes the listener off while it sets the loaded state, so only a tap
        // sends an sc or cancelSc request.
        box.setOnCheckedChangeListener(this);

        tvRight.setText("分享");
        tvRight.setVisibility(View.VISIBLE);
    }

    //获取观星台信息
    private void setObservatory() {
        // Called from onResume and after a successful comment post, so details and comments are
        // reloaded each time.
        mPresenter.getObservatoryDetail(String.valueOf(observatoryId), userEntity.id);
    }

    //评论信息
    private void setDiscussion(List<CommentViewEntity> data) {
        if (commentView == null) {
            return;
        }
        commentView.setData(data);
    }

    @Override
    public void sendComment() {
        if (!isLogin()) return;
        // EditPop is built on first use and reused; its text is cleared every time it opens.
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
        bundle.putInt("id", observatoryId);
        bundle.putInt("type", 1);
        startActivity(CommentActivity.class, bundle);
    }

    @OnClick({R.id.tv_share})
    public void share() {
        if (!isLogin()) {
            return;
        }
        // After the login check this only shows a fixed toast; sharing itself is started from the
        // tv_right handler.
        showToast("敬请期待");
    }

    @OnClick({R.id.image_tq})
    public void tq() {
        Bundle bundle = new Bundle();
        // TqActivity receives the id under the key observatory_id, not id.
        bundle.putInt("observatory_id", observatoryId);
        startActivity(TqActivity.class, bundle);
    }

    @OnClick({R.id.image})
    public void imageBig() {
        // Arrays.asList wraps the one image so the viewer opens it at index 0.
        ImageViewerUtils.show(this, Arrays.asList(observatoryBigImage), 0);
    }


    @OnClick({R.id.tv_right})
    public void tvRight() {
        // The link carries observatoryId, and name and url from the last loaded detail serve as
        // title and image; the returned listener is kept so onPause can call closeDis on it.
        customShareListener= Helper.getHelp().shareOpen(this,"https://app.example/index/share/observatory.html?id="+observatoryId,"【趣拍星】"+name, "下载趣拍星APP，开启你的星空之旅", url, R.mipmap.ic_launcher, new ShareCallback() {
            @Override
            public void onShareResult(String message, int code) {

            }

            @Override
            public void onShareType(String type) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, but only if tvRight has been tapped at least once.
        if (customShareListener!=null)customShareListener.closeDis();
    }

    public void sub(View view) {
        if (!isLogin()) {
            return;
        }
        // live_id picks the path: nonzero opens the bottom dialog, 0 goes straight to
        // ChooseIdentityActivity.
        if (live_id != 0) {
            showBottomDialog();
        } else {
            Bundle bundle = new Bundle();
            // observatoryId and name go in only when both are known; otherwise
            // ChooseIdentityActivity gets an empty bundle.
            if (observatoryId != 0 && !tvName.getText().toString().trim().isEmpty()) {
                bundle.putInt("observatoryId", observatoryId);
                bundle.putString("name", tvName.getText().toString().trim());
            }
            startActivity(ChooseIdentityActivity.class, bundle);
        }

    }

    //use a class member to handle this, so we can dismiss it after you selected one item
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
        //设置contentView

        mPopWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        TextView tvObservatory = contentView.findViewById(R.id.pop_observatory);
        TextView tvLivestream = contentView.findViewById(R.id.pop_livestream);
        tvObservatory.setOnClickListener(this);
        tvLivestream.setOnClickListener(this);
        // A fresh copy of the activity layout is inflated only to serve as the anchor view for
        // showing the popup at the bottom.
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_observatory_detail, null);
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void like(CommentViewEntity data, int position) {
        if (!isLogin()) {
            return;
        }
        // Sends the comment's own id, not the observatory id, and the row position for
        // likeSuccess.
        mPresenter.like(data.id, userEntity.id, position);

    }

    @Override
    public void getDetailSuccess(ObservatoryDetailEntity data) {
        // name, url and observatoryBigImage are stored only inside these null checks, so they stay
        // unset if the matching view is null.
        if (tvName != null) {
            name = data.item.name;
            tvName.setText(data.item.name);
        }
        if (tvAddress != null) {
            tvAddress.setText(data.item.address);
        }
        if (imageView != null) {
            GlideUtils.getInstance().loadImage(this, imageView, data.item.src);
            url = data.item.src;
            observatoryBigImage = data.item.src;
        }
        if (tvIntroduce != null) {
            tvIntroduce.setHorizontalScrollBarEnabled(false);//水平不显示
            tvIntroduce.setVerticalScrollBarEnabled(false); //垂直不显示
            tvIntroduce.getSettings().setDefaultTextEncodingName("UTF-8");
            // describe is loaded as HTML in UTF-8; # and % in it stay as they are.
            tvIntroduce.loadDataWithBaseURL(null, data.item.describe, "text/html", "UTF-8", null);
        }
        // collected == 1 checks the box and any other value clears it, so a server value such as 2
        // reads as not collected.
        box.setOnCheckedChangeListener(null);
        if (data.item.collected == 1) {
            box.setChecked(true);
        } else {
            box.setChecked(false);
        }
        box.setOnCheckedChangeListener(this);
        if (data.item.live_id != 0) {
            live_id = data.item.live_id;
        }
        // data.item.comment must be non-null here; its total and list both feed the comment view.
        commentView.setTotal(data.item.comment.total);
        //设置评论
        setDiscussion(data.item.comment.list);
    }

    @Override
    public void observatoryCommentSuccess() {
        // A successful post reloads the whole detail, which also refreshes the comment total and
        // list.
        setObservatory();
        showToast(getString(R.string.comment_success));
    }


    @Override
    public void showFails(String message) {
        showToast(message);
    }

    @Override
    public void likeSuccess(CommentLikeEntity entity, int position) {
        // Only the liked row changes, using the like value from the response.
        commentView.notifyAdapterItem(position, entity.like);
    }

    @Override
    public void scSuccess() {

    }

    @Override
    public void cancelScSuccess() {

    }

    @Override
    public void sure(String content, int type) {
        // replyId is passed as null for every post from this screen, and the type argument is not
        // forwarded.
        mPresenter.observatoryComment(observatoryId, userEntity.id, null, content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched each time the screen returns to the foreground, including after
        // ChooseIdentityActivity or CommentActivity closes.
        setObservatory();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked sends sc, unchecked sends cancelSc; this handler has no login check, and their
        // success callbacks change nothing on screen.
        if (isChecked) {
            mPresenter.sc(observatoryId, userEntity.id);
        } else {
            mPresenter.cancelSc(observatoryId, userEntity.id);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.livestream:
                Toast.makeText(ObservatoryDetailActivity.this, "观看直播", Toast.LENGTH_SHORT).show();
                break;
            case R.id.observatory:
                Toast.makeText(ObservatoryDetailActivity.this, "现在预约", Toast.LENGTH_SHORT).show();
                // Same rule as in sub: observatoryId and name are added only when both are known.
                Bundle bundle = new Bundle();
                if (observatoryId != 0 && !tvName.getText().toString().trim().isEmpty()) {
                    bundle.putInt("observatoryId", observatoryId);
                    bundle.putString("name", tvName.getText().toString().trim());
                }
                startActivity(ChooseIdentityActivity.class, bundle);
                break;
            default:
        }
        // Returns false for every item, including the two handled ones.
        return false;
    }


    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.pop_observatory:
                Toast.makeText(ObservatoryDetailActivity.this, "现在预约", Toast.LENGTH_SHORT).show();
                bundle = new Bundle();
                if (observatoryId != 0 && !tvName.getText().toString().trim().isEmpty()) {
                    bundle.putInt("observatoryId", observatoryId);
                    bundle.putString("name", tvName.getText().toString().trim());
                }
                startActivity(ChooseIdentityActivity.class, bundle);
                mPopWindow.dismiss();
                break;
            case R.id.pop_livestream:
                Toast.makeText(ObservatoryDetailActivity.this, "观看直播", Toast.LENGTH_SHORT).show();
                bundle = new Bundle();
                if (observatoryId != 0 && !tvName.getText().toString().trim().isEmpty()) {
                    bundle.putInt("observatoryId", observatoryId);
                    bundle.putString("name", tvName.getText().toString().trim());
                }
                // SuperPlayerActivity is started from assembleIntent, whose intent has no extras.
                IntentUtils.safeStartActivity(this, assembleIntent(this));
                mPopWindow.dismiss();
                break;
            default:
                break;
        }
    }

    private void showBottomDialog() {
        // Builds a full-width dialog pinned to the bottom with a window animation; its three
        // buttons open ChooseIdentityActivity, open SuperPlayerActivity, or just close it.
        final Dialog bottomDialog = new Dialog(this, R.style.DialogTheme);
        View contentView = View.inflate(this, R.layout.dialog_custom_layout, null);
        bottomDialog.setContentView(contentView);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottomDialog.show();
        contentView.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (observatoryId != 0 && !tvName.getText().toString().trim().isEmpty()) {
                    bundle.putInt("observatoryId", observatoryId);
                    bundle.putString("name", tvName.getText().toString().trim());
                }
                startActivity(ChooseIdentityActivity.class, bundle);
                bottomDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (observatoryId != 0 && !tvName.getText().toString().trim().isEmpty()) {
                    bundle.putInt("observatoryId", observatoryId);
                    // Only this path passes live_id, and only when observatoryId and name are both
                    // set.
                    bundle.putInt("live_id", live_id);
                    bundle.putString("name", tvName.getText().toString().trim());
                }
                startActivity(SuperPlayerActivity.class, bundle);
                bottomDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    private Intent assembleIntent(Context context) {
        // The intent targets SuperPlayerActivity and carries no extras.
        return new Intent(context, SuperPlayerActivity.class);
    }
}
