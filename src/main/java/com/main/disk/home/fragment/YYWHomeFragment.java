/*
 * Hosts the home screen: a top bar driving a pager of child pages, a promotion banner, and two
 * dialogs, an agreement prompt and a one-time activity popup. restoreState builds the pager and
 * wires three presenters to anonymous listeners; each listener writes back into this fragment's
 * fields (vipActivityModel, agreementPresenter, actInfo, agreementDialog) and updates the views.
 * onResume and a true FlagEvent both refresh the banner data and run loadActInfo, which either
 * hands control to the file-action presenter or goes straight to the agreement prompt. Tab clicks
 * and validation are forwarded to whichever child page is current.
 */
package com.main.disk.home.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.component.base1.Validatable;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.utils.WebViewUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.MainTopViewV10;
import com.main.common.view.TabClickListener;
import com.main.common.view.TabItemView;
import com.main.common.view.ViewCallback;
import com.main.disk.file.file.activity.FileSearchBuilder;
import com.main.disk.file.file.event.StatusEvent;
import com.main.disk.file.file.model.ActInfoModel;
import com.main.disk.file.file.model.SyncInfoModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.file.view2.FileActionView;
import com.main.disk.file.uidisk.view.DiskViewPager;
import com.main.disk.home.adapter.YYWHomeAdapter;
import com.main.disk.home.listener.HomeEventListener;
import com.main.disk.home.view.AgreementChangeCallback;
import com.main.disk.home.view.AgreementChangeDialog;
import com.main.disk.home.view.CustomerConfirmCallback;
import com.main.disk.home.view.CustomerConfirmDialog;
import com.main.life.calendar.fragment.CalendarMainViewPagerFragment;
import com.main.life.lifetime.activity.LifeSearchActivity;
import com.main.partner.settings.helper.AccountSecurityManager;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.StubUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.model.NoticeModel;
import com.main.partner.user.presenter.ThirdPartyView;
import com.main.partner.user.presenter.ThirdPartyViewProxy;
import com.main.partner.user.presenter.VerificationPresenter;
import com.main.partner.user.presenter.VerifyCodeView;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.mvp.model.VipActivityModel;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.menu.LoadCallback;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomerDialog;
import com.oblefen.androidclient.UI.WebActionBrowserActivity;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.util.concurrent.TimeUnit;

/**
 * Validatable and TabClickListener are both answered by delegating to the pager's current page.
 */
public class YYWHomeFragment extends BaseCommonFragment implements Validatable, TabClickListener {
    @BindView(R.id.mtv_top)
    MainTopViewV10 mtvTop;

    @BindView(R.id.vp_yyw_home)
    DiskViewPager vpYywHome;

    @BindView(R.id.layout_active)
    RelativeLayout layoutActive;

    @BindView(R.id.iv_active)
    ImageView ivActive;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Created in restoreState; isValid and onTabClick treat a null adapter as not ready.
     */
    YYWHomeAdapter adapter;

    /**
     * Last model delivered to showActivity; read by updateActiveLayout and by the banner click.
     */
    VipActivityModel vipActivityModel;

    private VipOrderPresenter vipActivityPresenter;

    /**
     * Cleared by the banner's close button and saved under is_show_action_entry; while false the
     * banner stays gone whatever the server reports.
     */
    private boolean showActionEntry = true;

    /**
     * Receives the promotion result from vipActivityPresenter.
     */
    private VipListView vipActivityListener = new VipViewDelegate() {

        @Override
        public void showActivity(VipActivityModel vipActivityModel) {
            super.showActivity(vipActivityModel);
            YYWHomeFragment.this.vipActivityModel = vipActivityModel;

            // Both flags must be true to show the entry; the same yes or no goes to the top bar,
            // the application, a StatusEvent and the banner, so they all agree.
            if (vipActivityModel.isState() && vipActivityModel.isOpen()) {
                mtvTop.setActionVisible(true, vipActivityModel.getHomeUrl());
                DiskApplication.getInstance().setActivityEntry(true, vipActivityModel.getHomeUrl());
                StatusEvent.post(true, vipActivityModel.getHomeUrl());
                updateActiveLayout(true);

                ImageLoader.loadWithNoListener(getActivity(), vipActivityModel.getAndroid(), ivActive, 0);
            } else {
                updateActiveLayout(false);
                mtvTop.setActionVisible(false, null);
                StatusEvent.post(false, null);
                DiskApplication.getInstance().setActivityEntry(false, null);
            }
        }
    };

    /**
     * Set only through the listener's setPresenter or attachPresenter, since the
     * VerificationPresenter made in restoreState is not kept; it is null until then.
     */
    VerifyCodeView agreementPresenter;

    /**
     * The agreement dialog last built, by showNotice or showAgreementDialog; both check isShowing
     * on it so a second one is not stacked on top.
     */
    AgreementChangeDialog agreementDialog;

    private ThirdPartyView agreementListener = new ThirdPartyViewProxy() {

        @Override
        public void setPresenter(Object obj) {
            attachPresenter((VerifyCodeView) obj);
        }

        @Override
        public void attachPresenter(VerifyCodeView presenter) {
            agreementPresenter = presenter;
        }

        @Override
        public void showNotice(NoticeModel data) {
            // A false state is the case needing a prompt: a non-empty message is only toasted,
            // otherwise a dialog is built from the notice's title and content.
            if (!data.isState()) {
                if (agreementDialog != null && agreementDialog.isShowing()) {
                    return;
                }

                if (!TextUtils.isEmpty(data.getMessage())) {
                    ToastUtils.show(getActivity(), data.getMessage(), 2);
                } else {
                    agreementDialog = new AgreementChangeDialog(getContext(), data.getTitle(), data.getContent(), new AgreementChangeCallback() {
                        @Override
                        public void onAgree() {
                            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                ToastUtils.showNetworkError(getActivity());
                                return;
                            }

                            // Accepting asks the presenter to loadLevel; showResult closes this
                            // dialog when a later result has a true state.
                            agreementPresenter.loadLevel();
                        }

                        @Override
                        public void onDisagree() {
                            // Refusing asks for a second confirmation; confirming starts account
                            // verification, cancelling leaves the agreement dialog as it is.
                            new CustomerConfirmDialog(getContext(), getString(R.string.disagree_agrement_tip), new CustomerConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    AccountSecurityManager.getInstance().startVerification();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    });
                }

            } else {
                // A true state only shows the message.
                ToastUtils.show(getActivity(), data.getMessage(), 2);
            }
        }

        @Override
        public void hideNotice(NoticeModel error) {
            super.hideNotice(error);
            // Failures toast the error's message after the base handling.
            ToastUtils.show(getActivity(), error.getMessage(), 2);
        }

        @Override
        public void showResult(BaseRxModel data) {
            if (data.isState()) {
                // Success closes the agreement dialog if one was built, without clearing the
                // field.
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }
            } else {
                ToastUtils.show(getActivity(), data.getMessage(), 2);
            }
        }

        @Override
        public void hideResult(BaseRxModel error) {
            super.hideResult(error);
            ToastUtils.show(getActivity(), error.getMessage(), 2);
        }
    };

    /**
     * Assigned in restoreState and again by bindView; released in onDestroy.
     */
    FileActionView actInfoPresenter;

    /**
     * Non-null once the first popup request has been handled; from then on showActDialog returns
     * at once.
     */
    ActInfoModel actInfo;

    /**
     * Static, so it spans every instance of this fragment in the process: after any activity popup
     * is dismissed, no instance shows another.
     */
    public static boolean actDialogDismissed = false;
    /**
     * Gates only onTabDoubleClick.
     */
    private boolean tabSwitchEnabled = true;

    private FileActionCallback actInfoListener = new FileActionForwarder() {
        // The presenter hands itself in through setPresenter, which calls bindView.
        @Override
        public void bindView(FileActionView view) {
            actInfoPresenter = view;
        }

        @Override
        public void onFileEvent(ActInfoModel data) {
            if (data != null) {
                // Only a window flag of exactly 1 requests the popup.
                if (data.getAndroidWindowOpen() == 1) {
                    // showActDialog must run before actInfo is set, because it returns early when
                    // actInfo is non-null; assigning first would suppress the very first popup,
                    // assigning after blocks repeats.
                    showActDialog(data.getAndroidWindow(), data.getAndroidWindowUrl());
                    actInfo = data;
                    com.common.log.Logger.b("actInfo:" + actInfo);
                }
            }

            // Runs for every event, null included, so the agreement prompt follows the activity
            // data whether or not a popup was requested.
            showAgreementDialog();
        }

        @Override
        public void onFileEvent(SyncInfoModel model) {
        }
    };

    public static Fragment newInstance() {
        return new YYWHomeFragment();
    }

    @Override
    protected void initData() {
        // The top bar's right-hand actions depend on the current page: onDismiss opens life search
        // on the calendar page and file search elsewhere; onViewAction reloads the calendar there
        // and opens the more-menu elsewhere.
        mtvTop.setOnMainTopRightClickListener(new ViewCallback() {
            @Override
            public void onDismiss() {
                if (adapter.getItem(vpYywHome.getCurrentItem()) instanceof CalendarMainViewPagerFragment) {
                    LifeSearchActivity.launch(getActivity(), 2);
                } else {
                    new FileSearchBuilder(getActivity()).start();
                }
            }

            @Override
            public void onViewAction(View view) {
                if (adapter.getItem(vpYywHome.getCurrentItem()) instanceof CalendarMainViewPagerFragment) {
                    ((CalendarMainViewPagerFragment) adapter.getItem(vpYywHome.getCurrentItem())).reloadCalendar();
                } else {
                    mtvTop.showMoreMenu(view);
                }
            }
        });

        // throttleFirst passes the first click and drops any others within the next 800 ms, so a
        // double tap acts once.
        RxView.clicks(ivActive).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(this::onActiveClick);
        RxView.clicks(ivClose).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(this::onCloseClick);
    }


    private void onActiveClick(Void aVoid) {
        // Nothing happens until showActivity has delivered a model.
        if (vipActivityModel != null) {
            WebViewUtils.openUrl(getActivity(), vipActivityModel.getHomeUrl());
        }
    }

    private void onCloseClick(Void aVoid) {
        // Closing hides the banner for this fragment and, since the flag is saved, after
        // recreation too.
        showActionEntry = false;
        updateActiveLayout(false);
    }

    @Override
    public void onDestroy() {
        // Each release is guarded, as these fields may still be null.
        if (mtvTop != null) {
            mtvTop.release();
        }
        if (actInfoPresenter != null) {
            actInfoPresenter.release();
        }
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        if (vipActivityPresenter != null) {
            vipActivityPresenter.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //网查信息
        refreshVipActivity();

        loadActInfo();
    }

    private void refreshVipActivity() {
        // Skips silently when offline or before restoreState has made the presenter.
        if (NetworkUtils.isNetworkAvailable(getActivity()) &&
                vipActivityPresenter != null)
            vipActivityPresenter.refreshView();
    }

    public void updateActiveLayout(boolean visible) {
        // All four must hold; for example, showActivity passing true still yields GONE after the
        // close button set showActionEntry to false.
        layoutActive.setVisibility(vipActivityModel != null
                && vipActivityModel.isOpen()
                && isActionEntryShown()
                && visible
                ? View.VISIBLE : View.GONE);
    }

    /**
     * getTabBar returns this same view.
     */
    public MainTopViewV10 getMainTopView() {
        return mtvTop;
    }

    public DiskViewPager getViewPager() {
        return vpYywHome;
    }

    /** The bar of page tabs above the pages. */
    public MainTopViewV10 getTabBar() {
        return mtvTop;
    }

    /** Whether a tab may switch the page; off while a page is in its select mode. */
    public void setTabSwitchEnabled(boolean enabled) {
        tabSwitchEnabled = enabled;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        EventBusUtils.registerIfAbsent(this);

        VipDataSourceImpl vipAdsDataSource = new VipDataSourceImpl(getActivity());
        vipActivityPresenter = new VipOrderPresenter(vipActivityListener, vipAdsDataSource);

        ForwardingUserApi forwardApi = new ForwardingUserApi(new UserApiImpl(getContext()), new StubUserApi(getContext()));
        new VerificationPresenter(agreementListener, forwardApi);

        actInfoPresenter = new FilePresenter(actInfoListener, new FileRemoteRepository(getActivity()));

        adapter = new YYWHomeAdapter(getChildFragmentManager(), getActivity());
        // A fresh start adds the pages; a recreation rebuilds them from what onSaveInstanceState
        // stored through saveFragments.
        if (savedInstanceState == null) {
            adapter.addFragments();
        } else {
            adapter.restoreFragments(savedInstanceState);
        }
        vpYywHome.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive, so neighbouring pages are not
        // rebuilt on each swipe.
        vpYywHome.setOffscreenPageLimit(2);
        vpYywHome.setCurrentItem(0);
        mtvTop.setViewPager(vpYywHome);
        vpYywHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page changes can arrive while the fragment is detached or its activity
                // finishing; onShow reaches a page only while the host is alive.
                if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                    if (adapter.getItem(position) instanceof LoadCallback) {
                        ((LoadCallback) adapter.getItem(position)).onShow();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private boolean isActionEntryShown() {
        return showActionEntry;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void parseArguments(Bundle bundle, Bundle savedInstanceState) {
        if (bundle != null) {
            // getBoolean returns false for an absent key, so a non-null bundle without
            // is_show_action_entry hides the banner; only a null bundle keeps the default true.
            showActionEntry = bundle.getBoolean("is_show_action_entry");
        } else {
            showActionEntry = true;
        }
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_yyw_home;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreFragments in restoreState; the flag uses the key parseArguments reads.
        adapter.saveFragments(outState);
        outState.putBoolean("is_show_action_entry", showActionEntry);
    }

    @Override
    public boolean isValid() {
        // Until the adapter and pager exist, and for pages that are not Validatable, the fragment
        // counts as valid.
        if (adapter == null || vpYywHome == null) {
            return true;
        }

        Fragment fragment = adapter.getItem(vpYywHome.getCurrentItem());
        if (fragment instanceof Validatable) {
            return ((Validatable) fragment).isValid();
        }
        return true;
    }

    /**
     * Called through the event bus registration made in restoreState and removed in onDestroy; a
     * true flag repeats the onResume refresh.
     */
    public void onEventMainThread(FlagEvent event) {
        if (event.getFlag()) {
            loadActInfo();
            //网查信息
            refreshVipActivity();
        }
    }

    private void loadActInfo() {
        // Returns quietly when detached, with no activity, or offline.
        if (!(isAdded() && getActivity() != null)) {
            return;
        }


        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }

        // Before the popup is marked shown for this user, control goes to the file-action
        // presenter's hideLoading instead; actInfoListener.onFileEvent, where that presenter's
        // results land, ends in showAgreementDialog as well.
        if (!SettingUtil.getInstance2().isActionShowOver(AccountManager2.getUserId())) {
            if (actInfoPresenter != null) {
                actInfoPresenter.hideLoading();
            }
        } else {
            showAgreementDialog();
        }
    }

    final void showAgreementDialog() {
        // The dialog is built only once isAgreementAccepted is true; otherwise an attached
        // agreement presenter is reset and nothing is shown.
        if (!SettingUtil.getInstance2().isAgreementAccepted()) {
            if (agreementPresenter != null) {
                agreementPresenter.resetState();
            }
            return;
        }

        if (agreementDialog != null && agreementDialog.isShowing()) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The message is the five tips joined in order; tips 2 and 4 become the links.
        String title = getString(R.string.warm_prompt);
        String tip1 = getResources().getString(R.string.agreement_tip_1);
        String tip2 = getResources().getString(R.string.agreement_tip_2);
        String tip3 = getResources().getString(R.string.agreement_tip_3);
        String tip4 = getResources().getString(R.string.agreement_tip_4);
        String tip5 = getResources().getString(R.string.agreement_tip_5);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(tip1).append(tip2).append(tip3).append(tip4).append(tip5);

        // Offsets into the joined text: with tip lengths 5, 4, 3, 6 and 2, the agreement link
        // covers [5, 9) and the privacy link [12, 18).
        int start = tip1.length();
        int end = tip1.length() + tip2.length();
        int start2 = tip1.length() + tip2.length() + tip3.length();
        int end2 = tip1.length() + tip2.length() + tip3.length() + tip4.length();

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                UrlUtils2.openUserAgreement(getActivity());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drawing can happen after the activity is gone; returning then keeps the default
                // link paint instead of calling getColor with a null context.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.chat_log_link_color));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                UrlUtils2.openPrivacyPolicy(getActivity());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.chat_log_link_color));
                ds.setUnderlineText(false);
            }
        };
        // INCLUSIVE_EXCLUSIVE: text inserted at a span's start joins it, text inserted at its end
        // does not.
        sb.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(clickableSpan2, start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        agreementDialog = new AgreementChangeDialog(getActivity(), title, sb, new AgreementChangeCallback() {
            @Override
            public void onAgree() {
                // Acceptance needs the network; offline, only a network error is shown and the
                // dialog stays.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    return;
                }
                // Records acceptance, then dismisses and drops the dialog so the isShowing check
                // no longer sees it, and resets the presenter.
                SettingUtil.getInstance2().acceptAgreement();
                agreementDialog.dismiss();
                agreementDialog = null;
                if (agreementPresenter != null) {
                    agreementPresenter.resetState();
                }
            }

            @Override
            public void onDisagree() {
                // Refusing only explains that agreement is needed; nothing here dismisses the
                // agreement dialog.
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.need_agree_tip))
                        .setPositiveButton(R.string.i_know, (di, i) -> {
                            di.dismiss();
                        })
                        .create()
                        .show();
            }
        });


    }


    /**
     * Shows the activity popup at most once: it returns after any dismissal in this process, once
     * actInfo is set, once the popup is marked shown for the current user, or without a live
     * activity. url is the image, androidWindowUrl the page the go button opens.
     */
    public void showActDialog(String url, String androidWindowUrl) {
        if (actDialogDismissed) {
            return;
        }

        if (actInfo != null) {
            return;
        }

        if (SettingUtil.getInstance2().isActionShowOver(AccountManager2.getUserId())) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        CustomerDialog dialog = new CustomerDialog(getActivity(), R.style.customer_dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_of_act_info, null);
        // The dialog content is sized to the full screen.
        int width = CommonUtils.getScreenWidth(getActivity());
        int height = CommonUtils.getScreenHeight(getActivity());
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));

        ImageView ivBg = view.findViewById(R.id.iv_bg);
        ImageView ivCloseDialog = view.findViewById(R.id.iv_close);
        TextView tvGo = view.findViewById(R.id.tv_go);

        // All three views stay invisible until the image arrives, so the buttons appear together
        // with it.
        ivBg.setVisibility(View.INVISIBLE);
        ivCloseDialog.setVisibility(View.INVISIBLE);
        tvGo.setVisibility(View.INVISIBLE);

        //加载
        GlideApp.with(getActivity())
                .asBitmap()
                .load(CacheKeyGlideUrl.from(url))
                .thumbnail(0.1f)
                .placeholder(R.drawable.home_default_loading)
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivBg.getLayoutParams();
                        // The image spans the screen width less padding on both sides, with height
                        // following the bitmap's aspect ratio: screen 1080, padding 60 and a
                        // 600x900 bitmap give 960x1440.
                        params.width = width - getResources().getDimensionPixelSize(R.dimen.dialog_of_act_padding) * 2;
                        params.height = params.width * resource.getHeight() / resource.getWidth();
                        ivBg.setLayoutParams(params);
                        ivBg.setImageBitmap(resource);

                        ivBg.setVisibility(View.VISIBLE);
                        ivCloseDialog.setVisibility(View.VISIBLE);
                        tvGo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        //关闭
        ivCloseDialog.setOnClickListener(v -> dismissActDialog(dialog, v));
        //跳转
        RxUtils.onThrottledClick(tvGo, it -> openActivityUrl(dialog, androidWindowUrl, it));
        // Any dismissal, by close, by go or otherwise, sets the static flag that blocks later
        // popups.
        dialog.setOnDismissListener(YYWHomeFragment::onActDialogDismissed);
        dialog.show();
        // Marks the popup shown for this user right after showing, so the next loadActInfo goes
        // straight to the agreement prompt.
        SettingUtil.getInstance2().setActionShowOver(AccountManager2.getUserId());
    }

    private static void dismissActDialog(CustomerDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Closing the popup first also sets actDialogDismissed through the dismiss listener.
     */
    private void openActivityUrl(CustomerDialog dialog, String url, Void aVoid) {
        dialog.dismiss();
        WebActionBrowserActivity.launch(getActivity(), url);
    }

    private static void onActDialogDismissed(DialogInterface dialogInterface) {
        actDialogDismissed = true;
    }

    @Override
    public void onTabClick(TabItemView tabItemView, int index) {
        // Acts on the current page, not on index, and returns if the pager points past the
        // adapter's pages.
        if (adapter == null || vpYywHome == null || adapter.getCount() <= vpYywHome.getCurrentItem()) {
            return;
        }
        Fragment fragment = adapter.getItem(vpYywHome.getCurrentItem());
        if (fragment instanceof HomeEventListener) {
            ((HomeEventListener) fragment).onUpdate();
        }
    }

    @Override
    public void onTabDoubleClick(TabItemView tabItemView, int index) {
        // Ignored while setTabSwitchEnabled(false) is in force.
        if (!tabSwitchEnabled) {
            return;
        }
        // Jumps to the first page and then refreshes it, since onTabClick reads the now current
        // item 0.
        vpYywHome.setCurrentItem(0);
        onTabClick(tabItemView, index);
    }

    @Override
    public void onTabSelected(int position) {

    }
}
