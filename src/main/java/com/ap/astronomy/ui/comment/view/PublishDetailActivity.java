/*
 * Shows one published post with its replies, and lets the user like or unlike the post, reply to
 * it or to a reply, and collapse the post area. initViews reads the post id from the intent
 * extras, finishing the screen if there is none, and creates both adapters. initData then asks the
 * presenter for the detail. getReplaySuccess turns the result into a single-row post list, a
 * capped reply count and a reversed reply list. A successful send resets the reply target and
 * reloads the detail. A successful like updates the post row and posts a UpDataFoundEvent on the
 * default EventBus.
 */
package com.ap.astronomy.ui.comment.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.FoundAdapter;
import com.ap.astronomy.adapter.ReplayAdapter;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.utils.AppUtil;
import com.ap.astronomy.base.utils.SoftHideKeyBoardUtil;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.FoundEntity;
import com.ap.astronomy.entity.PublishDetailEntity;
import com.ap.astronomy.entity.ReplayEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.event.UpDataFoundEvent;
import com.ap.astronomy.ui.comment.CommentContract;
import com.ap.astronomy.ui.comment.presenter.PublishDetailPresenter;
import com.ap.astronomy.utils.UserHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishDetailActivity extends BaseMvpActivity<PublishDetailPresenter> implements FoundAdapter.PublishLikeListener,ReplayAdapter.ReplayListener,CommentContract.PublishDetailView {

    private FoundAdapter adapter;
    CommRecyclerView recyclerView;
    CommRecyclerView recyclerViewReplay;
    TextView tvCommentTotal;
    EditText edComment;
    ImageView imageZd;

    /**
     * Post id from the "foundId" extra; -1 means none was given, so initViews finishes the screen
     * and setReplayData sends no request.
     */
    private int foundId = -1;
    private ReplayAdapter replayAdapter;
    /**
     * Passed as commentId with each send. replay() sets it to the tapped reply's id, and
     * replaySuccess puts it back to -1.
     */
    public int live_comment_id = -1;
    private UserEntity userEntity;

    @Override
    protected int createLayout() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected PublishDetailPresenter createPresenter() {
        return new PublishDetailPresenter();
    }

    @Override
    public void initViews() {
        SoftHideKeyBoardUtil.assistActivity(this);
        userEntity= UserHelper.getUserInfo(this);
        // Stops the post list from passing nested scroll events to its parent view.
        recyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            foundId=bundle.getInt("foundId",-1);
        }
        // The return is needed because adapters and listeners must not be set up for a screen that
        // is closing.
        if (foundId==-1){
            finish();
            return;
        }
        adapter=new FoundAdapter(PublishDetailActivity.this);
        recyclerView.setAdapter(adapter);
        adapter.setPublishLikeListener(PublishDetailActivity.this);
        replayAdapter=new ReplayAdapter(PublishDetailActivity.this);
        recyclerViewReplay.setAdapter(replayAdapter);
        replayAdapter.setReplayListener(PublishDetailActivity.this);
        imageZd.setImageResource(R.drawable.ic_sl);
    }

    /**
     * Toggles the post list between shown and gone. ic_xl marks the hidden state and ic_sl the
     * shown one, matching the ic_sl set in initViews.
     */
    public void zd(){
        if (recyclerView.getVisibility() == View.VISIBLE){
            imageZd.setImageResource(R.drawable.ic_xl);
            recyclerView.setVisibility(View.GONE);
        }else {
            imageZd.setImageResource(R.drawable.ic_sl);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Checks run in order: login, then non-blank text. The box is cleared as soon as the request
     * is issued, before any reply from the server, so the text is gone even if the send fails.
     */
    public void sendComment(){
        if (!isLogin()){
            return;
        }
        if (getEdContent()==null){
            showToast(getString(R.string.input_comment_content));
            return;
        }
        replayPublish(getEdContent(),live_comment_id);
        edComment.setText("");
    }

    /**
     * Returns the trimmed text, or null when it is empty or only whitespace; for example "  hi "
     * gives "hi" and "   " gives null.
     */
    private String getEdContent(){
        if (edComment.getText().toString().trim().isEmpty())
            return null;
        else
            return edComment.getText().toString().trim();
    }

    @Override
    public void initData() {
        setReplayData();
    }

    private void setReplayData() {
        if (foundId==-1){
            return;
        }
        // userEntity is read in initViews, so that must run before this call.
        mPresenter.getPublishDetail(userEntity.id,foundId);
    }

    private void replayPublish(String data,int commentId) {
        mPresenter.replayPublish(userEntity.id,foundId,data,commentId);
    }

    /**
     * Wraps the post in a one-element list, so it is always row 0 of the adapter, the position
     * like() receives.
     */
    private void setPublishData(FoundEntity data) {
        List<FoundEntity> mResourceList=new ArrayList<>();
        mResourceList.add(data);
        adapter.replaceAll(mResourceList);
    }

    @Override
    public void getReplaySuccess(PublishDetailEntity data) {
        // Only the fields listed here are copied to the row model; any other FoundEntity field
        // keeps its default value.
        FoundEntity foundEntity=new FoundEntity();
        foundEntity.id=data.id;
        foundEntity.headimg=data.headimg;
        foundEntity.nickname=data.nickname;
        foundEntity.time=data.time;
        foundEntity.content=data.content;
        foundEntity.liked=data.liked;
        foundEntity.comment_total=data.comment_total;
        foundEntity.like_total=data.like_total;
        foundEntity.image=data.image;
        foundEntity.video=data.video;

        setPublishData(foundEntity);
        // Counts above 99 are capped in the label: 150 shows "99+", and 99 shows "99".
        if (data.comment_total>99){
            tvCommentTotal.setText(getString(R.string.discussion_count,"99+"));
        }else {
            tvCommentTotal.setText(getString(R.string.discussion_count,String.valueOf(data.comment_total)));
        }
        // Reverses the server's list in place, so the adapter shows it in the opposite order to
        // the response.
        Collections.reverse(data.comment_list);
        replayAdapter.replaceAll(data.comment_list);
        recyclerViewReplay.loadSuccess();
    }

    @Override
    public void showFails(String mes) {
        showToast(mes);
    }

    @Override
    public void replaySuccess() {
        // Cleared so the next send is not attached to the reply chosen earlier. The reload
        // refreshes the reply list and the count.
        live_comment_id=-1;
        setReplayData();
    }

    @Override
    public void likeSuccess(CommentLikeEntity data,int pos) {
        // liked == 1 adds one to like_total and anything else subtracts one; for example a total
        // of 5 becomes 6 after a like and 4 after an unlike.
        adapter.getItem(pos).liked=data.liked;
        if (data.liked==1){
            adapter.getItem(pos).like_total++;
        }else {
            adapter.getItem(pos).like_total--;
        }
        adapter.notifyItemChanged(pos);
        EventBus.getDefault().post(new UpDataFoundEvent());
    }

    @Override
    public void replay(int position) {
        // position is a row of replayAdapter. The stored value is that reply's own id.
        live_comment_id=replayAdapter.getItem(position).id;
        // Opens the keyboard on the comment box so the user can type the reply straight away.
        AppUtil.showInput(this,edComment);
    }

    @Override
    public void like(int position) {
        // The adapter position is forwarded so likeSuccess updates the same row. liked ==
        // 1 means the post is already liked, so a tap unlikes it.
        if (!isLogin()){
            return;
        }
        if (adapter.getItem(position).liked==1){
            mPresenter.unLikePublish(userEntity.id,adapter.getItem(position).id,position);
        }else {
            mPresenter.likePublish(userEntity.id,adapter.getItem(position).id,position);
        }

    }
}
