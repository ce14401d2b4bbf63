/*
 * Base for every screen. Requests made through addSubscriber run on an io thread and report on the
 * main thread. Their disposables, the loading dialog, the bindings, the EventBus registration and
 * the AppManager entry all live until onDestroy, which releases them. Subclasses supply the layout
 * and fill the three init hooks.
 */
package com.ap.astronomy.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ap.astronomy.base.utils.AppManager;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.widgets.pop.LoadDialog;
import com.google.gson.Gson;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Sets the layout, binds the checked-in ViewBinding, registers on EventBus a screen that has
 * Subscribe methods, then runs initFragmentBundle, initViews and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Created on the first showBaseLoading and reused after that.
     */
    private LoadDialog loadDialog;
    /**
     * Records whether register ran, so onDestroy unregisters only in that case.
     */
    private boolean subscribes;
    /**
     * Time of the last counted tap for isClickTwo; it is 0 right after a double tap.
     */
    private long lastClick;

    protected abstract int createLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createLayout());
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        // getMethods lists public methods, inherited ones included, which is where EventBus looks
        // for subscribers. EventBus throws on register for a class that has none, so the check
        // comes first, and break keeps it to one register.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                subscribes = true;
                EventBus.getDefault().register(this);
                break;
            }
        }
        // These hooks run after binding and registration, so the views are usable and events can
        // arrive by the time initViews starts.
        initFragmentBundle(savedInstanceState);
        initViews();
        initData();
    }

    public void initFragmentBundle(Bundle savedInstanceState) {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * True when a user is stored; a guest is stored with id "0".
     */
    public boolean isLogin() {
        return !"0".equals(UserHelper.getUserInfo(this).id);
    }

    /**
     * True on the second of two taps within half a second.
     */
    public boolean isClickTwo() {
        // Example: taps at 1000 and 1300 ms give false, then true, and reset lastClick to 0, so a
        // third tap at 1400 counts as a new first tap and gives false.
        long now = System.currentTimeMillis();
        boolean two = now - lastClick < 500;
        lastClick = two ? 0 : now;
        return two;
    }

    /**
     * The work runs on the io scheduler and results return on the main thread; the disposable is
     * kept so that a request still running at onDestroy is dropped.
     */
    public <T> void addSubscriber(Flowable<T> flowable, BaseSubscriber<T> subscriber) {
        mDisposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }

    /**
     * Only serializes the map to JSON with Gson; the result is the body string that the Api
     * interfaces take.
     */
    public String createAesBody(Map map) {
        return new Gson().toJson(map);
    }

    public void showBaseLoading() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        // The dialog is not shown while the activity is finishing, because the window it needs may
        // already be gone.
        if (!isFinishing()) {
            loadDialog.show();
        }
    }

    public void hideBaseLoading() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    public void showBaseDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    protected void onDestroy() {
        hideBaseLoading();
        mDisposable.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (subscribes) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
