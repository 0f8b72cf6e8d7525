/*
 * Builds a home screen with the user's avatar, name, id and VIP icon, a sign-in entry and a banner
 * carousel. It also hosts a child fragment with tabs and pages inside a drag-scroll layout.
 * restoreState joins the event bus, wires signView to a LegendPagePresenter, creates signModel and
 * loads sign info and banners; onDestroyView leaves the bus. The presenter field is filled only
 * through signView's callbacks and is told to show loading on every resume. Bus events reload the
 * avatar, name, VIP look or data, and a double-tapped tab refreshes the child fragment.
 */
package com.main.world.legend.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.library.banner.BannerLayout;
import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.utils.WebViewUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.MainTopView;
import com.main.common.view.TabClickListener;
import com.main.common.view.TabItemView;
import com.main.common.view.UpdateListener;
import com.main.common.view.circleimage.CircleImageView;
import com.main.partner.settings.event.TextEvent;
import com.main.partner.settings.event.ValueEvent;
import com.main.partner.settings.model.SignStatusModel;
import com.main.partner.user.event.ToggleEvent;
import com.main.partner.user.model.Account2;
import com.main.partner.vip.vip.activity.VipMainActivity;
import com.main.partner.vip.vip.helper.VipEventStub;
import com.main.world.job.activity.JobSearchJobActivity;
import com.main.world.legend.activity.HomeSearchActivity;
import com.main.world.legend.adapter.BannerAdapter;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.datasource.ContextLegendSource;
import com.main.world.legend.datasource.DelegatingLegendSource;
import com.main.world.legend.event.ViewModeEvent;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.menu.SettingsSwitch;
import com.main.world.legend.model.HomeDataModel;
import com.main.world.legend.model.ImageModel;
import com.main.world.legend.model.ManagerModel;
import com.main.world.legend.ui.LegendPagePresenter;
import com.main.world.legend.ui.LegendPresenterStub;
import com.main.world.legend.ui.LegendView;
import com.main.world.legend.presenter.LegendDetailPresenter;
import com.main.world.legend.home.view.NoOpModelListView;
import com.main.world.legend.view.DetailsState;
import com.main.world.legend.view.DragScrollDetailsLayout;
import com.main.world.legend.view.SlideDetailsListener;
import com.main.world.message.event.FlagEvent;
import com.main.world.message.event.KeywordEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SignInWebActivity;

import java.util.List;

import rx.functions.Action1;

@Deprecated
public class TogetherFragment extends BaseCommonFragment implements TabClickListener {
    /**
     * Either found in the child fragment manager or newly added in initView; it is null until
     * then, which the search and double-tap handlers check.
     */
    TogetherChildFragment childFragment;

    @BindView(R.id.mtv_top)
    MainTopView mtvTop;

    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.cl_top)
    View vTop;
    @BindView(R.id.bannerLayout)
    BannerLayout bannerLayout;

    @BindView(R.id.dragScrollDetailsLayout)
    DragScrollDetailsLayout dragScrollDetailsLayout;

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.iv_vip_bg)
    ImageView ivVipBg;
    @BindView(R.id.cl_content)
    View vContent;

    /**
     * Assigned only by signView's setPresenter or setView. refreshPresenter uses it without a null
     * check, so it must be set before onResume runs.
     */
    LegendView presenter;
    private LegendApi signModel;
    /**
     * Counts avatar load failures to cap retries; reset to zero after a successful load.
     */
    int headLoadRetries;

    public DragScrollDetailsLayout getDragScrollDetailsLayout() {
        return dragScrollDetailsLayout;
    }

    @Override
    protected void initData() {
        RxUtils.onThrottledClick(llSign, this::onSignClick);
        RxUtils.onThrottledClick(vContent, this::onVipClick);
        dragScrollDetailsLayout.setOnSlideDetailsListener(new SlideDetailsListener() {
            @Override
            public void onStateChanged(DetailsState detailsState) {
                // State changes update the top bar and are broadcast as a ViewModeEvent, while
                // slide progress only updates the top bar.
                updateLeftVisible(detailsState);
                ViewModeEvent.post(detailsState);
            }

            @Override
            public void onSlideProgress(float percent, DetailsState detailsState) {
                updateLeftVisible(detailsState);
            }

            private void updateLeftVisible(DetailsState detailsState) {
                // The top bar's left item is shown only in the DOWNSTAIRS state.
                if (detailsState == DetailsState.DOWNSTAIRS) {
                    mtvTop.setLeftVisible(true);
                } else {
                    mtvTop.setLeftVisible(false);
                }
            }
        });
        mtvTop.setOnMainTopRightClickListener(new UpdateListener() {
            @Override
            public void onUpdate() {
                if (childFragment != null) {
                    // 是否为工作单独展示
                    if (childFragment.vpLegend.getCurrentItem() == 2) {
                        if (!NetworkUtils.isNetworkAvailable(getContext())) {
                            ToastUtils.showNetworkError(getContext());
                            return;
                        }
                        JobSearchJobActivity.launch(getContext());
                        return;
                    }
                }

                HomeSearchActivity.launch(getActivity());
            }
        });
    }

    /**
     * When offline, a network error toast is shown instead of the sign-in web page; when online,
     * UrlUtils2 builds the page URL from SIGN_URL.
     */
    private void onSignClick(Void aVoid) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            String url = UrlUtils2.buildUrl(SIGN_URL);
            SignInWebActivity.launch(getActivity(), url);
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    private static final String SIGN_URL = "https://portal.example/?ct=sign";

    /**
     * Opens the VIP screen with the source tag "Android_vip", but only when the network is
     * available.
     */
    private void onVipClick(Void aVoid) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        VipMainActivity.launch(getContext(), "Android_vip");
    }

    @Override
    protected void initView() {
        // Reuses a TogetherChildFragment already in fl_content, such as one the fragment manager
        // restored, and adds a new one only otherwise, so two copies are never stacked there.
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_content);
        if (fragment instanceof TogetherChildFragment) {
            this.childFragment = (TogetherChildFragment) fragment;
            fragmentManager.beginTransaction().show(fragment).commit();
        } else {
            this.childFragment = TogetherChildFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.fl_content, this.childFragment).commit();
        }

        mtvTop.setBackground(R.color.transparent);
        loadAvatar();

        tvName.setText(AccountManager2.getUserName());
        tvUserId.setText(AccountManager2.getUserId());
        mtvTop.setLeftVisible(false);

        refreshUserView();
        adjustVipBgHeight();

    }

    /**
     * Non-free users get tinted top-bar icons and white name and id text; free users get dark
     * color_ff_1a2734 text. The VIP icon is set only when an account exists.
     */
    private void refreshUserView() {
        Account2 account2 = DiskApplication.getInstance().getAccount();
        if (account2 != null) {
            setVipIcon(account2.getVipLevel());
        }
        if (!AccountManager2.isFreeUser()) {
            mtvTop.tintIcons();
            tvName.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            tvUserId.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else {
            tvName.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff_1a2734));
            tvUserId.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff_1a2734));
        }
    }

    /**
     * Loads the account's face image into ivHead and retries after a failure while fewer than 5
     * failures are counted. Failures one to five each schedule a new load 100 ms later, and the
     * sixth stops, so there are at most six attempts. The counter is not reset when an event calls
     * this again, so once the cap is reached later calls get no retries until a load succeeds.
     */
    final void loadAvatar() {
        Account2 account = DiskApplication.getInstance().getAccount();
        if (account != null && ivHead != null) {
            ImageLoader.loadFaceWithListener(getActivity(), account.getFaceUrl(), ivHead, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (headLoadRetries < 5 && ivHead != null) {
                        ivHead.postDelayed(() -> loadAvatar(), 100);
                    }
                    headLoadRetries++;
                    // Returning false leaves Glide's own failure handling in place.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    headLoadRetries = 0;
                    return false;
                }
            });
        }
    }

    private void adjustVipBgHeight() {
        // Measuring with 0, 0 passes UNSPECIFIED specs, so each view reports its unconstrained
        // height before layout.
        mtvTop.measure(0, 0);
        int topHeight = mtvTop.getMeasuredHeight();

        vTop.measure(0, 0);
        int contentHeight = vTop.getMeasuredHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivVipBg.getLayoutParams();
        // The VIP background spans the top bar plus the header block; for example, 56 px and 200
        // px give 256 px.
        params.height = topHeight + contentHeight;
    }

    private void setVipIcon(int vipLevel) {
        setNameDrawable(AccountManager2.getVipTxtIconResAlt(vipLevel));
    }

    /**
     * 设置用户名旁的图标
     */
    private void setNameDrawable(int res) {
        // A zero resource id is skipped, which leaves any drawable already beside the name in
        // place.
        if (res != 0) {
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPresenter();
    }

    private void refreshPresenter() {
        presenter.showLoading();
    }

    @Override
    protected void restoreState(Bundle savedState) {
        // Registers the onEventMainThread handlers below; onDestroyView unregisters them.
        EventBusUtils.registerIfAbsent(this);

        ContextLegendSource remote = new ContextLegendSource(getActivity());
        DelegatingLegendSource source = new DelegatingLegendSource(remote);
        // The new LegendPagePresenter is not stored here; the presenter field is filled only
        // through signView's callbacks.
        new LegendPagePresenter(signView, source);

        // signModel must exist before loadSignInfo runs just below.
        signModel = new LegendApi(getActivity());

        loadSignInfo();
        loadBanners();
    }

    private void loadBanners() {
        LegendDetailPresenter presenter = new LegendDetailPresenter(new NoOpModelListView(getActivity()) {
            @Override
            public void addModelInfo(HomeDataModel dataModel) {
                List<ImageModel> banners = dataModel.getHomeAds();
                // A null ad list hides the banner's parent container; an empty list still gets an
                // adapter.
                if (banners != null) {
                    BannerAdapter adapter = new BannerAdapter(TogetherFragment.this.getActivity(), banners);
                    TogetherFragment.this.bannerLayout.setAdapter(adapter);
                    adapter.setOnItemClickListener(position -> onBannerClick(banners, position));
                } else {
                    ((ViewGroup) TogetherFragment.this.bannerLayout.getParent()).setVisibility(View.GONE);
                }
            }

            private void onBannerClick(List<ImageModel> banners, int position) {
                String linkUrl = banners.get(position).getLinkUrl();
                // Tapping a banner without a link URL does nothing.
                if (!TextUtils.isEmpty(linkUrl)) {
                    WebViewUtils.openUrl(TogetherFragment.this.getContext(), linkUrl);
                }
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen width in pixels picks the item class: 480 gives "m", 1440 gives "r", and any
        // other width, such as 1080, gives "l".
        int densityDpi = dm.widthPixels;
        String className = densityDpi == 480
                ? "m" : densityDpi == 1440 ?
                "r" : "l";
        presenter.loadItem(0, className);
    }

    private void loadSignInfo() {
        try {
            // Stream errors are printed, and exceptions thrown while setting up the call are
            // caught, so a failed query never reaches applySignState.
            signModel.loadHeader()
                    .subscribe(TogetherFragment::applySignState, (Action1<Throwable>) Throwable::printStackTrace);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the page presenter's callbacks. It stores the presenter it is given in the
     * presenter field and updates the sign text and icon from the loaded status.
     */
    final LegendPresenterStub signView = new LegendPresenterStub() {
        @Override
        public void setPresenter(Object presenter) {
            setView((LegendView) presenter);
        }

        @Override
        public void onSettingsLoaded(SignStatusModel bean) {
            // A signed status picks the done text and icon; otherwise the prompt to sign is shown.
            tvSign.setText(bean.getSigned() ? R.string.home_signed : R.string.home_sign);
            ivSign.setImageResource(bean.getSigned() ? R.mipmap.together_sign_done : R.mipmap.together_sign_normal);
        }

        @Override
        public void setView(LegendView view) {
            TogetherFragment.this.presenter = view;
        }
    };

    /**
     * Only a successful response changes the switch: manager 1 enables it, and any other value
     * disables it.
     */
    private static void applySignState(ManagerModel managerModel) {
        if (managerModel.isState()) {
            SettingsSwitch.getInstance().setEnabled(managerModel.manager == 1);
        }
    }

    /**
     * A true flag reloads sign info and banners and shows loading again; a false flag or a null
     * event is ignored.
     */
    public void onEventMainThread(FlagEvent event) {
        if (event != null) {
            if (event.getFlag()) {
                loadSignInfo();
                loadBanners();
                refreshPresenter();
            }
        }
    }


    public void onEventMainThread(ValueEvent v) {
        if (null != v) {
            // Replaces the name taken from AccountManager2 in initView with the event's value.
            tvName.setText(v.getValue());
        }
    }

    /**
     * 刷新头像
     */
    public void onEventMainThread(TextEvent v) {
        if (null != v) {
            // 设置头像
            loadAvatar();
        }
    }

    public void onEventMainThread(VipEventStub event) {
        if (event != null) {
            refreshUserView();
        }
    }

    public void onEventMainThread(ToggleEvent event) {
        if (event != null) {
            // Only an enabled toggle refreshes the user view.
            if (event.enabled) {
                refreshUserView();
            }
        }
    }

    public void onEventMainThread(KeywordEvent event) {
        if (event != null) {
            // Keyword events also reload the avatar and share the same retry counter as the other
            // loads.
            loadAvatar();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the top bar and leaves the event bus before the base class tears down the view.
        if (mtvTop != null) {
            mtvTop.release();
        }
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroyView();
    }

    @Override
    public void onTabClick(TabItemView tabItemView, int index) {

    }

    @Override
    public void onTabDoubleClick(TabItemView tabItemView, int index) {
        // A double tap refreshes the child fragment's content, while single taps and tab selection
        // do nothing here.
        if (childFragment != null) {
            childFragment.refresh();
        }
    }

    @Override
    protected void parseArguments(Bundle savedState, Bundle arguments) {

    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_together;
    }

    @Override
    public void onTabSelected(int index) {

    }
}
