/*
 * Top bar for the main screens. Construction inflates a fixed layout, binds its child views,
 * registers with the event bus and loads the account's avatar and VIP level icon. Throttled taps
 * on the left area, category label, search, more and message icons go either to listeners the
 * caller has set or straight to activity launches; the VIP and letter screens are opened only
 * after a network check. The more icon picks one handler in a fixed order: first a personal menu
 * for three host activity types, then the calendar listener, then the job listener, and otherwise
 * a radar, scan and help menu. Bus events refresh the avatar, VIP icon and message badge until
 * release() unregisters the view.
 */
package com.main.common.view;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidwheelview.dusunboy.github.com.library.d.b_2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.zbar.CaptureActivity;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.utils.TintUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.AccountManager2;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.common.view.circleimage.CircleImageView;
import com.main.disk.file.discovery.activity.RadarDiscoverActivity;
import com.main.partner.settings.activity.CustomServiceActivity;
import com.main.partner.settings.event.TextEvent;
import com.main.partner.user.event.ToggleEvent;
import com.main.partner.user.model.Account2;
import com.main.partner.vip.vip.activity.VipMainActivity;
import com.main.partner.vip.vip.helper.VipEventStub;
import com.main.push.activity.PersonalLetterActivity;
import com.main.push.event.PositionEvent;
import com.oblefen.androidclient.circle.activity.CircleMainActivity;
import com.main.world.legend.activity.HomeMyStarUserActivity;
import com.main.world.legend.activity.LegendMainActivity;
import com.main.world.legend.activity.MyHomeActivity;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.message.event.KeywordEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.Locale;

public class MainTopView extends FrameLayout {

    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_record_text)
    TextView tvRecordText;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.iv_face)
    CircleImageView ivFace;
    @BindView(R.id.iv_menu_search)
    ImageView ivMenuSearch;
    @BindView(R.id.iv_menu_message)
    ImageView ivMenuMessage;
    @BindView(R.id.iv_menu_more)
    ImageView ivMenuMore;
    @BindView(R.id.rcv_message_red)
    RedCircleView rcvMessageRed;
    @BindView(R.id.rl_content)
    ConstraintLayout rlContent;
    @BindView(R.id.tv_life_category)
    TextView mLifeCategoryTv;
    @BindView(R.id.ll_left)
    View llLeft;



    private UpdateListener mainTopRightClickListener;
    private MoreClickListener calendarTopRightClickListener;
    private ViewTapListener jobFindClickListener;
    private CategoryClickListener lifeCategoryClickListener;
    /**
     * Counts consecutive avatar load failures. It is reset to zero on a successful load and by
     * refresh(). Once it reaches 5, further failures stop scheduling retries. Every load request
     * made by this view shares this one counter.
     */
    int retryCount;

    public MainTopView(@NonNull Context context) {
        this(context, null);
    }

    public MainTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. init() must run before bindClickListeners(), because the bound
     * view fields stay null until ButterKnife binds the inflated layout.
     */
    public MainTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        bindClickListeners();
    }

    /**
     * Unregisters from the event bus and hides the badge by passing zero. The view has no detach
     * hook, so the owner must call this when the view is discarded; otherwise bus events keep
     * reaching it.
     */
    public void release() {
        EventBusUtils.unregisterIfRegistered(this);
        setMessageBadge(0);
    }

    private void init() {
        // Inflating with this view as the root attaches layout_main_top directly under this
        // FrameLayout, and binding then fills the @BindView fields.
        View view = inflate(getContext(), R.layout.layout_main_top, this);
        ButterKnife.bind(view);

        // Registers so that the onEventMainThread handlers below receive events; release() is the
        // matching unregister.
        EventBusUtils.registerStickyIfAbsent(this);
        loadFace();
        updateVipIcon();
        // This runs after the icons are bound. Because it reloads the plain resources, any earlier
        // tint from tintIcons() is lost whenever it is called again.
        setDefaultIcons();
    }

    /**
     * Loads the current account's avatar into ivFace. With no account nothing is loaded, no
     * listener is attached and retryCount is left untouched.
     */
    final void loadFace() {
        Account2 account = DiskApplication.getInstance().getAccount();
        if (account != null) {
            ImageLoader.loadFaceWithListener(getContext(), account.getFaceUrl(), ivFace, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // retry loading the avatar a few times after a failure
                    if (retryCount < 5)
                        ivFace.postDelayed(() -> reloadFace(), 100);

                    // The count rises on every failure, including failures past the limit.
                    // Failures at counts 0 through 4 each schedule one reload 100 ms later, and
                    // the failure at count 5 schedules none. An avatar URL that always fails is
                    // therefore tried six times in all.
                    retryCount++;

                    // Returning false lets Glide carry on with its own failure handling for the
                    // target.
                    return false;
                }

                // Calls loadFace again, which reads the account afresh, so a face URL that changed
                // in the meantime is used on the retry.
                private void reloadFace() {
                    loadFace();
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // A success resets the counter, so a later failure gets the full set of
                    // retries again.
                    retryCount = 0;
                    // Returning false lets Glide still set the drawable on ivFace.
                    return false;
                }
            });
        }
    }

    /** Reloads the face (with a fresh retry count) and the VIP icon from the current account. */
    public void refresh() {
        // The counter is reset first because loadFace() alone keeps the old count. A view that had
        // used up its retries would otherwise stop after a single failure.
        retryCount = 0;
        loadFace();
        updateVipIcon();
    }

    /**
     * With no account the level icon keeps whatever it showed before.
     */
    private void updateVipIcon() {
        Account2 account = DiskApplication.getInstance().getAccount();
        if (account != null) {
            setVipIcon(account.getVipLevel());
        }
    }

    /**
     * Each tap is throttled by RxUtils. The handlers receive a Void value that they ignore.
     */
    private void bindClickListeners() {
        RxUtils.onThrottledClick(llLeft, this::onLeftClick);
        RxUtils.onThrottledClick(mLifeCategoryTv, this::onLifeCategoryClick);
        RxUtils.onThrottledClick(ivMenuSearch, this::onSearchClick);
        RxUtils.onThrottledClick(ivMenuMore, this::onMoreClick);
        RxUtils.onThrottledClick(ivMenuMessage, this::onMessageClick);
    }

    /**
     * Opens the VIP page only when the network is available; otherwise a network error toast is
     * shown and nothing launches.
     */
    private void onLeftClick(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        VipMainActivity.launch(getContext(), "Android_vip");
    }

    /**
     * Tapping the category label does nothing until setOnLifeCategoryClickListener has supplied a
     * listener.
     */
    private void onLifeCategoryClick(Void v) {
        if (lifeCategoryClickListener != null) {
            lifeCategoryClickListener.onCategoryClick();
        }
    }

    /**
     * A search tap is forwarded to the UpdateListener's onUpdate; with no listener the tap is
     * ignored.
     */
    private void onSearchClick(Void v) {
        if (mainTopRightClickListener != null) {
            mainTopRightClickListener.onUpdate();
        }
    }

    /**
     * The order decides which handler wins. The host activity check comes first, so in those three
     * activities any listeners set here are never used. Next comes the calendar listener, then the
     * job listener, and the default menu appears only when neither listener is set.
     */
    private void onMoreClick(Void v) {
        if (getContext() instanceof LegendMainActivity ||
                getContext() instanceof HomeMyStarUserActivity ||
                getContext() instanceof CircleMainActivity) {
            new PopupMenuBuilder(getContext())
                    .setAnchor(ivMenuMore)
                    .addItem(getContext().getString(R.string.favorite), R.mipmap.menu_star, this::openFavorite)
                    .addItem(getContext().getString(R.string.home_more_reply), R.drawable.menu_huifu, this::openReply)
                    .addItem(getContext().getString(R.string.home_more_read), R.drawable.menu_kanguo, this::openRead)
                    .build()
                    .show();
        } else if (calendarTopRightClickListener != null) {
            calendarTopRightClickListener.onMoreClick(ivMenuMore);
        } else if (jobFindClickListener != null) {
            jobFindClickListener.onViewTap(ivMenuMore);
        } else {
            showMoreMenu(ivMenuMore);
        }
    }

    /**
     * These pass tab indexes to MyHomeActivity: 0 for favourites, 2 for replies, and 3 with an
     * extra true flag for read items.
     */
    private void openFavorite() {
        MyHomeActivity.launch(getContext(), 0);
    }

    private void openReply() {
        MyHomeActivity.launch(getContext(), 2);
    }

    private void openRead() {
        MyHomeActivity.launch(getContext(), 3, true);
    }

    /**
     * Uses the same network guard as onLeftClick before opening personal letters.
     */
    private void onMessageClick(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        PersonalLetterActivity.launch(getContext());
    }

    public void setLeftVisible(boolean visible) {
        llLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Anchors tvLeftText to the parent's left, top and bottom. With the category shown it is also
     * pinned to the right, so it centres horizontally. With the category hidden, the right
     * constraint is unset and a 20 dp left margin is applied, which leaves it left-aligned.
     */
    public void setLifeCategory(boolean showLifeCategory, String categoryName) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvLeftText.getLayoutParams();
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        if (showLifeCategory) {
            mLifeCategoryTv.setText(categoryName);
            mLifeCategoryTv.setVisibility(VISIBLE);
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            mLifeCategoryTv.setVisibility(GONE);
            layoutParams.leftMargin = AppUtils.dpToPx(getContext(), 20.0F);
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        }
        // Setting the changed params back makes the constraint edits take effect on the next
        // layout pass.
        tvLeftText.setLayoutParams(layoutParams);
    }

    /**
     * Changes only the background: 0, 1, 2 and 3 each get their own shape, and any other value
     * gets the "other" shape. The compound icon is left as it is.
     */
    public void setLifeCategoryBackground(int categoryType) {
        switch (categoryType){
            case 0:
                mLifeCategoryTv.setBackground(getResources().getDrawable(R.drawable.life_shape_header_all_bg));
               break;
            case 1:
                mLifeCategoryTv.setBackground(getResources().getDrawable(R.drawable.life_shape_header_moon_bg));
                break;
            case 2:
                mLifeCategoryTv.setBackground(getResources().getDrawable(R.drawable.life_shape_header_calendar_bg));
                break;
            case 3:
                mLifeCategoryTv.setBackground(getResources().getDrawable(R.drawable.life_shape_header_note_bg));
                break;
                default:
                    mLifeCategoryTv.setBackground(getResources().getDrawable(R.drawable.life_shape_header_other_bg));
        }
    }

    /**
     * Sets the background and the left compound icon together for styles 0 to 4. Any other value
     * uses the note background with the menu icon. The right padding from b_2.a is applied before
     * the switch, so every style gets it.
     */
    public void setLifeCategoryStyle(int categoryStyle) {
        mLifeCategoryTv.setPadding(0, 0, b_2.a(getContext(), 7.0F), 0);
        switch(categoryStyle) {
            case 0:
                mLifeCategoryTv.setBackground(getResources().getDrawable(R.drawable.life_shape_header_all_bg));
                mLifeCategoryTv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.life_all_white), null, null, null);
                break;
                case 1:
                    mLifeCategoryTv.setBackground(getResources().getDrawable(R.drawable.life_shape_header_file_bg));
                    mLifeCategoryTv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.wenjian_white), null, null, null);
                    break;
                case 2:
                    mLifeCategoryTv.setBackground(getResources().getDrawable(R.drawable.life_shape_header_calendar_bg));
                    mLifeCategoryTv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.life_preview_white), null, null, null);
                    break;
                case 3:
                    mLifeCategoryTv.setBackground(getResources().getDrawable(R.drawable.life_shape_header_note_bg));
                    mLifeCategoryTv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.life_publish_white), null, null, null);
                    break;
                case 4:
                    mLifeCategoryTv.setBackground(getResources().getDrawable(R.drawable.life_shape_header_safe_bg));
                    mLifeCategoryTv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.life_safe_wihte), null, null, null);
                    break;
                default:
                    mLifeCategoryTv.setBackground(getResources().getDrawable(R.drawable.life_shape_header_note_bg));
                    mLifeCategoryTv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.life_menu_white), null, null, null);
                    break;
        }
    }

    public void setLifeCategoryText(String categoryText) {
        mLifeCategoryTv.setText(categoryText);
    }

    /**
     * This is the fallback menu used when no host-specific case or listener handles the more icon,
     * and it is drawn without an arrow.
     */
    private void showMoreMenu(View anchor) {
        new PopupMenuBuilder(getContext())
                .setShowArrow(false)
                .setAnchor(anchor)
                .addItem(getContext().getString(R.string.radar), R.mipmap.menu_radar, this::openRadar)
                .addItem(getContext().getString(R.string.scan), R.mipmap.menu_scan, this::startScan)
                .addItem(getContext().getString(R.string.main_help), R.mipmap.menu_help, this::openCustomService)
                .build()
                .show();
    }

    /**
     * The camera permission is only requested when the host context is a
     * BaseActivity. From any other context, tapping scan does nothing.
     */
    private void startScan() {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).checkUserPermission(Manifest.permission.CAMERA, R.string.permission_camera_message, new PermissionListener() {
                @Override
                public boolean onPermissionGranted(PermissionRequest request, String[] permissions, int requestCode, int playServiceResultCode, boolean hasPermission) {
                    // The scanner opens only from the granted callback. A denial just returns
                    // false and shows nothing.
                    ActivityLauncher.startActivity(getContext(), CaptureActivity.class);
                    return false;
                }
                @Override
                public boolean onPermissionDenied(PermissionRequest request, String[] permissions, int requestCode, int playServiceResultCode) {
                    return false;
                }
            });
        }
    }

    /**
     * Any VIP event refreshes the level icon from the current account.
     */
    public void onEventMainThread(VipEventStub ev) {
        if (ev != null) {
            updateVipIcon();
        }
    }

    /**
     * Only an enabled toggle refreshes the icon; a disabled one leaves it unchanged.
     */
    public void onEventMainThread(ToggleEvent ev) {
        if (ev != null) {
            if (ev.enabled) {
                updateVipIcon();
            }
        }
    }

    /**
     * This handler and the KeywordEvent handler both reload the avatar without resetting
     * retryCount. After the retries are used up, a failed reload from here is not retried.
     */
    public void onEventMainThread(TextEvent ev) {
        if (ev != null) {
            loadFace();
        }
    }

    public void onEventMainThread(KeywordEvent ev) {
        if (ev != null) {
            loadFace();
        }
    }

    /**
     * The event's position is used as the unread count, so a value of 0 or below hides the badge.
     */
    public void onEventMainThread(PositionEvent event) {
        setMessageBadge(event.getPosition());
    }

    public void tintIcons() {
        // mutate() gives each icon its own drawable state, so tinting it white does not change
        // other users of the same resource.
        ivMenuSearch.setImageDrawable(TintUtils.tintWhite(ivMenuSearch.getDrawable().mutate()));
        ivMenuMessage.setImageDrawable(TintUtils.tintWhite(ivMenuMessage.getDrawable().mutate()));
        ivMenuMore.setImageDrawable(TintUtils.tintWhite(ivMenuMore.getDrawable().mutate()));
    }

    public void setDefaultIcons() {
        ivMenuSearch.setImageDrawable(getResources().getDrawable(R.mipmap.ic_yyw_search));
        ivMenuMessage.setImageDrawable(getResources().getDrawable(R.mipmap.ic_yyw_message));
        ivMenuMore.setImageDrawable(getResources().getDrawable(R.mipmap.ic_yyw_more));
    }

    public void setFaceVisible(boolean visible) {
        ivFace.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLevelVisible(boolean visible) {
        ivLevel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a colour resource id, not a colour value. It colours rlContent only and leaves this
     * FrameLayout's own background unchanged.
     */
    public void setBackground(@ColorRes int background) {
        rlContent.setBackgroundColor(ContextCompat.getColor(getContext(), background));
    }

    public void setOnMainTopRightClickListener(UpdateListener listener) {
        this.mainTopRightClickListener = listener;
    }

    private void setVipIcon(int level) {
        ivLevel.setImageResource(AccountManager2.getVipTxtIconResAlt(level));
    }

    /**
     * Showing left text hides the left VIP area; setLeftVisible(true) brings it back.
     */
    public void setLeftText(@StringRes int text) {
        llLeft.setVisibility(View.GONE);
        tvLeftText.setVisibility(View.VISIBLE);
        tvLeftText.setText(text);
    }

    public void setLeftText(String text) {
        llLeft.setVisibility(View.GONE);
        tvLeftText.setVisibility(View.VISIBLE);
        tvLeftText.setText(text);
    }

    /**
     * Each call registers a throttled tap on tvRecordText that forwards to the category listener,
     * the same one the category label uses.
     */
    public void setRecordText(String text) {
        llLeft.setVisibility(View.GONE);
        tvRecordText.setVisibility(View.VISIBLE);
        tvRecordText.setText(text);
        RxUtils.onThrottledClick(tvRecordText, this::onRecordTextClick);
    }

    private void onRecordTextClick(Void v) {
        if (lifeCategoryClickListener != null) {
            lifeCategoryClickListener.onCategoryClick();
        }
    }

    public TextView getTvLeftText() {
        return tvRecordText;
    }

    public void openRadar() {
        ActivityLauncher.startActivity(getContext(), RadarDiscoverActivity.class);
    }

    public void openCustomService() {
        CustomServiceActivity.launch(getContext());
    }

    public void setMoreImageIcon(@DrawableRes int resId) {
        ivMenuMore.setImageResource(resId);
    }

    /**
     * Counts above zero are shown as decimal digits, formatted with a fixed locale so they do not
     * follow the device locale. Zero or a negative count hides the badge, which is how release()
     * clears it.
     */
    public void setMessageBadge(int badgeCount) {
        if (badgeCount > 0) {
            rcvMessageRed.setVisibility(VISIBLE);
            rcvMessageRed.setText(String.format(Locale.CHINA, "%d", badgeCount));
        } else {
            rcvMessageRed.setVisibility(GONE);
        }
    }

    public void setBorderColor(int borderColor) {
        ivFace.setBorderColor(borderColor);
    }

    public void setOnCalendarTopRightClickListener(MoreClickListener listener) {
        calendarTopRightClickListener = listener;
    }

    public void setOnJobFindClickListener(ViewTapListener listener) {
        jobFindClickListener = listener;
    }

    public void setOnLifeCategoryClickListener(CategoryClickListener listener) {
        lifeCategoryClickListener = listener;
    }
}
