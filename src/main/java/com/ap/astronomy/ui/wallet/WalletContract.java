/*
 * Groups the wallet feature's MVP contracts: three view interfaces, each paired with an abstract
 * presenter tied to that view and to one shared abstract Model. Presenters declare the requests a
 * screen may make. The view interfaces declare the callbacks a presenter uses to hand results
 * back. Model declares the network calls, and each returns an RxJava Flowable of an HttpResult
 * wrapper. Because all three presenter types share the Model type, one Model subclass can serve
 * every screen.
 */
package com.ap.astronomy.ui.wallet;

import com.ap.astronomy.base.BaseModel;
import com.ap.astronomy.base.BasePresenter;
import com.ap.astronomy.base.BaseView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.RechargeDisccountEntity;
import com.ap.astronomy.entity.WxRechargeEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface WalletContract {
    public interface WalletView extends BaseView {
        void getGZInfoSuccess();
        void getGZInfoFail();
    }

    public abstract class WalletPresenter extends BasePresenter<WalletView, Model> {
        public abstract void getInfo(int userId);
    }

    public interface RechargeView extends BaseView {
        void showGZNum(Integer num);
        void showDisccount(List<RechargeDisccountEntity> list);
        void pay(String orderInfo);
        void wxPay(WxRechargeEntity orderInfo);
        void showFails(String msg);
    }

    public abstract class RechargePresenter extends BasePresenter<RechargeView, Model> {
        public abstract void getGZ(String userId,int number);
        public abstract void getSetting(String userId);
        /**
         * method is a pay-method code: RechargePresenter sends 1 through Model.recharge and any
         * other value through Model.wxRecharge.
         */
        public abstract void recharge(String userId,String value,int method);
    }

    public interface RecordView extends BaseView {
        void showList();
    }

    public abstract class RecordPresenter extends BasePresenter<RecordView, Model> {
        public abstract void getPage(int page);
    }

    abstract class Model extends BaseModel {
        public abstract Flowable<HttpResult<Integer>> getRechargeNumber(String userId, int number);
        public abstract Flowable<HttpResult<List<RechargeDisccountEntity>>> getSetting(String userId);
        /**
         * recharge and wxRecharge take the same three arguments and differ only in the result: a
         * String order for one, a WxRechargeEntity for the other.
         */
        public abstract Flowable<HttpResult<String>> recharge(String userId,String value,String paytype);
        public abstract Flowable<HttpResult<WxRechargeEntity>> wxRecharge(String userId,String value,String paytype);
    }
}
