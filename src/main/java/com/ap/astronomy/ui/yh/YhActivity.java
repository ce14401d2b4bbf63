/*
 * Lists the current user's coupons and lets the user share or use each one. initData asks
 * YhPresenter for the logged-in user's coupons, and the presenter answers through getSuccess or
 * showFails. Row buttons in YhNewAdapter call back through onShare and onUse. Sharing opens a
 * share panel that onPause closes again, and share results reach the share SDK through
 * onActivityResult.
 */
package com.ap.astronomy.ui.yh;

import android.content.Intent;
import android.os.Bundle;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.YhNewAdapter;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.entity.YhEntity;
import com.ap.astronomy.listener.YhListener;
import com.ap.astronomy.ui.account.view.ChooseIdentityActivity;
import com.ap.astronomy.utils.CustomShareListener;
import com.ap.astronomy.utils.Helper;
import com.ap.astronomy.utils.ShareCallback;
import com.ap.astronomy.utils.UserHelper;
import com.umeng.socialize.UMShareAPI;

/**
 * description:优惠活动界面
 */

public class YhActivity extends BaseMvpActivity<YhPresenter> implements YhContract.View, YhListener {

    CommRecyclerView recyclerView;

    YhNewAdapter adapter;

    private int page = 0;
    /**
     * Kept so that onPause can close the share panel opened by the last onShare.
     */
    CustomShareListener customShareListener;

    @Override
    protected YhPresenter createPresenter() {
        return new YhPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_yh;
    }

    @Override
    public void initViews() {
        adapter = new YhNewAdapter(this, 0);
        adapter.setYhListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        recyclerView.loadStart();
        setData();
    }


    private void setData() {
        UserEntity userEntity = UserHelper.getUserInfo(this);
        mPresenter.yh(userEntity.id);
    }

    @Override
    public void getSuccess(YhEntity entity) {
        // The same list fills the adapter and tells the recycler view that the load is done.
        adapter.replaceAll(entity.list);
        recyclerView.loadSuccess(entity.list);
    }

    @Override
    public void showFails(String e) {
        showToast(e);
    }

    @Override
    public void onShare(int position) {

        // The share link carries the tapped row's coupon id as a query parameter. Both callback
        // methods are empty, so the share outcome is not acted on here.
        customShareListener = Helper.getHelp().shareOpen(YhActivity.this, "https://www.share.example/index/share/index.html?coupon_id=" + adapter.mData.get(position).id, "趣拍星送你“星空券”", "和我一起探索宇宙吧~",
                null, R.mipmap.ic_launcher, new ShareCallback() {
                    @Override
                    public void onShareType(String type) {

                    }

                    @Override
                    public void onShareResult(String result, int flag) {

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

    @Override
    public void onUse(int position) {
        Bundle bundle = new Bundle();
        // The int id becomes a String by concatenation. The id and name go to
        // ChooseIdentityActivity as extras under those keys.
        bundle.putString("id", "" + adapter.mData.get(position).id);
        bundle.putString("name", adapter.mData.get(position).name);
        startActivity(ChooseIdentityActivity.class, bundle);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives the results from the apps it opened.
        UMShareAPI.get(YhActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
