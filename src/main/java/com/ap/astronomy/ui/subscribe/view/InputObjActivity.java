/*
 * Lets the user enter an object's name and six coordinate parts, rah, ram, ras and dec1 to dec3,
 * and returns them to the caller. initViews reads the extras position, isLook and obj, prefills
 * the fields from obj, hides the confirm button when isLook is true and wires the search actions.
 * Searching by name, from the icon or the keyboard's search key, sends the name through
 * ComApi.searchInput and copies the returned parts into the six fields. confirm validates the
 * fields and, if they pass, returns a new Obj with the original position under result code 101.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ap.astronomy.R;
import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.base.utils.AppUtil;
import com.ap.astronomy.base.widget.ClearEditText;
import com.ap.astronomy.entity.InputBean;
import com.ap.astronomy.entity.Obj;
import com.ap.astronomy.widgets.pop.LoadDialog;

import java.util.HashMap;
import java.util.Map;

public class InputObjActivity extends BaseActivity {

    @BindView(R.id.ed_h)
     EditText edH;
    @BindView(R.id.ed_m)
     EditText edM;
    @BindView(R.id.ed_s)
     EditText edS;
    @BindView(R.id.ed_1)
     EditText ed1;
    @BindView(R.id.ed_2)
     EditText ed2;
    @BindView(R.id.ed_3)
     EditText ed3;
    @BindView(R.id.et_search)
     ClearEditText etSearch;
    @BindView(R.id.iv_obj_search)
     ImageView ivObjSearch;
    /**
     * Returned unchanged in the result intent; stays 0 when the intent carries no extras.
     */
    private int position = 0;
    private Obj entity = null;
    /**
     * When true, the confirm button is hidden, so no result can be set through it.
     */
    private boolean isLook = false;

    @Override
    protected int createLayout() {
        return R.layout.activity_input_obj;
    }

    @OnClick(R.id.tv_back)
    public void back() {
        AppUtil.hideInput(this,edH);
        finish();
    }


    @Override
    public void initViews() {
        etSearch.setClearDrawable(R.drawable.ic_search_clear);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            position = bundle.getInt("position");
            isLook = bundle.getBoolean("isLook",false);
            // A missing "obj" key gives null, which leaves every field empty.
            entity = (Obj) bundle.getSerializable("obj");
            if (isLook) {
                findViewById(R.id.tv_confirm).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tv_confirm).setVisibility(View.VISIBLE);
            }
            if (entity != null) {

                etSearch.setText(entity.name);
                edM.setText(entity.ram);
                edH.setText(entity.rah);
                edS.setText(entity.ras);

                ed1.setText(entity.dec1);
                ed2.setText(entity.dec2);
                ed3.setText(entity.dec3);


            }
        }


         // Registers only the keyboard search action; the icon listener below handles taps.
         search();

        ivObjSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text gets a toast instead of a request; non-empty text is trimmed before
                // searching, and the keyboard is then hidden.
                if (!etSearch.getText().toString().isEmpty()) {
                    searchData(etSearch.getText().toString().trim());
                    AppUtil.hideInput(InputObjActivity.this,etSearch);
                } else
                    showToast("请输入搜索内容");
            }
        });



    }

    /**
     * Each getter returns its field's trimmed text, or null when that text is blank. confirm
     * treats null as missing, and a blank search box gives the result Obj a null name.
     */
    private String getEts() {
        if (!etSearch.getText().toString().trim().isEmpty())
            return etSearch.getText().toString().trim();
        else
            return null;
    }
    private String getRah() {
        if (!edH.getText().toString().trim().isEmpty())
            return edH.getText().toString().trim();
        else
            return null;
    }
    private String getRam() {
        if (!edM.getText().toString().trim().isEmpty())
            return edM.getText().toString().trim();
        else
            return null;
    }
    private String getRas() {
        if (!edS.getText().toString().trim().isEmpty())
            return edS.getText().toString().trim();
        else
            return null;
    }
    private String getDec1() {
        if (!ed1.getText().toString().trim().isEmpty())
            return ed1.getText().toString().trim();
        else
            return null;
    }
    private String getDec2() {
        if (!ed2.getText().toString().trim().isEmpty())
            return ed2.getText().toString().trim();
        else
            return null;
    }
    private String getDec3() {
        if (!ed3.getText().toString().trim().isEmpty())
            return ed3.getText().toString().trim();
        else
            return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtil.hideInput(this,edH);
        finish();
    }

    @OnClick(R.id.tv_confirm)
    public void confirm() {   // 校验输入并返回结果
        AppUtil.hideInput(this,edH);
        // All six fields are required, as whole numbers, before any range check. Upper limits are
        // 23 for rah and 59 for the minute and second fields; dec1 is checked by absolute value
        // against 89.
        if (getRah() == null) {
            showToast(getString(R.string.please_input_sub_content));
            return;
        } else if (getRam() == null) {
            showToast(getString(R.string.please_input_sub_content));
            return;
        } else if (getRas() == null) {
            showToast(getString(R.string.please_input_sub_content));
            return;
        } else if (getDec1() == null) {
            showToast(getString(R.string.please_input_sub_content));
            return;
        } else if (getDec2() == null) {
            showToast(getString(R.string.please_input_sub_content));
            return;
        } else if (getDec3() == null) {
            showToast(getString(R.string.please_input_sub_content));
            return;
        } else if (!(getRah() + " " + getRam() + " " + getRas() + " " + getDec1() + " " + getDec2() + " " + getDec3()).matches("(-?\\d{1,9} ){5}-?\\d{1,9}")) {
            showToast(getString(R.string.please_input_sub_content));
            return;
        }else if(Integer.valueOf(getRah())>23){
            showToast(getString(R.string.input_error1));
            return;
        }else if(Math.abs((Integer.valueOf(getDec1())))>89){
            showToast(getString(R.string.input_error2));
            return;
        }else if(Integer.valueOf(getRam())>59){
            showToast(getString(R.string.input_error3));
            return;
        }else if(Integer.valueOf(getRas())>59){
            showToast(getString(R.string.input_error4));
            return;
        }else if(Integer.valueOf(getDec2())>59){
            showToast(getString(R.string.input_error5));
            return;
        }else if(Integer.valueOf(getDec3())>59){
            showToast(getString(R.string.input_error6));
            return;
        }
        // A new Obj is built from the current field text rather than changing entity.
        Obj obj = new Obj();
        obj.name = getEts();
        obj.rah = getRah();
        obj.ram = getRam();
        obj.ras = getRas();
        obj.dec1 = getDec1();
        obj.dec2 = getDec2();
        obj.dec3 = getDec3();
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("obj", obj);
        // The caller must check result code 101 and read "obj" back as a Serializable extra,
        // alongside "position".
        setResult(101, intent);
        finish();
    }

    /***
     * 搜索
     */
    private void searchData(String name) {
        // The loading dialog is dismissed in both onSuccess and onFail.
        LoadDialog dialog = new LoadDialog(this);
        dialog.show();
        Map<String, Object> parmes = new HashMap<>();
        parmes.put("name", name);

        ComApi api = RetrofitHelper.createApi(ComApi.class);
        // createAesBody, inherited from BaseActivity, builds the request body from the single name
        // parameter, and the BaseSubscriber receives the outcome.
        addSubscriber(api.searchInput(createAesBody(parmes)), new BaseSubscriber<HttpResult<InputBean>>() {

            @Override
            protected void onSuccess(HttpResult<InputBean> data, int code) {
                dialog.dismiss();
                // A null payload leaves the fields as they were. Otherwise decd, decm and decs
                // fill ed1 to ed3, and prefixing an empty string turns each value into text; the
                // search box itself is not changed.
                if(null!=data.data){
                    edM.setText("" + data.data.ram);
                    edH.setText("" + data.data.rah);
                    edS.setText("" + data.data.ras);

                    ed1.setText("" + data.data.decd);
                    ed2.setText("" + data.data.decm);
                    ed3.setText("" + data.data.decs);

                }

            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                showToast(msg);
                dialog.dismiss();
            }
        });
    }


    public void search(){
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true consumes the search key action; any other action returns false so
                // the editor's default handling runs.
                if(i == EditorInfo.IME_ACTION_SEARCH) {
                    //监听到搜索键
                    searchData(etSearch.getText().toString().trim());
                    AppUtil.hideInput(InputObjActivity.this,etSearch);
                    return true;
                }

                return false;
            }
        });
    }
}
