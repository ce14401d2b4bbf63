/*
 * Builds the home screen from one HomeEntity: a banner, up to five featured celestial bodies,
 * observatories, the user's orders in a ViewPager, and an information section. A refresh of
 * refreshLayout calls upDataUI, which reads the user again and asks mPresenter for the home data.
 * The answer arrives in getHomeDataSuccess, which fills each section through its own setter and
 * then ends the refresh; a failure only shows a toast and ends the refresh. initViews gathers the
 * fixed image and text slots into index-aligned lists so the setters can fill them by position.
 * Banner autoplay stops in onStop and starts again in onResume.
 */
package com.ap.astronomy.ui.home.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.HomeObservatoryAdapter;
import com.ap.astronomy.adapter.InformationAdapter;
import com.ap.astronomy.adapter.MainOrderAdapter;
import com.ap.astronomy.base.BaseMvpFragment;
import com.ap.astronomy.base.listener.OnItemClickListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.entity.AsterEntity;
import com.ap.astronomy.entity.HomeEntity;
import com.ap.astronomy.entity.InformationEntity;
import com.ap.astronomy.entity.ObservatoryEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.ui.aster.view.AsterActivity;
import com.ap.astronomy.ui.aster.view.AsterDetailActivity;
import com.ap.astronomy.ui.home.HomeContract;
import com.ap.astronomy.ui.home.MainActivity;
import com.ap.astronomy.ui.home.SearchActivity;
import com.ap.astronomy.ui.home.presenter.HomePresenter;
import com.ap.astronomy.ui.observatory.view.ObservatoryActivity;
import com.ap.astronomy.ui.observatory.view.ObservatoryDetailActivity;
import com.ap.astronomy.ui.order.view.OrderActivity;
import com.ap.astronomy.ui.subject.view.InForDetailActivity;
import com.ap.astronomy.ui.web.ComWebActivity;
import com.ap.astronomy.utils.GlideImageLoader;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.utils.VpTranform;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeContract.HomeView {


    LinearLayout llInfoTitle;
    ImageView image1;
    TextView tv1;
    ImageView image2;
    TextView tv2;
    ImageView image3;
    TextView tv3;
    LinearLayout llInfoTop;
    NestedScrollView scrollView;
    Banner banner;
    ImageView imageAster1;
    TextView tvAster1;
    ImageView imageAster2;
    TextView tvAster2;
    ImageView imageAster3;
    TextView tvAster3;
    ImageView imageAster4;
    TextView tvAster4;
    ImageView imageAster5;
    TextView tvAster5;
    ViewPager pager;
    TextView orderEmpty;
    CommRecyclerView recyclerViewInformation;
    CommRecyclerView recyclerViewObservatory;
    RefreshLayout refreshLayout;

    /**
     * setBanner fills imageList and imageUrlList together, so index i in both lists belongs to the
     * same banner, and the click handler depends on that.
     */
    private List<String> imageList;
    private List<String> imageUrlList;
    /**
     * Slot lists. Index i of listImageInformation pairs with index i of listTvInformation (3 slots),
     * and listImageAster with listTvAster (5 slots).
     */
    private List<ImageView> listImageInformation;
    private List<TextView> listTvInformation;
    private List<TextView> listTvAster;
    private List<ImageView> listImageAster;
    private HomeObservatoryAdapter observatoryAdapter;
    private InformationAdapter informationAdapter;
    private UserEntity userEntity;


    @Override
    protected int createLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void initViews() {

        // The add order sets the slot order: index 0 is image1 with tv1, and it matches
        // information.get(0) in setInformation.
        listImageInformation = new ArrayList<>();
        listImageInformation.add(image1);
        listImageInformation.add(image2);
        listImageInformation.add(image3);

        listTvInformation = new ArrayList<>();
        listTvInformation.add(tv1);
        listTvInformation.add(tv2);
        listTvInformation.add(tv3);

        listTvAster = new ArrayList<>();
        listTvAster.add(tvAster1);
        listTvAster.add(tvAster2);
        listTvAster.add(tvAster3);
        listTvAster.add(tvAster4);
        listTvAster.add(tvAster5);

        // There are five aster slots, and setImageHot never fills more than five.
        listImageAster = new ArrayList<>();
        listImageAster.add(imageAster1);
        listImageAster.add(imageAster2);
        listImageAster.add(imageAster3);
        listImageAster.add(imageAster4);
        listImageAster.add(imageAster5);

        observatoryAdapter = new HomeObservatoryAdapter(getContext());
        recyclerViewObservatory.setAdapter(observatoryAdapter);

        informationAdapter = new InformationAdapter(getContext());
        recyclerViewInformation.setAdapter(informationAdapter);

        refreshLayout.autoRefresh();
        // Every refresh, pull-down included, reloads all sections through upDataUI.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
               upDataUI();
            }
        });
    }

    /**
     * The user is re-read on every refresh, so a login change is picked up. With no stored user,
     * getUserInfo gives the guest (id "0"), so a request is always sent.
     */
    private void upDataUI() {
        userEntity = UserHelper.getUserInfo(getContext());
        if (userEntity != null) {
            mPresenter.getHomeData(userEntity.id);
        }
    }

    public void tolBar() {
        if (!isClickTwo()) {
            return;
        }
        // This acts only when isClickTwo() returns true, and it scrolls the outer NestedScrollView
        // that holds all the sections.
        scrollView.scrollTo(0, 0);
    }


    /**
     * The host activity must be MainActivity; with any other host the cast throws.
     */
    public void allInformation() {
        ((MainActivity) getActivity()).goToAllInformation();
    }

    private void setInformation(List<InformationEntity> information) {
        // Fixed size and disabled nested scrolling make this list scroll as part of the outer
        // NestedScrollView instead of on its own.
        recyclerViewInformation.getRecyclerView().setHasFixedSize(true);
        recyclerViewInformation.getRecyclerView().setNestedScrollingEnabled(false);
        // A null or empty list hides the title, the top row and the list together.
        if (information == null || information.size() == 0) {
            llInfoTitle.setVisibility(View.GONE);
            llInfoTop.setVisibility(View.GONE);
            recyclerViewInformation.setVisibility(View.GONE);
        } else {
            llInfoTitle.setVisibility(View.VISIBLE);

            recyclerViewInformation.setVisibility(View.VISIBLE);
            // With more than three items, the first three fill the picture slots and the rest go
            // to the list. Example: 5 items put indexes 0 to 2 in the slots and 3 and 4 in the
            // adapter. With exactly 3 items, the top row is hidden and all 3 go to the list.
            if (information.size() > 3) {
                llInfoTop.setVisibility(View.VISIBLE);
                for (int i = 0; i < 3; i++) {
                    GlideUtils.getInstance().loadImage(getContext(), listImageInformation.get(i), information.get(i).src);
                    listTvInformation.get(i).setText(information.get(i).subtitle);

                    // The click handler captures this copy of i, because it needs a value that
                    // stays fixed while the loop variable changes.
                    int finalI = i;
                    listImageInformation.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle mBundle = new Bundle();
                            // The handler reads from the list given to this call, so it opens the
                            // item that was shown when the slot was filled.
                            mBundle.putInt("inForId", information.get(finalI).id);
                            startActivity(InForDetailActivity.class, mBundle);
                        }
                    });
                }
            } else {
                llInfoTop.setVisibility(View.GONE);
            }

            if (information.size() > 3) {
                List<InformationEntity> informationlist = new ArrayList<>();
                for (int i = 3; i < information.size(); i++) {
                    informationlist.add(information.get(i));
                }
                informationAdapter.replaceAll(informationlist);
            } else {
                informationAdapter.replaceAll(information);
            }

            // These are adapter positions, so with more than three items, position 0 is
            // information index 3.
            informationAdapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("inForId", informationAdapter.getItem(position).id);
                    startActivity(InForDetailActivity.class, mBundle);
                }
            });
        }
    }

    private void setOrder(List<HomeEntity.OrderBean> orderBeans) {
        if (orderBeans == null || orderBeans.size() == 0) {
            pager.setVisibility(View.GONE);
            orderEmpty.setVisibility(View.VISIBLE);
        } else {
            pager.setVisibility(View.VISIBLE);
            orderEmpty.setVisibility(View.GONE);
            // Every successful load builds a new adapter from the current orders.
            MainOrderAdapter adapter = new MainOrderAdapter<HomeEntity.OrderBean>(getContext(), R.layout.item_order_page, orderBeans) {
                @Override
                public void bindView(View convertView, HomeEntity.OrderBean bean, int position) {
                    ImageView image_order = convertView.findViewById(R.id.image_order);
                    GlideUtils.getInstance().loadImageRound(HomeFragment.this.getContext(), image_order, bean.target_src, R.drawable.ic_image_default);

                    TextView tv_name = convertView.findViewById(R.id.tv_name);
                    tv_name.setText(bean.target_name);
                    TextView tv_type = convertView.findViewById(R.id.tv_type);
                    tv_type.setText(bean.status_name);
                    TextView tv_time = convertView.findViewById(R.id.tv_time);
                    tv_time.setText("预约时间:" + bean.view_time);
                }
            };
            // Up to four pages on each side of the current page are kept alive.
            pager.setOffscreenPageLimit(4);
            pager.setPageTransformer(false, new VpTranform());
            pager.setAdapter(adapter);
            pager.setCurrentItem(0);// 默认位置
        }

    }

    private void setObservatory(List<ObservatoryEntity> observatory) {
        recyclerViewObservatory.getRecyclerView().setHasFixedSize(true);
        recyclerViewObservatory.getRecyclerView().setNestedScrollingEnabled(false);
        if (observatory == null || observatory.size() == 0) {
            // A null or empty list goes straight to replaceAll, and no click listener is set.
            observatoryAdapter.replaceAll(observatory);
        } else {
            observatoryAdapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("id", observatoryAdapter.getItem(position).id);
                    startActivity(ObservatoryDetailActivity.class, mBundle);
                }
            });
            observatoryAdapter.replaceAll(observatory);
        }
    }

    private void setImageHot(List<AsterEntity> celestial_body) {
        // A null or empty list leaves the aster slots as they were.
        if (celestial_body == null || celestial_body.size() == 0) {

        } else {
            // At most five slots are filled. Example: 7 bodies fill all five slots, while 2 bodies
            // fill slots 0 and 1 and leave slots 2 to 4 unchanged.
            for (int i = 0; i < (celestial_body.size() > 5 ? 5 : celestial_body.size()); i++) {
                GlideUtils.getInstance().loadImage(getContext(), listImageAster.get(i), celestial_body.get(i).src);
                listTvAster.get(i).setText(celestial_body.get(i).name);

                int finalI = i;
                listImageAster.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("aster_id", celestial_body.get(finalI).id);
                        startActivity(AsterDetailActivity.class, mBundle);
                    }
                });
            }
        }
    }

    private void setBanner(List<HomeEntity.BannerBean> banner) {
        if (banner == null || banner.size() == 0) {

        } else {
            // Both lists are built again each time so their indexes stay in line with the banner's
            // images.
            imageList = new ArrayList<>();
            imageUrlList = new ArrayList<>();
            for (int i = 0; i < banner.size(); i++) {
                imageList.add(banner.get(i).src);
                imageUrlList.add(banner.get(i).url);
            }
            this.banner.setImageLoader(new GlideImageLoader());
            this.banner.setImages(imageList);
            this.banner.setBannerAnimation(Transformer.Accordion);
            this.banner.isAutoPlay(true);
            this.banner.setIndicatorGravity(BannerConfig.CENTER);
            this.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The tapped banner position picks the URL at the same index.
                    ComWebActivity.start(getContext(), imageUrlList.get(position), true);
                }
            });
            this.banner.start();
        }
    }

    public void search() {
        startActivity(SearchActivity.class);
    }

    public void hotAll() {
        startActivity(AsterActivity.class);
    }

    public void observatory() {
        startActivity(ObservatoryActivity.class);
    }

    public void order() {
        startActivity(OrderActivity.class);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止轮播
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开始轮播
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    public void getHomeDataSuccess(HomeEntity homeEntity) {
        // Each setter deals with its own null or empty list, and finishRefresh runs only after all
        // five sections are set.
        setBanner(homeEntity.banner);
        setImageHot(homeEntity.celestial_body);
        setObservatory(homeEntity.observatory);
        setOrder(homeEntity.order);
        setInformation(homeEntity.information);
        refreshLayout.finishRefresh();
    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
        // The refresh is ended here as well, so a failed load does not leave the refresh indicator
        // running.
        refreshLayout.finishRefresh();
    }

}
