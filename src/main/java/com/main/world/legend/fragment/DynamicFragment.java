/*
 * Shows a user's profile page: a header with face, name, level and follow state sits above a drag
 * layout, and the lower part of that layout holds a tab pager. The pager always has a feed tab and
 * adds a circle tab for the signed-in user or when the profile allows it. restoreState reads the
 * user id and creates the relation and profile presenters and the tab helper. initView then starts
 * the signature, relation and profile loads, and the profile result decides which tabs are built.
 * Header taps lead to follow toggling, other screens and count dialogs, while bus events refresh
 * the follow flag and relation counts.
 */
package com.main.world.legend.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.component.base1.Validatable;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ConfirmDialogCallback;
import com.main.common.utils.DialogUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.disk.music.view.PagerSlidingCallback;
import com.main.disk.music.view.PagerSlidingTabStripWithRedDotHelper;
import com.main.life.lifetime.activity.PersonalInfoActivity;
import com.main.life.lifetime.fragment.DiarySearchOptionBuilder;
import com.main.life.lifetime.fragment.DynamicChildFragment;
import com.main.life.lifetime.fragment.UserDetailAnotherSignatureFragment;
import com.main.partner.settings.activity.UserInfoActivityV3;
import com.main.partner.settings.mvp.ProfileDataSourceImpl;
import com.main.partner.settings.mvp.ProfilePresenter;
import com.main.partner.settings.mvp.ProfilePresenterView;
import com.main.partner.settings.model.UserSignResult;
import com.main.partner.user.user.model.UserInfo;
import com.main.partner.user.user.request.UserRequest;
import com.main.world.circle.fragment.HomePersonalCircleListFragment;
import com.main.world.circle.fragment.SearchPopularCommunityFragment;
import com.main.world.circle.fragment.StateChangeListener;
import com.main.world.legend.activity.HomeMyStarUserActivity;
import com.main.world.legend.event.ItemEvent;
import com.main.world.legend.event.ModelPositionEvent;
import com.main.world.legend.home.view.NoOpHomeTopicView;
import com.main.world.legend.model.UserInfoModel2;
import com.main.world.legend.model.UserStatModel;
import com.main.world.legend.presenter.TopicListPresenter;
import com.main.world.legend.view.DetailsState;
import com.main.world.legend.view.DragScrollDetailsLayout;
import com.main.world.legend.view.EditorStateListener;
import com.main.world.legend.view.HomePersonalHeadView;
import com.main.world.legend.view.SlideDetailsListener;
import com.main.world.legend.view.ViewStateListener;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicFragment extends BaseCommonFragment implements Validatable {

    @BindView(R.id.hpv_head)
    HomePersonalHeadView hpvHead;
    @BindView(R.id.dragScrollDetailsLayout)
    DragScrollDetailsLayout dragScrollDetailsLayout;
    @BindView(R.id.page_indicator)
    PagerSlidingTabStripWithRedDot pageIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Created in initTabs, but only given fragments and titles once the profile load finishes.
     */
    PagerSlidingTabStripWithRedDotHelper tabHelper;
    /**
     * Stays null when initPresenters returned early because the activity was gone; the loaders
     * check for that before use.
     */
    private TopicListPresenter relationApi;
    private com.main.partner.user.user.request.UserRequest userApi;

    /**
     * Stores the uid under account_user_id, which restoreState reads back; parseArguments ignores
     * the bundle.
     */
    public static DynamicFragment newInstance(String uid) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle b = new Bundle();
        b.putString("account_user_id", uid);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Whether other users' profiles get the circle tab; starts as true and is replaced by the
     * profile's follow-group display option when the profile arrives.
     */
    boolean showCircleTab = true;
    UserInfo currentUser;
    private ProfilePresenter userInfoLoader;
    private Fragment signatureFragment;
    /**
     * Latest relation counts; the count dialogs do nothing until the relation load has set this.
     */
    UserStatModel userRelation;
    /**
     * The second tab when one exists; it receives the expanded or collapsed state from the drag
     * layout.
     */
    StateChangeListener circleFragment;
    private UserInfoModel2 userInfo;
    /**
     * Set only when the hosting context implements StatusListener.
     */
    StatusListener hostListener;
    String userId;
    /**
     * Chooses between a direct follow and the unfollow confirmation; set by bindUserInfo and by
     * follow events.
     */
    boolean followed;
    DynamicChildFragment childFragment;

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected void parseArguments(Bundle argument, Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // All forwarding sits inside the host check, so with no host listener the child tabs and
        // head face are not updated on state changes. UPSTAIRS reports false to the host and tabs
        // and shows the face; any other state reports true and hides it.
        dragScrollDetailsLayout.setOnSlideDetailsListener(new SlideDetailsListener() {
            @Override
            public void onStateChanged(DetailsState state) {
                if (hostListener != null) {
                    if (state == DetailsState.UPSTAIRS) {
                        hostListener.onStatusChange(0, false);
                        if (childFragment != null) {
                            childFragment.updateEmptyMargin(false);
                        }
                        if (circleFragment != null) {
                            circleFragment.onStateChanged(false);
                        }
                        hpvHead.setHeadFaceVisible(true);
                    } else {
                        hostListener.onStatusChange(0, true);
                        if (childFragment != null) {
                            childFragment.updateEmptyMargin(true);
                        }
                        if (circleFragment != null) {
                            circleFragment.onStateChanged(true);
                        }
                        hpvHead.setHeadFaceVisible(false);
                    }
                }
            }

            @Override
            public void onSlideProgress(float progress, DetailsState state) {
                if (hostListener != null) {
                    hostListener.onStatusProgress(progress, state);
                }
                if (state == DetailsState.DOWNSTAIRS) {
                    // While dragging downstairs the face hides once progress reaches 0.8: 0.79
                    // keeps it shown, 0.85 hides it.
                    hpvHead.setHeadFaceVisible(progress < 0.8);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StatusListener) {
            hostListener = (StatusListener) context;
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // userId is read first because every later load and both tab builders use it.
        EventBusUtils.registerIfAbsent(this);
        userId = getArguments().getString("account_user_id");
        userApi = new UserRequest(getContext(), new Handler());
        initPresenters(savedInstanceState);
        // initTabs creates tabHelper, which the profile callback set up in initPresenters
        // dereferences, so it must run before the profile load started in initView completes.
        initTabs(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Each loader returns without effect when its presenter or request is null.
        loadUserDetail();
        loadRelation();
        bindHeadListeners();
        loadUserInfo();
    }

    private void loadUserInfo() {
        if (userInfoLoader != null) {
            userInfoLoader.showUserInfo(userId, false);
        }
    }

    private void bindHeadListeners() {
        // The head view's callbacks are routed as follows: onShow opens UserInfoActivityV3, onHide
        // toggles follow (confirming first when already followed), and onReset opens the personal
        // info screen for this user.
        hpvHead.setOnJumpIconClickListener(new ViewStateListener() {

            @Override
            public void onShow() {
                if (null != getActivity() && !getActivity().isFinishing()) {
                    UserInfoActivityV3.launch(getActivity());
                }
            }

            @Override
            public void onHide() {
                if (followed) {
                    showUnfollowConfirm();
                } else {
                    onFollowClicked();
                }
            }

            @Override
            public void onReset() {
                if (null != getActivity() && !getActivity().isFinishing()) {
                    PersonalInfoActivity.launch(getActivity(), userId);
                }
            }
        });
        // onEnter and onPause show the count dialog for topics (type 0) and likes (type 1); onExit
        // and onResume open the star user page with 0 and 1.
        hpvHead.setOnJumpRelationClickListener(new EditorStateListener() {

            @Override
            public void onEnter() {
                if (null != getActivity() && !getActivity().isFinishing()) {
                    if (userRelation != null) {
                        showPopDialog(getActivity(), 0, String.valueOf(userRelation.getTopicsCount()));
                    }
                }
            }

            @Override
            public void onExit() {
                openStarUserPage(0);
            }

            @Override
            public void onResume() {
                openStarUserPage(1);
            }

            @Override
            public void onPause() {
                if (null != getActivity() && !getActivity().isFinishing()) {
                    if (userRelation != null) {
                        showPopDialog(getActivity(), 1, String.valueOf(userRelation.getLikeNum()));
                    }
                }
            }
        });
    }


    /**
     * Sends 0 to unfollow when already followed and 1 to follow otherwise. The followed flag is
     * not changed here; the ModelPositionEvent handler updates it.
     */
    final void onFollowClicked() {
        if (relationApi != null) {
            relationApi.starUser(followed ? 0 : 1, userId);
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }

    final void showUnfollowConfirm() {
        if (null != getActivity() && !getActivity().isFinishing()) {
            // A user name abc and id 100 give abc(100), which is put into the confirm text and
            // then colored by finding its first occurrence and spanning its 8 characters.
            String userInfo = this.userInfo.getUserName() + "(" + userId + ")";
            String content = getActivity().getString(R.string.dynamic_unfollow_confirm, userInfo);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
            int index = content.indexOf(userInfo);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#3F75EF")), index, index + userInfo.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // Confirming calls onFollowClicked, which sends 0 because followed is still true;
            // cancelling does nothing.
            DialogUtils.showConfirmDialog(getActivity(), stringBuilder, new ConfirmDialogCallback() {
                @Override
                public void onConfirm() {
                    onFollowClicked();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void openStarUserPage(int startUser) {
        // When offline, a network toast is shown and no page is opened.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (null != getActivity() && !getActivity().isFinishing()) {
            HomeMyStarUserActivity.launch(getActivity(), startUser, userId);
        }
    }

    private void loadUserDetail() {
        if (userApi == null) {
            return;
        }

        // Fetches on the io scheduler and delivers to the main thread, because showSignature
        // touches views.
        userApi.fetchSign(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signature -> showSignature(signature), error -> showError(error));
    }

    private void showSignature(UserSignResult signature) {
        if (null != getActivity() && !getActivity().isFinishing()) {
            // Looks the container up in the activity's view tree, not in this fragment's; if the
            // container is absent nothing happens.
            View content = getActivity().findViewById(R.id.sign_content);
            if (null != content) {
                // An empty sign hides the container; otherwise the signature fragment is added to
                // it.
                if (TextUtils.isEmpty(signature.getSign())) {
                    content.setVisibility(View.GONE);
                } else {
                    content.setVisibility(View.VISIBLE);
                    showSignatureFragment();
                }
            }
            return;
        }
    }

    private void showError(Throwable error) {
        ToastUtils.show(getActivity(), error.getMessage());
    }

    private void showSignatureFragment() {
        try {
            // Adds the fragment only once per instance. commitAllowingStateLoss lets the add go
            // through even after the activity has saved its state, and any exception is only
            // logged.
            if (signatureFragment == null) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                signatureFragment = UserDetailAnotherSignatureFragment.newInstance(userId);
                fragmentTransaction.add(R.id.sign_content, signatureFragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadRelation() {
        if (relationApi == null) {
            return;
        }
        relationApi.loadMyRelation(userId);
    }

    private void initPresenters(Bundle savedInstanceState) {
        // Leaves both presenters null when the activity is missing or finishing, which turns the
        // loaders in initView into no-ops.
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        relationApi = new TopicListPresenter(new NoOpHomeTopicView(getContext()) {
            @Override
            public void onHomeMyRelationSuccess(UserStatModel statModel) {
                super.onHomeMyRelationSuccess(statModel);
                // Stored for the count dialogs before the header is updated.
                userRelation = statModel;
                hpvHead.setUserRelation(statModel);

            }

            @Override
            public void onHomeMyRelationFail(UserStatModel statModel) {
                super.onHomeMyRelationFail(statModel);
                // A failed relation load only shows a network toast, and userRelation keeps its
                // previous value.
                ToastUtils.showNetworkError(getContext());

            }
        });
        ProfileDataSourceImpl userInfoData = new ProfileDataSourceImpl(getActivity());
        userInfoLoader = new ProfilePresenter(new ProfilePresenterView() {
            @Override
            public void getUserInfoFinish(UserInfo userInfo) {
                super.getUserInfoFinish(userInfo);
                // A null profile keeps showCircleTab at its current value and still builds the
                // tabs.
                if (userInfo != null) {
                    currentUser = userInfo;
                    showCircleTab = userInfo.getDisplayOptions().isFollowGroup();
                }
                // Fragments and titles are built from the same flags, so their counts match; the
                // savedInstanceState used here is the one captured by initPresenters.
                tabHelper.setData(buildFragments(), buildTitles());
                if (tabHelper != null && viewPager != null) {
                    tabHelper.show(getChildFragmentManager(), savedInstanceState);
                }
            }
        }, userInfoData);
    }

    private void initTabs(Bundle savedInstanceState) {
        // Tapping a tab that is not selected scrolls the drag layout down to the pager.
        pageIndicator.setNonSeletecItemClickListner(this::onNonSelectedTabClick);
        tabHelper = new PagerSlidingTabStripWithRedDotHelper(2);
        tabHelper.setup(this, new PagerSlidingCallback() {
            @Override
            public PagerSlidingTabStripWithRedDot getPageIndicator() {
                return pageIndicator;
            }

            @Override
            public ViewPager getViewPager() {
                return viewPager;
            }
        });
    }

    private void onNonSelectedTabClick(int i) {
        dragScrollDetailsLayout.scrollToDownstairs();
    }

    final List<Fragment> buildFragments() {
        List<Fragment> list = new ArrayList<>();
        // Tab 0 is always this user's feed, built with option 0.
        childFragment = new DiarySearchOptionBuilder(getActivity())
                .setOption(0)
                .setUserId(userId)
                .newFragment(DynamicChildFragment.class);
        list.add(childFragment);
        // The signed-in user always gets SearchPopularCommunityFragment as tab 1. Other users get
        // their circle list only when showCircleTab is set. With neither, circleFragment keeps its
        // previous value.
        if (AccountManager2.isCurrentUser(userId)) {
            list.add(new SearchPopularCommunityFragment());
            circleFragment = (StateChangeListener) list.get(1);
        } else if (showCircleTab) {
            list.add(HomePersonalCircleListFragment.newInstance(userId));
            circleFragment = (StateChangeListener) list.get(1);
        }
        return list;
    }

    final List<CharSequence> buildTitles() {
        List<CharSequence> list = new ArrayList<>();
        list.add(getString(R.string.home_world));
        // Uses the same condition as buildFragments, so the titles line up with the fragments.
        if (AccountManager2.isCurrentUser(userId) || showCircleTab) {
            list.add(getString(R.string.navigation_circle));
        }
        // With only the feed title, the indicator is narrowed to 70dp.
        if (list.size() <= 1) {
            adjustIndicatorWidth();
        }
        return list;
    }

    private void adjustIndicatorWidth() {
        ViewGroup.LayoutParams lp = pageIndicator.getLayoutParams();
        lp.width = CommonUtils.dpToPx(getContext(), 70.0F);
        pageIndicator.setLayoutParams(lp);
    }

    public void bindUserInfo(UserInfoModel2 userInfo) {
        this.userInfo = userInfo;
        followed = userInfo.isStar();
        hpvHead.setIconJump(userInfo);
        hpvHead.setHeadAndBg(userInfo.getFace());
        hpvHead.setUserId(userInfo.getUserId());
        // The level is vipStatus when that is nonzero, else the privilege mark when privileged,
        // else 0. For example, vipStatus 0 with privilege and mark 3 gives 3.
        int level = 0;
        if (userInfo.getVipStatus() != 0)
            level = userInfo.getVipStatus();
        else if (userInfo.isPrivilege())
            level = userInfo.getPrivilegeMark();

        hpvHead.setNameAndVip(userInfo.getUserName(), level);
        hpvHead.setFaceL(userInfo.getAvatarUrl());
        hpvHead.setSex(userInfo.getGender());
    }

    public void updateFace(String url) {
        hpvHead.setFace(url);
    }

    @Override
    public boolean isValid() {
        // Returns false until the profile load has built the tabs.
        return childFragment != null && childFragment.isValid();
    }

    /**
     * Ignores events not flagged as coming from the user. Position 1 means followed, and the
     * relation counts are reloaded whichever position arrives.
     */
    public void onEventMainThread(ModelPositionEvent event) {
        dismissProgress();
        if (event != null && event.getFromUser()) {
            setFollowed(event.getPosition() == 1);
            relationApi.loadMyRelation(userId);
        }
    }

    /**
     * Any item event reloads the relation counts, so the header numbers follow changes made
     * elsewhere.
     */
    public void onEventMainThread(ItemEvent event) {
        if (event != null) {
            relationApi.loadMyRelation(userId);
        }
    }

    private void setFollowed(boolean followed) {
        this.followed = followed;
        hpvHead.setFollowItIconStyle(followed);
    }

    public void showPopDialog(Activity context, int type, String count) {
        if (null == context || context.isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_haft_transparent)
                .create();
        // Touches outside the dialog are ignored, so the close button is the in-dialog way to
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dynamic_pop, null);
        // setContentView comes after show() because the dialog installs its default content when
        // first shown, which would replace a layout set earlier.
        dialog.setContentView(view);
        TextView title = view.findViewById(R.id.tv_title);
        TextView tv_total = view.findViewById(R.id.tv_total);
        TextView tv_msg = view.findViewById(R.id.tv_sub_info);
        ImageView ivPops = view.findViewById(R.id.iv_dynamic_pop);
        View btnViewClose = view.findViewById(R.id.btn_close);
        // Type 0 shows the title and the publish image; type 1 hides the title and shows the like
        // image; other values leave the layout's defaults.
        if (type == 0) {
            title.setVisibility(View.VISIBLE);
            title.setText(R.string.yyw_dynamic);
            tv_total.setText(count);
            tv_msg.setText(R.string.dynamic_public_msg);
            ivPops.setImageResource(R.drawable.ic_publish_layer);
        } else if (type == 1) {
            title.setVisibility(View.GONE);
            tv_total.setText(count);
            tv_msg.setText(R.string.dynamic_like_msg);
            ivPops.setImageResource(R.drawable.ic_like_layer);
        }
        btnViewClose.setOnClickListener(v -> dialog.dismiss());

    }

}
