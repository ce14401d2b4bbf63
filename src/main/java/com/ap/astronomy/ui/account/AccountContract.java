/*
 * Declares the MVP pieces for login, registration and password reset. Each View reports success or
 * a failure message, each Presenter is typed against its View and the shared Model, and the Model
 * returns RxJava Flowables of HttpResult. Login, WeChat login and registration yield a
 * LoginEntity, while reset yields an HttpResult without a body type.
 */
package com.ap.astronomy.ui.account;

import com.ap.astronomy.base.BaseModel;
import com.ap.astronomy.base.BasePresenter;
import com.ap.astronomy.base.BaseView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.LoginEntity;

import io.reactivex.Flowable;

/**
 * Groups the login, register and password-reset contracts with the single Model they share.
 */
public interface AccountContract {
    public interface LoginView extends BaseView {
        void loginSuccess(LoginEntity item);
        void loginFail(String message);
    }

    /**
     * Password login and WeChat login, the latter from an authorization code, share one view with
     * one success and one failure callback.
     */
    public abstract class LoginPresenter extends BasePresenter<LoginView, Model> {
        public abstract void login(String account, String password);
        public abstract void wxLogin(String code);
    }

    public interface RegisterView extends BaseView {
        void registerSuccess(LoginEntity item);
        void registerFail(String message);
    }

    public abstract class RegisterPresenter extends BasePresenter<RegisterView, Model> {
        /**
         * Phone and e-mail registration are two presenter entry points that narrow to the single
         * four-argument Model.register.
         */
        public abstract void registerPhone(String phone, String code, String password, String invite_code);
        public abstract void registerEmail(String email, String code, String password, String invite_code);
    }

    public interface ForgetView extends BaseView {
        void forgetSuccess();
        void forgetFail(String msg);
    }

    public abstract class ForgetPresenter extends BasePresenter<ForgetView, Model> {
        /**
         * Reset takes a phone number only; there is no e-mail variant of it in this contract.
         */
        public abstract void resetPassword(String phone, String code, String password);
    }

    abstract class Model extends BaseModel {
        public abstract Flowable<HttpResult<LoginEntity>> login(String account, String password);
        public abstract Flowable<HttpResult<LoginEntity>> wxLogin(String code);
        /**
         * phone carries the e-mail address too when registerEmail is used.
         */
        public abstract Flowable<HttpResult<LoginEntity>> register(String phone, String code, String password, String invite_code);
        /**
         * Raw HttpResult without a body type; ForgetView.forgetSuccess likewise takes no data.
         */
        public abstract Flowable<HttpResult> resetPassword(String phone, String code, String password);
    }
}
