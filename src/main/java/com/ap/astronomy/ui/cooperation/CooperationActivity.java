/*
 * Collects an email, a phone number and one selected cooperation type, then submits them through
 * the presenter. initViews reads the user, attaches the adapter and requests the list of types.
 * getCooperateTypeSuccess fills the adapter with that list. commit checks the inputs and sends the
 * application, and commitSuccess or showFails reports the outcome as a toast.
 */
package com.ap.astronomy.ui.cooperation;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.CooperationAdapter;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.widget.ClearEditText;
import com.ap.astronomy.entity.CooperateEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.utils.UserHelper;

public class CooperationActivity extends BaseMvpActivity<CooperationPresenter> implements CooperationContract.View{

    ClearEditText edEmail;
    ClearEditText edPhone;
    CommRecyclerView recyclerView;

    private CooperationAdapter adapter;
    private UserEntity userEntity;

    @Override
    protected int createLayout() {
        return R.layout.activity_cooperation;
    }

    @Override
    protected CooperationPresenter createPresenter() {
        return new CooperationPresenter();
    }

    @Override
    public void initViews() {
        userEntity= UserHelper.getUserInfo(this);
        adapter=new CooperationAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter is attached before the request, so getCooperateTypeSuccess always has an
        // adapter to fill.
        mPresenter.getCooperateType(userEntity.id);
    }

    /**
     * Trimmed text, or null when the field is blank; getPhone follows the same rule.
     */
    private String getEmail(){
        if (edEmail.getText().toString().trim().isEmpty())
            return null;
        else
            return edEmail.getText().toString().trim();
    }

    private String getPhone(){
        if (edPhone.getText().toString().trim().isEmpty())
            return null;
        else
            return edPhone.getText().toString().trim();
    }

    /**
     * Checks run in order (email, phone, selected type), and only the first missing value produces
     * a toast. No format check is made beyond non-blank.
     */
    public void commit(){
        if (getEmail()==null){
            showToast(getString(R.string.email_hint));
            return;
        }
        if (getPhone()==null){
            showToast(getString(R.string.input_phone));
            return;
        }
        // A null id means no type is selected.
        String selectorId=adapter.getSelectorId();
        if (selectorId==null){
            showToast(getString(R.string.fx_tips));
            return;
        }
        // The email and phone are read again here and sent trimmed.
        mPresenter.applyCooperate(userEntity.id,getEmail(),getPhone(),selectorId);
    }

    @Override
    public void getCooperateTypeSuccess(CooperateEntity data) {
        adapter.replaceAll(data.list);
        recyclerView.loadSuccess(data.list);
    }

    @Override
    public void showFails(String mes) {
        showToast(mes);
    }

    /**
     * Only shows a toast: the fields and the selection stay as they were.
     */
    @Override
    public void commitSuccess() {
        showToast(getString(R.string.apply_success));
    }
}
