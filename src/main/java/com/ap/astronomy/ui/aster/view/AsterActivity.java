/*
 * Shows a searchable, sortable, filterable list that AsterPresenter loads one page at a time.
 * Startup fetches the type list first, and getAsterTypeSuccess fills the type popup before it
 * requests the first page. Every request is built in setData from shared state: offset,
 * defaultPosition (an index into sort), typeId, keyWords, observatory_id and check. The mode sent
 * with a request decides in getAsterSuccess whether the page replaces the list (1 for refresh or a
 * new filter, 2 for the first load) or is appended (3 for load more). Search text, sort choice,
 * type choice and pull-to-refresh each reset offset to 0 before they request, so paging starts
 * over.
 */
package com.ap.astronomy.ui.aster.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.AsterAdapter;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.listener.OnItemClickListener;
import com.ap.astronomy.base.listener.RefreshListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.widget.ClearEditText;
import com.ap.astronomy.entity.AsterEntity;
import com.ap.astronomy.entity.AsterListEntity;
import com.ap.astronomy.entity.AsterPopEntity;
import com.ap.astronomy.entity.AsterTypeEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.ui.aster.AsterContract;
import com.ap.astronomy.ui.aster.presenter.AsterPresenter;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.widgets.pop.AsterPop;

import java.util.ArrayList;
import java.util.List;

public class AsterActivity extends BaseMvpActivity<AsterPresenter> implements RefreshListener, AsterContract.AsterView,
        OnItemClickListener {
    CommRecyclerView recyclerView;
    ClearEditText editText;
    LinearLayout llTitle;
    TextView include_tv;
    private UserEntity userEntity;
    /**
     * Counts the items loaded so far and is sent as the offset argument. It goes back to 0 whenever
     * the search, sort or type changes.
     */
    private int offset = 0;
    /**
     * These are the sort keys sent to the server, indexed by defaultPosition. The sort popup's
     * position is used directly as the index, so this order must match the entries of
     * R.array.default_aster.
     */
    private String[] sort = {"","size","transit_height","transit_time"};
    private int defaultPosition = 0;
    private AsterAdapter adapter;
    private AsterPop allPop;
    private AsterPop defaultPop;
    private String typeId;
    private String keyWords;
    /**
     * A value of 1 makes a click return the item to the caller; any other value opens the detail
     * screen.
     */
    private int activityType = 0;
    /**
     * Stays -1 when the intent does not supply it, and is passed with every list request.
     */
    private int observatory_id = -1;
    private int  check= 0;
    @Override
    public void initViews() {
        if (getIntent().getExtras() != null){
            activityType = getIntent().getExtras().getInt("activityType");
            observatory_id = getIntent().getExtras().getInt("observatory_id",-1);
            check = getIntent().getExtras().getInt("check",0);
        }
        // userEntity.id goes into every request, so a stored user must exist before this screen
        // opens.
        userEntity = UserHelper.getUserInfo(this);
        // The first page is requested only when the type list arrives; if this request fails, only
        // a toast appears and no list is loaded.
        mPresenter.getAsterTye(userEntity.id);
        allPop = new AsterPop(this);
        adapter = new AsterAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        recyclerView.setRefreshListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit clears the type, the sort and the offset, then requests the first
                // page again with mode 1 and the new words.
                keyWords = editable.toString();
                offset = 0;
                typeId = "";
                defaultPosition = 0;
                setData(1,keyWords);
            }
        });
    }

    /**
     * mode reaches getAsterSuccess unchanged: 1 and 2 replace the list and 3 appends. The words
     * come from the argument, not from the field.
     */
    private void setData(int mode,String keyWords){
        mPresenter.getAster(userEntity.id,offset,sort[defaultPosition],typeId,keyWords,mode,observatory_id,check);
    }

    public void tolBar() {
       // Scrolls to the top only when isClickTwo returns true.
       if (isClickTwo()){
           recyclerView.getRecyclerView().scrollToPosition(0);
       }
    }

    public void defaultSort() {
        // The sort popup and its entries are built once from the default_aster string array, and
        // later taps reuse them.
        if (defaultPop == null){
            defaultPop = new AsterPop(this);
            String[] defaultList = getResources().getStringArray(R.array.default_aster);
            List<AsterPopEntity> entities = new ArrayList<>();
            for (int i = 0; i < defaultList.length; i++) {
                AsterPopEntity popEntity = new AsterPopEntity();
                popEntity.name = defaultList[i];
                entities.add(popEntity);
            }
            defaultPop.setData(entities);
        }
        // The listener is set again on every tap. Picking entry n makes sort[n] the sort key and
        // reloads from offset 0, keeping the current type and search words.
        defaultPop.setGetSelectListener(new AsterPop.GetSelectListener() {
            @Override
            public void getItem(int position, AsterPopEntity entity) {
               defaultPosition = position;
               offset = 0;
               setData(1,keyWords);
            }
        });

        // The popup opens below llTitle only when it is not already showing and the activity is
        // not finishing.
        if (!(defaultPop.isShowing() || isFinishing())){
            defaultPop.setPopupGravity(Gravity.BOTTOM).showPopupWindow(llTitle);
        }
    }

    public void allAster() {
        if (allPop == null)return;
        allPop.setGetSelectListener(new AsterPop.GetSelectListener() {
            @Override
            public void getItem(int position, AsterPopEntity entity) {
                // The entry's id becomes the type filter. The entry that getAsterTypeSuccess puts
                // first carries the same empty id that refresh sets.
                typeId = entity.id;
                offset = 0;
                setData(1,keyWords);

            }
        });
        if (!(allPop.isShowing() || isFinishing())){
            allPop.setPopupGravity(Gravity.BOTTOM).showPopupWindow(llTitle);
        }


    }

    @Override
    protected AsterPresenter createPresenter() {
        return new AsterPresenter();
    }

    @Override
    public void onItemClick(int position) {
        // When picking (activityType 1), the clicked item goes back under "aster" with result code
        // 104 and the screen closes; otherwise its id opens AsterDetailActivity.
        if (activityType == 1) {
            Intent intent = new Intent();
            intent.putExtra("aster",adapter.getItem(position));
            setResult(104,intent);
            finish();
        }else {
            Bundle bundle = new Bundle();
            bundle.putInt("aster_id",((AsterEntity) adapter.getItem(position)).id);
            startActivity(AsterDetailActivity.class,bundle);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets the sort and the type as well as the offset, but keeps the search
        // words, then replaces the list with mode 1.
        defaultPosition = 0;
        typeId = "";
        offset = 0;
        setData(1,keyWords);
    }

    @Override
    public void onLoadMore() {
        // Keeps the current offset. getAsterSuccess has raised it by the size of every non-empty
        // page, so the next page starts after the last item shown.
        setData(3,keyWords);
    }

    @Override
    public void getAsterTypeSuccess(AsterTypeEntity entity) {
        if (allPop != null){
            // A first entry named 全部 with an empty id is placed ahead of the server's types. A
            // null or empty server list leaves the popup without data.
            if (entity.list != null && entity.list.size() > 0){
                AsterPopEntity popEntity = new AsterPopEntity();
                popEntity.id = "";
                popEntity.name = "全部";
                entity.list.add(0,popEntity);
                allPop.setData(entity.list);
            }

        }
        // Whatever the type result was, all filters are cleared and the first page is requested
        // with mode 2.
        recyclerView.loadStart();
        typeId = "";
        offset = 0;
        keyWords = "";
        setData(2,"");
    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
    }

    @Override
    public void getAsterSuccess(AsterListEntity entity, int mode) {
        // For example, from offset 0 a refresh that returns 20 items sets offset to 20 and
        // replaces the list; a load more that returns 20 more sets it to 40 and appends them. A
        // null or empty page leaves offset unchanged.
        if (entity.list != null && entity.list.size() >0){
            offset+=entity.list.size();
            if (mode == 1 || mode == 2){
                adapter.replaceAll(entity.list);
            }else if (mode == 3){
                adapter.addAll(entity.list);
            }
            recyclerView.loadSuccess(entity.list,mode);
        }else {
            // An empty load-more page only ends the loading state, while for modes 1 and 2 an
            // empty or null list is still passed to loadSuccess.
            if (mode == 3) {
                recyclerView.loadMoreComplete();
            }else {
                recyclerView.loadSuccess(entity.list,mode);
            }
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_aster;
    }

}
