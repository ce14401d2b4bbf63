/*
 * Shows one activity's details and lets the user sign up for it. initViews reads the stored user
 * and the activity_id extra. initData asks ActivitiyDetailPresenter for the detail, and
 * getDetailSuccess fills the views through setData. The apply button opens an ApplyPop, whose
 * callback sends the sign-up. After a successful sign-up the detail is fetched again.
 */
package com.ap.astronomy.ui.subject.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.entity.ActivityDetailEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.ui.subject.SubjectContract;
import com.ap.astronomy.ui.subject.presenter.ActivitiyDetailPresenter;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.widgets.pop.ApplyPop;

public class ActivityDetailActivity extends BaseMvpActivity<ActivitiyDetailPresenter> implements ApplyPop.ApplyListener
        , SubjectContract.ActivityDetailView {

    TextView tvTitle;
    TextView tvTime;
    TextView tvAddress;
    TextView tvNum;
    WebView tvContent;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    TextView tvApply;

    /**
     * -1 means no extra was read; initData then requests nothing.
     */
    private int activity_id = -1;
    private ApplyPop applyPop;
    private UserEntity userEntity;

    @Override
    protected ActivitiyDetailPresenter createPresenter() {
        return new ActivitiyDetailPresenter();
    }

    @Override
    public void initViews() {
        userEntity = UserHelper.getUserInfo(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 for a missing key, so activity_id stays -1 only when the
            // intent has no extras at all.
            activity_id = extras.getInt("activity_id");
        }
    }

    @Override
    public void initData() {
        if (activity_id == -1) {
            return;
        }
        // userEntity.id is sent as the user id. userEntity is read in initViews.
        mPresenter.getActivityDetail(userEntity.id, activity_id);
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_activity_detail;
    }


    private void setData(ActivityDetailEntity data) {
        // An is_hold of 1 greys out and disables the apply button, and any other value enables it.
        // Both branches set all three properties, because setData runs again after each sign-up
        // and must undo an earlier state.
        if (data.is_hold == 1) {
            tvApply.setText(getString(R.string.apply_over));
            tvApply.setBackgroundResource(R.drawable.shape_gray_btn);
            tvApply.setEnabled(false);
        } else {
            tvApply.setText(getString(R.string.activity_apply));
            tvApply.setBackgroundResource(R.drawable.shape_normal_btn);
            tvApply.setEnabled(true);
        }
        tvTitle.setText(data.title);
        tvTime.setText(data.hold_time);
        tvAddress.setText(data.address);
        tvNum.setText(getString(R.string.people_num,data.user_count));
        if(tvContent!=null){
            tvContent.setHorizontalScrollBarEnabled(false);//水平不显示
            tvContent.setVerticalScrollBarEnabled(false); //垂直不显示
            tvContent.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
            // Taken as it is: loadData would read a % or # in it as URL encoding.
            tvContent.loadDataWithBaseURL(null, data.describe, "text/html", "UTF-8", null);
        }
        GlideUtils.getInstance().loadImage(this, imageView1, data.src);

    }

    public void share() {
        if (!isLogin()) {
            return;
        }
        showToast("敬请期待");
    }

    public void apply() {
        if (!isLogin()) {
            return;
        }
        // The popup is built once and reused. The isShowing check keeps a repeat click from
        // reopening it, and the isFinishing check avoids showing it on an activity that is
        // closing.
        if (applyPop == null) {
            applyPop = new ApplyPop(this);
            applyPop.setApplyListener(this);
        }
        if (!applyPop.isShowing()) {
            if (!this.isFinishing()) {
                applyPop.showPopupWindow();
            }
        }
    }


    @Override
    public void apply(String realName, String phoneNum, String num) {
        // ApplyPop supplies the count as text, and it is parsed to an int before going to the
        // presenter together with the stored user id.
        mPresenter.addActivity(userEntity.id, activity_id, realName, phoneNum, Integer.valueOf(num));
    }

    @Override
    public void getDetailSuccess(ActivityDetailEntity data) {
        if (data != null) {
            setData(data);
        }
    }

    @Override
    public void showFails(String message) {
        showToast(message);
    }

    @Override
    public void addActivitySuccess() {
        showToast("报名成功");
        // Fetches the detail again, so the button state and the people count are taken from the
        // server after the sign-up.
        initData();

    }
}
