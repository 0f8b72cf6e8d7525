/*
 * Shows a paged, pull-to-refresh list of VIP cards for one token, and lets the user copy, share or
 * redeem each card or open the transfer screen. Requests go through CouponGroupPresenter. Its
 * replies come back as Messages on VipCouponListHandler, and handleMessage routes them to
 * onCouponListLoaded, which fills the adapter, the card count and the footer. The fields
 * totalCount, selectedCoupon, selectedPosition and convertPending carry state from a list reply or
 * card click to a later activity result. couponRequest is created in onActivityCreated, and every
 * other query path depends on it.
 */
package com.main.partner.vip.vip.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseFragment;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.AppConfigManager;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.CommonFooterView;
import com.main.partner.vip.vip.activity.VipExchangeCardActivity;
import com.main.disk.file.uidisk.event.ExitEvent;
import com.main.disk.file.uidisk.model.CouponList;
import com.main.disk.file.uidisk.model.FileDetailModel;
import com.main.disk.file.uidisk.presenter.CouponGroupPresenter;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.partner.user.login.WeChatLoginManager;
import com.main.partner.vip.vip.activity.TransferVipCouponActivity;
import com.main.partner.vip.vip.adapter.CouponActionListener;
import com.main.partner.vip.vip.adapter.CouponListAdapter;
import com.main.partner.vip.vip.mvp.VipMvpBase;
import com.main.world.circle.format.CircleUtils;
import com.main.world.legend.menu.ActionDialog;
import com.main.world.legend.menu.ActionDialogBuilder;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.TextCodeEvent;
import com.oblefen.androidclient.database.DownloadItem;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

public class VipCouponListFragment extends BaseFragment implements AbsListView.OnScrollListener, VipMvpBase {

    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.tv_vip_count_transfer)
    TextView tvTransfer;
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.tv_empty_view)
    CommonEmptyView mEmptyView;

    protected CouponListAdapter couponAdapter;
    protected CommonFooterView footerView;
    public ActionDialog shareDialog;

    /**
     * 优惠券请求类
     */
    private CouponGroupPresenter couponRequest;
    /**
     * Total taken from the last reply's getCount(). It is compared with the adapter size to decide
     * whether more pages exist, and it is passed to the transfer screen.
     */
    private int totalCount = 0;
    /**
     * 卡券请求使用的token
     */
    String token = "";
    /**
     * 列表类型
     */
    private int listType = 1;

    /**
     * Built at field initialisation, so it already exists when onActivityCreated hands it to the
     * presenter.
     */
    private Handler handler = new VipCouponListHandler(this);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the defaults stay: an empty token and list type 1. Every query sends
        // listType == 2 as its boolean flag.
        if (getArguments() != null) {
            token = getArguments().getString("token");
            listType = getArguments().getInt("list_type", 1);
        }
        // Registers for ExitEvent. onDestroyView undoes this.
        EventBusUtils.registerIfAbsent(this);
        showLoading();
        initViews();
        // The presenter posts its replies to handler, so the order of these steps matters:
        // initViews must set up the adapter and footer before the first reply reaches
        // onCouponListLoaded.
        couponRequest = new CouponGroupPresenter(getContext(), handler);
        loadCoupons();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Reloads from offset 0 on each resume, but only when the network is up. When offline,
            // the list is left as it is and no toast is shown.
            couponRequest.queryFilesByType(0, 115, token, listType == 2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * onActivityCreated reads these two arguments back.
     */
    public static VipCouponListFragment newInstance(String token, int listType) {
        VipCouponListFragment fragment = new VipCouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putInt("list_type", listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initViews() {
        footerView = new CommonFooterView(getContext());
        // The footer stays hidden until a reply shows whether more pages remain.
        footerView.hide();
        footerView.setFooterViewOnClickListener(this::onFooterClick);
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                    // A pull reloads from offset 0. When offline, the spinner is stopped at once
                    // so it does not hang.
                    if (NetworkUtils.isNetworkAvailable(VipCouponListFragment.this.getContext())) {
                        loadCoupons();
                    } else {
                        ToastUtils.showNetworkError(VipCouponListFragment.this.getContext());
                        stopRefresh();
                    }
                }
            });
        }

        couponAdapter = new CouponListAdapter(getContext());
        // Added with no data and not selectable, so tapping it triggers only the footer's own
        // click listener.
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(couponAdapter);
        listView.setOnScrollListener(this);
        couponAdapter.setActionListener(new CouponActionListener() {
            @Override
            public void onCopyClick(FileDetailModel couponModel, int position) {
                // Cards flagged isFolder get the expired toast and cards flagged isSelected get
                // the used toast. Only the remaining cards have their title copied.
                if (couponModel.isFolder()) {
                    ToastUtils.showResource(getContext(), R.string.vip_coupon_expired_fail, 2);
                } else if (couponModel.isSelected()) { // 已经绑定或转移的复制失效
                    ToastUtils.showResource(getContext(), R.string.vip_coupon_used_fail, 2);
                } else {
                    //复制可绑定的卡字段
                    CommonUtils.copyToClipboard(couponModel.getTitle(), getContext());
                    ToastUtils.show(getContext(), getString(R.string.vip_coupon_copy_suc), 1);
                }
            }

            @Override
            public void onShareClick(FileDetailModel couponModel, int position) {
                if (couponModel.isFolder()) {
                    ToastUtils.showResource(getContext(), R.string.vip_coupon_expired_fail, 2);
                } else if (couponModel.isSelected()) { // 已经绑定或转移的分享失效
                    ToastUtils.showResource(getContext(), R.string.vip_coupon_used_fail, 2);
                } else {
                    showShareDialog(couponModel);
                }
            }

            @Override
            public void onCardClick(FileDetailModel couponModel, int position) {
                if (NetworkUtils.isNetworkAvailable(VipCouponListFragment.this.getContext())) {
                    // The card is stored before the isFolder check, but the position is stored
                    // only for cards that pass that check.
                    selectedCoupon = couponModel;
                    if (selectedCoupon.isFolder()) {
                        return;
                    }
                    selectedPosition = position;
                    // Only unused cards open the exchange screen, with title, createTime and
                    // token. Request code 1112 is the one onActivityResult checks for.
                    if (!selectedCoupon.isSelected()) {
                        Intent intent = new Intent(getContext(), VipExchangeCardActivity.class);
                        intent.putExtra("type_vip_space", "vip");
                        intent.putExtra("card_coupon", selectedCoupon.getTitle());
                        intent.putExtra("card_space", selectedCoupon.getCreateTime());
                        intent.putExtra("token", token);
                        startActivityForResult(intent, 1112);
                    }
                } else {
                    ToastUtils.showNetworkError(VipCouponListFragment.this.getContext());
                }
            }
        });
        autoScrollBackLayout.init();

        // throttleFirst keeps the first tap in each one-second window and drops the rest, so rapid
        // taps open one transfer screen.
        RxView.clicks(tvTransfer).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onTransferClick);

        // -1 is not greater than 0, so the transfer text stays hidden until a reply supplies a
        // real count.
        updateCouponCount(-1);
    }

    private void onFooterClick(View view) {
        loadMoreCoupons();
    }

    private void onTransferClick(Void aVoid) {
        openTransferActivity();
    }

    /**
     * 展示分享弹框
     */
    private void showShareDialog(FileDetailModel couponModel) {
        ActionDialogBuilder builder = new ActionDialogBuilder(context);
        boolean isInstallWeChat = new WeChatLoginManager(context).isWeChatInstalled();
        // The WeChat and QQ entries appear only when those apps are installed. The copy-link entry
        // is always added.
        if (isInstallWeChat) {
            builder.addItem(R.string.circle_weixin_friend, R.mipmap.share_wechat, R.string.circle_weixin_friend);
        }
        boolean isInstallQQ = AppConfigManager.getInstance().isQqInstalled(context);
        if (isInstallQQ) {
            builder.addItem(R.string.home_more_qq_friend, R.mipmap.share_qq, R.string.home_more_qq_friend);
        }
        builder.addItem(R.string.circle_copy_url, R.mipmap.share_copy_link_new, R.string.circle_copy_url);
        builder.setColumnCount(4);
        builder.setHeaderTitle(" ");
        builder.setBackgroundColor(R.color.home_more_holder_bg_color1);
        shareDialog = builder.build();
        // The lambda captures the tapped card, so the share handler acts on that card and not on
        // any later selection.
        shareDialog.setItemClickListener((shareItem, position, item) -> onShareItemClicked(couponModel, shareItem, position, item));

        shareDialog.show();
    }

    private boolean onShareItemClicked(FileDetailModel couponModel, com.orhanobut.dialogplus.DialogPlus shareItem, int position, DownloadItem group) {
        // The value is matched against the string resource ids given as the third argument to
        // addItem in showShareDialog.
        int icon = position;
        return onShareItemSelected(icon, couponModel);
    }

    private boolean onShareItemSelected(int icon, FileDetailModel couponModel) {
        String invalid;
        // Expiry text: with count 1 and a non-zero lastAccess, the lastAccess date is shown.
        // Otherwise an openTime of 0 gives the "forever" text and any other openTime is shown as a
        // date. For example, count 2 with openTime 0 gives the forever text.
        if (couponModel.getCount() == 1 && couponModel.getLastAccess() != 0) {
            invalid = getString(R.string.vip_invalid_time,
                    DateTimeUtils.formatWithPattern(couponModel.getLastAccess(), getString(R.string.vip_invalid_time_pattern)));
        } else {
            invalid = couponModel.getOpenTime() == 0 ?
                    getString(R.string.vip_expire_time_forever) :
                    getString(R.string.vip_invalid_time,
                            DateTimeUtils.formatWithPattern(couponModel.getOpenTime(), getString(R.string.vip_invalid_time_pattern)));
        }

        switch (icon) {
            case R.string.circle_copy_url:  // 复制到剪贴板
                // The clipboard text is openTimeText followed by a fixed line of Chinese prompt
                // text.
                CommonUtils.copyToClipboard(couponModel.getOpenTimeText() + "#\n年费VIP券领取，请尽快兑换", context);
                ToastUtils.showResource(context, R.string.copy_succ, 1);
                break;
            case R.string.circle_weixin_friend:
                // The first extra is updateTime when it is non-empty and size otherwise. The QQ
                // case below makes the same choice.
                CircleUtils.shareToAppWithExtra((Activity) context,
                        TextUtils.isEmpty(couponModel.getUpdateTime()) ? couponModel.getSize() : couponModel.getUpdateTime(),
                        couponModel.getOpenTimeText(),
                        "",
                        couponModel.getTitle() + "\n" + invalid,
                        0);
                break;
            case R.string.home_more_qq_friend:
                AppConfigManager.getInstance().shareToQq(
                        context,
                        TextUtils.isEmpty(couponModel.getUpdateTime()) ? couponModel.getSize() : couponModel.getUpdateTime(),
                        couponModel.getOpenTimeText(),
                        couponModel.getTitle() + "\n" + invalid, "");
                break;
        }
        // Returns false for every item, whichever branch ran.
        return false;
    }

    /**
     * Any non-null ExitEvent reloads the list from offset 0.
     */
    public void onEventMainThread(ExitEvent event) {
        if (event != null) {
            couponRequest.queryFilesByType(0, 115, token, listType == 2);
        }
    }

    /**
     * 打开转卡页面
     */
    private void openTransferActivity() {
        // Passes the latest total and the same listType == 2 flag used for queries.
        TransferVipCouponActivity.launch(getActivity(), totalCount, listType == 2);
    }

    /***
     * 更新自己的卡券总数
     */
    public void updateCouponCount(int couponCount) {
        // Returns early once the fragment is detached or its activity is finishing, so getString
        // and view access are never reached in that state.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (couponCount > 0) {
            String couponDisplayCount = getString(R.string.vip_ticket_left_count, couponCount);
        }
        // The text is visible only for counts above 0, so 0 and -1 both hide it. The text is set
        // either way.
        tvTransfer.setVisibility(couponCount > 0 ? View.VISIBLE : View.GONE);
        tvTransfer.setText(Html.fromHtml(getString(R.string.vip_coupon_count, couponCount)));
    }

    /**
     * 设置数据
     */
    public void onCouponListLoaded(CouponList couponResult) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // After a successful redemption, the next reply is used only to refresh the count, and
        // only when getTotal() is 0. The list is left as it is and the flag is cleared.
        if (convertPending) {
            if (couponResult.getTotal() == 0) {
                updateCouponCount(couponResult.getUnusedCount());
            }
            convertPending = false;
            return;
        }
        totalCount = couponResult.getCount();
        // A getTotal() of 0 is treated as a fresh first page. The count is updated, TextCodeEvent
        // is posted with the unused count, and the adapter is cleared before it is filled. Any
        // other reply is appended.
        if (couponResult.getTotal() == 0) {
            updateCouponCount(couponResult.getUnusedCount());
            TextCodeEvent.post("vip", couponResult.getUnusedCount());
            couponAdapter.clear();
            if (couponResult.getCoupons().size() > 0) {
                couponAdapter.appendItems(couponResult.getCoupons());
            }
        } else {
            if (couponResult.getCoupons().size() > 0) {
                couponAdapter.appendItems(couponResult.getCoupons());
            }
        }

        // Example: totalCount 30 with 20 loaded shows the reset footer, which loads the next page
        // on tap. With 30 loaded, the footer is hidden.
        if (couponAdapter.getCount() < totalCount) {
            setFooterLoading(false);
        } else {
            resetFooter();
        }
        couponAdapter.notifyDataSetChanged();
        // The empty view shows only when the adapter has no cards. Pull-to-refresh is disabled in
        // that case.
        mEmptyView.setVisibility((!couponAdapter.isEmpty() ? View.GONE : View.VISIBLE));
        mEmptyView.setText(R.string.vip_card_no_vip_card);
        mPullToRefreshLayout.setEnabled(!couponAdapter.isEmpty());
    }

    public void loadMoreCoupons() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // 底部显示加载中
            setFooterLoading(true);
            // Using the adapter count as the offset makes the next page start where the list ends.
            // The loading footer also blocks scroll-triggered loads until a reply resets it.
            couponRequest.queryFilesByType(couponAdapter.getCount(),
                    115, token, listType == 2);
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }

    public void handleMessage(Message message) {
        // Replies that arrive after the fragment has gone are dropped before any UI is touched.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // Every reply, whatever its code, ends the loading view and the pull spinner.
        hideLoading();
        stopRefresh();
        switch (message.what) {
            case 3001: // 获取优惠卷
                onCouponListLoaded((CouponList) message.obj);
                break;
            // Code 3002 restores the footer the same way a list reply does, then toasts the
            // message carried by a CouponList or a String. A CouponList with code 1000 also sets
            // RESULT_OK on the host activity.
            case 3002:
                if (couponAdapter.getCount() < totalCount) {
                    setFooterLoading(false);
                } else {
                    resetFooter();
                }
                if (message.obj instanceof CouponList) {
                    CouponList result = (CouponList) message.obj;
                    ToastUtils.show(getContext(), result.getMessage());
                    if (result.getCode() == 1000) {
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                } else if (message.obj instanceof String) {
                    ToastUtils.show(getContext(), (String) message.obj);
                }
                break;
            case 3003:
            case 3004:
                // The cast assumes the obj of codes 3003 and 3004 is a String. Any other type
                // throws ClassCastException.
                ToastUtils.show(getContext(), (String) message.obj);
                break;
        }
    }

    public void setFooterLoading(boolean showLoading) {
        if (showLoading) {
            footerView.showLoading();
        } else {
            footerView.showReset();
        }
    }

    public void resetFooter() {
        footerView.hide();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_vip_coupon_list;
    }

    public void stopRefresh() {
        // The bound layout may be absent when this runs from a reply or a refresh callback, so a
        // null layout is skipped.
        if (mPullToRefreshLayout == null) {
            return;
        }
        if (mPullToRefreshLayout.isRefreshing()) {
            mPullToRefreshLayout.refreshComplete();
        }
    }

    /**
     * Set by a card click and read when the activity result comes back.
     */
    FileDetailModel selectedCoupon;
    int selectedPosition;
    //转卡成功后为true,下一次返回的列表只用于更新卡券数量
    boolean convertPending = false;

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int scrollState) {
        // getCount() here includes the footer, so with 20 cards plus the footer the last position
        // is 20. A load starts only at that row, when idle, when no load is running and when fewer
        // than totalCount cards are loaded.
        if (abslistview.getLastVisiblePosition() == abslistview.getCount() - 1 &&
                scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                !footerView.isLoadingState()) {
            if (couponAdapter.getCount() < totalCount) {
                loadMoreCoupons();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result is handled until a card click has set selectedCoupon.
        if (selectedCoupon == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // On a successful redemption, the card is marked used and labelled with the returned
            // toUser, then replaced in place. A query is sent and convertPending is set, so that
            // query's reply only updates the count.
            if (requestCode == 1112) {
                if (data != null) {
                    selectedCoupon.setInclude(getString(R.string.vip_convertibility_hint, data.getStringExtra("toUser")));
                }

                selectedCoupon.setSelected(true);
                couponAdapter.replaceItem(selectedPosition, selectedCoupon);
                couponRequest.queryFilesByType(couponAdapter.getCount(),
                        115, token, listType == 2 ? true : false);
                convertPending = true;
            } else if (requestCode == 1113) {
                // Result 1113 takes the token from the returned extra when present, then queries
                // from the current adapter count behind the loading view.
                if (data != null) {
                    token = data.getStringExtra("token");
                }
                showLoading();
                couponRequest.queryFilesByType(
                        couponAdapter.getCount(),
                        115, token, listType == 2 ? true : false);
            }
        }
    }

    public void loadCoupons() {
        // Queries the first page, offset 0, for the current token and list type.
        couponRequest.queryFilesByType(0, 115, token, listType == 2);
    }
}
