/*
 * Variant top bar that has a page tab strip, an action icon and a sign view instead of the avatar,
 * VIP and category parts. Construction inflates layout_main_top_v10, binds its views, registers
 * with the event bus and wires throttled taps for the search, more and message icons. Unlike
 * MainTopView it releases itself when detached from the window, so the badge is cleared and bus
 * delivery stops without the owner having to call release(). The more icon tries the host activity
 * type, then the life listener, the job listener and the general callback in turn, before falling
 * back to a radar, scan and help menu.
 */
package com.main.common.view;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.zbar.CaptureActivity;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.disk.file.discovery.activity.RadarDiscoverActivity;
import com.main.partner.settings.activity.CustomServiceActivity;
import com.main.push.activity.PersonalLetterActivity;
import com.main.push.event.PositionEvent;
import com.oblefen.androidclient.circle.activity.CircleMainActivity;
import com.main.world.legend.activity.HomeMyStarUserActivity;
import com.main.world.legend.activity.LegendMainActivity;
import com.main.world.legend.activity.MyHomeActivity;
import com.main.world.legend.view.ShowSignView;
import com.oblefen.androidclient.R;

import java.util.Locale;

public class MainTopViewV10 extends FrameLayout {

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
    @BindView(R.id.page_indicator)
    PagerSlidingTabStripWithRedDot pageIndicator;
    @BindView(R.id.iv_act_hb)
    ImageView ivAction;
    @BindView(R.id.ssv_sign)
    ShowSignView signView;

    /**
     * This callback serves two icons: search calls its onDismiss, and more calls onViewAction as
     * the last listener choice.
     */
    private ViewCallback topRightClickListener;
    private MoreMenuListener lifeTopRightClickListener;
    private ViewClickListener jobFindClickListener;

    public MainTopViewV10(@NonNull Context context) {
        this(context, null);
    }

    public MainTopViewV10(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTopViewV10(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        bindClickListeners();
    }

    public void release() {
        EventBusUtils.unregisterIfRegistered(this);
        setMessageBadge(0);
    }

    /**
     * Detaching calls release(), and init() is the only place that registers. A view that is
     * removed and added again therefore no longer receives PositionEvents.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.layout_main_top_v10, this);
        ButterKnife.bind(view);
        EventBusUtils.registerStickyIfAbsent(this);

    }

    private void bindClickListeners() {
        RxUtils.onThrottledClick(ivMenuSearch, this::onSearchClick);
        RxUtils.onThrottledClick(ivMenuMore, this::onMoreClick);
        RxUtils.onThrottledClick(ivMenuMessage, this::onMessageClick);
    }


    /**
     * A search tap goes to the callback's onDismiss; nothing happens when no callback is set.
     */
    private void onSearchClick(Void v) {
        if (topRightClickListener != null) {
            topRightClickListener.onDismiss();
        }
    }

    /**
     * Follows the same order as MainTopView, with one extra step. When only
     * setOnMainTopRightClickListener has been used, the more icon goes to onViewAction instead of
     * the default menu.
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
        } else if (lifeTopRightClickListener != null) {
            lifeTopRightClickListener.onMoreClick(ivMenuMore);
        } else if (jobFindClickListener != null) {
            jobFindClickListener.onViewClick(ivMenuMore);
        } else if (topRightClickListener != null) {
            topRightClickListener.onViewAction(ivMenuMore);
        } else {
            showMoreMenu(ivMenuMore);
        }
    }

    private void openFavorite() {
        MyHomeActivity.launch(getContext(), 0);
    }

    private void openReply() {
        MyHomeActivity.launch(getContext(), 2);
    }

    private void openRead() {
        MyHomeActivity.launch(getContext(), 3, true);
    }

    private void onMessageClick(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        PersonalLetterActivity.launch(getContext());
    }

    /**
     * When visible, a throttled tap on the action icon opens the given url through WebViewUtils.
     * Hiding the icon only changes its visibility.
     */
    public void setActionVisible(boolean visible, String url) {
        if (visible) {
            ivAction.setVisibility(VISIBLE);
            RxUtils.onThrottledClick(ivAction, isClicked -> onActionClick(url, isClicked));
        } else {
            ivAction.setVisibility(GONE);
        }
    }

    private void onActionClick(String url, Void v) {
        WebViewUtils.openUrl(getContext(), url);
    }

    /**
     * The pager is attached first and the tab strip is shown only afterwards, so the strip never
     * appears without a pager.
     */
    public void setViewPager(ViewPager viewPager) {
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setVisibility(VISIBLE);
    }

    /**
     * Updates the sign state and also makes the sign view visible.
     */
    public void setSignState(boolean isSign) {
        signView.setSignState(isSign);
        signView.setVisibility(VISIBLE);
    }


    /**
     * Public here, and drawn with neither an arrow nor dividers.
     */
    public void showMoreMenu(View anchor) {
        new PopupMenuBuilder(getContext())
                .setShowArrow(false)
                .setShowDivider(false)
                .setAnchor(anchor)
                .addItem(getContext().getString(R.string.radar), R.mipmap.menu_radar, this::openRadar)
                .addItem(getContext().getString(R.string.scan), R.mipmap.menu_scan, this::startScan)
                .addItem(getContext().getString(R.string.main_help), R.mipmap.menu_help, this::openCustomService)
                .build()
                .show();
    }

    /**
     * Camera permission is requested only through a BaseActivity host, and CaptureActivity opens
     * only from the granted callback.
     */
    private void startScan() {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).checkUserPermission(Manifest.permission.CAMERA, R.string.permission_camera_message, new PermissionListener() {
                @Override
                public boolean onPermissionGranted(PermissionRequest request, String[] permissions, int requestCode, int playServiceResultCode, boolean hasPermission) {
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
     * The event's position is the unread count handed to setMessageBadge.
     */
    public void onEventMainThread(PositionEvent event) {
        setMessageBadge(event.getPosition());
    }


    /**
     * Returns the bound tab strip, or null when binding left the field unset.
     */
    public PagerSlidingTabStripWithRedDot getPagerIndicator() {
        if (pageIndicator != null) {
            return pageIndicator;
        }
        return null;
    }


    /**
     * Takes a colour resource id and applies it to rlContent, not to this FrameLayout.
     */
    public void setBackground(@ColorRes int background) {
        rlContent.setBackgroundColor(ContextCompat.getColor(getContext(), background));
    }

    public void setOnMainTopRightClickListener(ViewCallback listener) {
        this.topRightClickListener = listener;
    }

    public void setMoreImageIcon(@DrawableRes int resId) {
        ivMenuMore.setImageResource(resId);
    }

    /**
     * Shows positive counts as decimal digits in a fixed locale; zero or a negative count hides
     * the badge, which is what release() relies on.
     */
    public void setMessageBadge(int badgeCount) {
        if (badgeCount > 0) {
            rcvMessageRed.setVisibility(VISIBLE);
            rcvMessageRed.setText(String.format(Locale.CHINA, "%d", badgeCount));
        } else {
            rcvMessageRed.setVisibility(GONE);
        }
    }

    public void setOnLIfeTopRightClickListener(MoreMenuListener listener) {
        lifeTopRightClickListener = listener;
    }

    public void setOnJobFindClickListener(ViewClickListener listener) {
        jobFindClickListener = listener;
    }

    public void openRadar() {
        ActivityLauncher.startActivity(getContext(), RadarDiscoverActivity.class);
    }

    public void openCustomService() {
        CustomServiceActivity.launch(getContext());
    }
}
