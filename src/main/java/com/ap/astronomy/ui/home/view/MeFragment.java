/*
 * Shows the user's profile on a screen of menu actions and routes those actions to other screens.
 * On view setup it registers for events and does one of two things. For the stored id "0" it draws
 * the signed-out state. For any other id it fetches the user from the server, saves it through
 * UserHelper and redraws from the saved copy. upDataUI always rereads the stored user rather than
 * trusting the cached field. Most navigation methods return without doing anything unless
 * isLogin() reports true.
 */
package com.ap.astronomy.ui.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.BaseMvpFragment;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.event.LogOutEvent;
import com.ap.astronomy.event.UpDataUserEvent;
import com.ap.astronomy.ui.account.view.BindPhoneActivity;
import com.ap.astronomy.ui.account.view.LoginActivity;
import com.ap.astronomy.ui.cooperation.CooperationActivity;
import com.ap.astronomy.ui.data.DataActivity;
import com.ap.astronomy.ui.home.HomeContract;
import com.ap.astronomy.ui.home.presenter.MePresenter;
import com.ap.astronomy.ui.kf.KfActivity;
import com.ap.astronomy.ui.message.MessageActivity;
import com.ap.astronomy.ui.myactivity.MyActivity;
import com.ap.astronomy.ui.order.view.OrderActivity;
import com.ap.astronomy.ui.sc.view.ScActivity;
import com.ap.astronomy.ui.userinfo.view.SettingActivity;
import com.ap.astronomy.ui.wallet.view.WalletActivity;
import com.ap.astronomy.ui.web.ComWebActivity;
import com.ap.astronomy.ui.yh.YhActivity;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.widgets.pop.EditDialog;
import com.ap.astronomy.widgets.pop.SelectionFrame;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseMvpFragment<HomeContract.MePresenter> implements HomeContract.MeView {
    TextView tvName;
    TextView tvPhone;
    TextView tvType;
    ImageView imageAvatar;
    ImageView imageChange;
    /**
     * Cached copy of the stored user, reloaded from UserHelper by several methods before use, so
     * it can lag behind storage between those reads.
     */
    private UserEntity userEntity;

    @Override
    protected HomeContract.MePresenter createPresenter() {
        return new MePresenter();
    }
    @Override
    protected int createLayout() {
        return R.layout.fragment_me;
    }


    /**
     * Registration here is paired with the unregister in onDestroy. The id "0" marks a guest, for
     * whom no request is sent and the signed-out state is drawn.
     */
    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        userEntity = UserHelper.getUserInfo(getContext());
        if(userEntity.id.equals("0")){
            upDataUI();
        }else{
            getUserInfo();
        }
    }

    /**
     * A logout event only redraws from storage and sends no request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void out(LogOutEvent event){
        if(event!=null){
            upDataUI();
        }
    }

    /**
     * Sends the stored id as user_id, with the map passed through createAesBody. On success with
     * data it saves the result and then redraws, so the screen shows the saved copy. A reply
     * without data leaves the screen as it was, and a failure only shows the error.
     */
    public void getUserInfo(){
        userEntity = UserHelper.getUserInfo(getContext());
        HashMap map = new HashMap<>();
        map.put("user_id", userEntity.id);
        addSubscriber(RetrofitHelper.createApi(ComApi.class).getUser(createAesBody(map)), new BaseSubscriber<HttpResult<UserEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserEntity> result, int code) {
                if(result.data!=null){
                    UserHelper.updateUserInfo(getContext(), result.data);
                    upDataUI();
                }
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                showToast(error);
            }
        });
    }

    /**
     * Opens the login screen only for the guest id "0"; for a signed-in user nothing happens.
     */
    public void login() {
        userEntity = UserHelper.getUserInfo(getContext());
        if(userEntity.id.equals("0")){
            startActivity(LoginActivity.class);
        }
    }

    /**
     * Compares the shown phone text with the bind prompt that upDataUI writes when the user has no
     * phone, so the bind screen opens only in that case. Once a number is shown, the text carries
     * the phone prefix and nothing happens.
     */
    public void bindPhone() {
        if (tvPhone.getText().toString().trim().equals(getString(R.string.bind_title))) {
            startActivity(BindPhoneActivity.class);
        }
    }

    /**
     * Signed out, it blanks name and phone, loads the default avatar, puts the login prompt in the
     * type label and hides the change icon. Signed in, a null or empty phone shows the bind prompt
     * instead of a number, and a null or empty email fills the email label with the not-set text.
     */
    public void upDataUI() {
        userEntity = UserHelper.getUserInfo(getContext());
        if(!isLogin()){
            tvName.setText("");
            tvPhone.setText("");
            GlideUtils.getInstance().loadImage(getContext(),imageAvatar,"",R.drawable.avatar_normal);
            tvType.setText(getString(R.string.login));
            imageChange.setVisibility(View.GONE);
        }else{
            imageChange.setVisibility(View.VISIBLE);
            tvName.setText(userEntity.nickname);
            if(userEntity.phone==null||userEntity.phone.isEmpty()){
                tvPhone.setText(getString(R.string.bind_title));
            }else {
                // Only this branch sets the phone label visible; the bind-prompt branch leaves its
                // visibility as it was.
                tvPhone.setVisibility(View.VISIBLE);
                tvPhone.setText("手机号:"+userEntity.phone);
            }
            GlideUtils.getInstance().loadImage(getContext(),imageAvatar,userEntity.headimg,R.drawable.avatar_normal);
            if(userEntity.email==null||userEntity.email.isEmpty()){
                tvType.setText(getString(R.string.email_content,getString(R.string.not_set)));
            }else {
                tvType.setText(getString(R.string.email_content, userEntity.email));
            }
        }
    }

    @Override
    public void initData() {
        setData();
    }

    /**
     * The confirm callback sends the entered email and the cached user id to the presenter, whose
     * success arrives in bindEmailSuccess. The dialog is shown only while the hosting activity is
     * not finishing.
     */
    private void showZyDialog() {
        EditDialog dialog = new EditDialog(getContext());
        dialog.setmOnSelectionFrameClickListener(new EditDialog.OnSelectionFrameClickListener() {

            @Override
            public void confirmClick(String email) {
                if (userEntity != null) {
                    mPresenter.bindEmail(userEntity.id, email);
                }
            }

            @Override
            public void cancelClick() {

            }
        });
        if (!dialog.isShowing()) {
            if(!getActivity().isFinishing()){
                dialog.show();
            }
        }
    }
    private void showNormalDialog() {
        SelectionFrame dialog = new SelectionFrame(getContext());
        dialog.setContent(null, getString(R.string.go_normal), new SelectionFrame.OnSelectionFrameClickListener() {

            @Override
            public void confirmClick() {
                userEntity = UserHelper.getUserInfo(getContext());
                mPresenter.changeModel(Integer.valueOf(userEntity.id), 1);
            }

            @Override
            public void cancelClick() {

            }
        });
        if(!getActivity().isFinishing()){
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Opens the email dialog, and only for a signed-in user.
     */
    public void changeType() {
        if(!isLogin()){
            return;
        }
        showZyDialog();
    }

    public void order() {
        if(!isLogin()){
            return;
        }
        startActivity(OrderActivity.class);
    }

    /**
     * sub and complete open the order screen with position 2 and 3 in the bundle, while order
     * opens it with no extras.
     */
    public void sub() {
        if(!isLogin()){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", 2);
        startActivity(OrderActivity.class, bundle);
    }

    public void complete() {
        if(!isLogin()){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", 3);
        startActivity(OrderActivity.class, bundle);
    }

    public void set() {
        if(!isLogin()){
            return;
        }
        startActivity(SettingActivity.class);
    }

    public void message() {
        if(!isLogin()){
            return;
        }
        startActivity(MessageActivity.class);
    }

    public void wallet() {
        if(!isLogin()){
            return;
        }
        startActivity(WalletActivity.class);
    }

    public void yh() {
        if(!isLogin()){
            return;
        }
        startActivity(YhActivity.class);
    }

    public void sc() {
        if(!isLogin()){
            return;
        }
        startActivity(ScActivity.class);
    }

    public void data() {
        if(!isLogin()){
            return;
        }
        startActivity(DataActivity.class);
    }

    public void activity(){
        if(!isLogin()){
            return;
        }
        startActivity(MyActivity.class);
    }


    public void cooperation(){
        if(!isLogin()){
            return;
        }
        startActivity(CooperationActivity.class);
    }



    public void shop(){
        if(!isLogin()){
            return;
        }
        ComWebActivity.start(getContext(),"https://shop.example/?userid=1000000000",true);
    }

    /**
     * kf and ys skip the sign-in check, so they also open for guests.
     */
    public void kf(){
        startActivity(KfActivity.class);
    }

    public void ys(){
        ComWebActivity.start(getContext(), "https://app.example/api/page/policy",true);
    }

    @Override
    public void changeModelSuccess(int status) {
    }

    /**
     * Writes the new email into the cached user, saves it and reads it back, so later reads of
     * storage include the email. Only the type label is redrawn, not the whole screen.
     */
    @Override
    public void bindEmailSuccess(String email) {
        userEntity.email = email;
        UserHelper.updateUserInfo(getContext(), userEntity);
        userEntity = UserHelper.getUserInfo(getContext());
        tvType.setText(getString(R.string.email_content, email));
    }

    private void setData() {
    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
    }

    /**
     * Unlike a logout event, this fetches the user from the server again before redrawing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataUser(UpDataUserEvent event){
        if(event!=null){
            getUserInfo();
        }
    }

    /**
     * Unregisters after the base cleanup, so the destroyed fragment stops receiving events.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
