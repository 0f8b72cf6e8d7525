/*
 * Displays one feed post (a PostModel2) as a reusable list row, with a header, a body made of
 * typed elements and a footer of like and reply actions. init inflates the layout, binds the views
 * and subscribes every throttled click stream once, so later clicks always read whatever data and
 * position the latest bind stored. bind first hides every element section, then shows and fills
 * only the sections that match the post's element type codes, and it stores state that clicks read
 * later: the row's own tag holds an image element index or -1, and the expandable text's tag is
 * "reject" for rejected content. The display flags must be set before bind, because they are read
 * only while binding. Clicks either go to the owner's FeedItemListener or open an activity
 * directly.
 */
package com.main.world.legend.component;

import com.oblefen.androidclient.yywHome.component.ExpandableTextView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.main.common.component.map.activity.DynamicShowMapViewActivity;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils;
import com.main.common.utils.UrlUtils2;
import com.main.world.circle.event.LegendModelEvent;
import com.main.world.circle.format.CircleLinkHandler;
import com.main.world.legend.activity.AccountUserIntentBuilder;
import com.main.world.legend.activity.HomeImageSetsActivity;
import com.oblefen.androidclient.yywHome.activity.HomePersonalActivity;
import com.main.world.legend.activity.HomeSubjectInfoListActivity;
import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.menu.VipDialogs;
import com.main.world.legend.model.BlankModel;
import com.main.world.legend.model.CaptchaModel;
import com.main.world.legend.model.HomeElement;
import com.main.world.legend.model.ImageModel2;
import com.main.world.legend.model.LocationModel;
import com.main.world.legend.model.PostModel2;
import com.main.world.legend.model.ReplyResult;
import com.main.world.legend.model.WebModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import androidwheelview.dusunboy.github.com.library.d.b_2;
import rx.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Meant to be recycled: each bind replaces the post and position, while the click subscriptions
 * made in init stay in place and keep reading the fields.
 */
public class HomeAdapterItemView extends LinearLayout {

    @BindView(R.id.shareMusicLinkLayout)
    ShareMusicLinkLayout shareMusicLinkLayout;
    @BindView(R.id.item_header_view)
    View itemHeaderView;
    @BindView(R.id.shareFileLayout)
    ShareFileLayout shareFileLayout;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.iv_user_follow)
    ImageView ivUserFollow;
    @BindView(R.id.layout_illegal)
    View layoutIllegal;
    @BindView(R.id.rl_content_layout)
    ExpandableTextView expandableContentLayout;
    @BindView(R.id.hivImage)
    NineGridImageView<ImageModel2> imageShowView;
    @BindView(R.id.iv_single_image)
    ImageView ivSingleImage;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.shareLinkLayout)
    ShareLinkLayout shareLinkLayout;
    @BindView(R.id.shareVideoLinkLayout)
    ShareVideoLinkLayout shareVideoLinkLayout;
    @BindView(R.id.copyLinkLayout)
    ShareLinkLayout copyLinkLayout;
    @BindView(R.id.rl_reply)
    View rlReply;
    @BindView(R.id.img_maple)
    ImageView imgMaple;
    @BindView(R.id.tv_home_mapple)
    TextView tvMapleCount;
    @BindView(R.id.btn_maple)
    View btnMaple;
    @BindView(R.id.btn_home_reply)
    TextView btnHomeReply;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.layout_header_tag_and_more)
    View layout_header_tag_and_more;
    @BindView(R.id.footer_layout)
    View footerLayout;
    @BindView(R.id.empty_for_notices)
    View emptyForNotices;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_filter_2nd)
    TextView mTypeTextView;
    @BindView(R.id.tv_content)
    ClickableTextView tvContent;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.sharePeopleLayout)
    SharePeopleLayout sharePeopleLayout;
    @BindView(R.id.tv_floor)
    TextView tvFloor;
    @BindView(R.id.phone_origin)
    TextView tvPhoneOrigin;

    /**
     * Display flags read by resetVisibility, bindUser and bindFooterInfo; changing one through its
     * setter has no effect until the next bind.
     */
    private boolean showHeaderTagAndMore = false;
    private boolean showItemHeader = true;
    private boolean showFooter = true;
    private boolean showRightArrow = true;
    private boolean showReply;
    private boolean showIllegal;
    private boolean showReplyTime;
    private boolean showFloor;
    /**
     * Pixel sizes loaded once in initDimensions; they reach the layout only when
     * applyContentMargins is called.
     */
    private int contentMarginLeft;
    private int contentMarginRight;


    /**
     * Null until the first bind, which is why most click handlers check it before use.
     */
    PostModel2 data;
    /**
     * The adapter position, handed back to the listener and used as the key into collapsedStatus.
     */
    int position;
    public FeedItemListener elementClickListener;
    /**
     * Supplied by the owner and passed to setTextWithState together with the position, so the
     * expand or collapse state of each row can be kept across recycling; null until
     * setCollapsedStatus is called.
     */
    private SparseBooleanArray collapsedStatus;

    public HomeAdapterItemView(Context context) {
        super(context);
        init();
    }

    public HomeAdapterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeAdapterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: ButterKnife can bind fields only after inflation has added the child views,
     * and the Rx click streams need those fields to be non-null.
     */
    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.home_adapter_item_content_view_of_layout, this);
        ButterKnife.bind(this);
        bindClickListeners();
        initDimensions();
    }
    
    /**
     * throttleFirst lets the first click through and drops the others in the window; for example,
     * taps on btnMaple at 0, 800 and 1600 ms trigger at 0 and 1600 only.
     */
    private void bindClickListeners() {
        RxView.clicks(btnMaple)
            .throttleFirst(1500L, TimeUnit.MILLISECONDS)
            .subscribe(this::onMapleClick);

        // Reply pipeline: the network check, then onReplyClick (which may handle the tap locally
        // and emit nothing), then the panel or captcha check, then handleReplyResult for each
        // result that reaches the end.
        RxView.clicks(btnHomeReply)
            .throttleFirst(1500L, TimeUnit.MILLISECONDS)
            .filter(this::checkNetworkForReply)
            .flatMap(this::onReplyClick)
            .flatMap(this::buildReplyObservable)
            .subscribe(this::handleReplyResult);

        RxView.clicks(ivAvatar)
            .throttleFirst(1500L, TimeUnit.MILLISECONDS)
            .filter(this::checkNetworkForAvatar)
            .subscribe(this::onAvatarClick);

        RxView.clicks(tvUserName)
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe(this::onUserNameClick);

        RxView.clicks(tvUserId)
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe(this::onUserIdClick);

        RxView.clicks(ivUserFollow)
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe(this::onFollowClick);

        RxView.clicks(iv_more)
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe(this::onMoreClick);
    }

    /**
     * A "reject" tag comes from element type 10; a post whose getLike() is 1 gets a toast instead
     * of being passed to the listener again.
     */
    private void onMapleClick(Void v) {
        if (expandableContentLayout.getTag().equals("reject")) {
            ToastUtils.show(getContext(), getResources().getString(R.string.home_content_delete_tip));
        } else {
            if (data != null && data.getLike() == 1) {
                ToastUtils.show(getContext(), getResources().getString(R.string.home_maple_confirm_tip));
                return;
            }
            if (elementClickListener != null && data != null) {
                elementClickListener.onItemViewClick(position, btnMaple, data);
            }
        }
    }

    private Boolean checkNetworkForReply(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return false;
        }
        return true;
    }

    /**
     * Three outcomes: the author's own post opens through onItemClick, a post that already has
     * replies opens as a content click, and only other posts load the panel model.
     */
    private Observable<CaptchaModel> onReplyClick(Void v) {
        if (data != null && AccountManager2.isCurrentUser(data.getUserId())) {
            onItemClick(data);
            return Observable.empty();
        } else if (data != null && data.getReplyCount() > 0) {
            handleContentClick();
            return Observable.empty();
        }
        // Turning an error into an empty stream keeps onError from reaching the click
        // subscription, which would end it and make later reply taps do nothing.
        return new LegendApi(getContext()).loadMainPanel()
            .onErrorResumeNext(e -> {
                ToastUtils.showNetworkError(getContext());
                return Observable.<CaptchaModel>empty();
            });
    }

    /**
     * A false state goes to the VipDialogs handler and emits only when its callback runs; a true
     * state becomes a ReplyResult right away; a null model emits nothing.
     */
    private Observable<ReplyResult> buildReplyObservable(CaptchaModel model) {
        if (model != null) {
            if (!model.isState()) {
                return Observable.create((Observable.OnSubscribe<ReplyResult>) result -> emitReplyResult(model, result));
            } else {
                return Observable.just(new ReplyResult(model.isState(), model.getErrorCode(), model.getMessage()));
            }
        } else {
            return Observable.empty();
        }
    }

    /**
     * Copies the state, error code and message into a WebModel and adds the captcha URL, so the
     * dialog handler can act on it.
     */
    private void emitReplyResult(CaptchaModel model, rx.Subscriber result) {
        WebModel webModel = new WebModel(model.isState(), model.getErrorCode(), model.getMessage());
        webModel.setUrl(model.getCaptchaUrl());
        VipDialogs.handleErrorWithCallback(getContext(), webModel, blankModel -> forwardReplyState(result, blankModel));
    }

    private static void forwardReplyState(rx.Subscriber result, BlankModel blankModel) {
        result.onNext(new ReplyResult(blankModel.isState(), blankModel.getErrorCode(), blankModel.getMessage()));
    }

    /**
     * A true state continues as a normal content click; any other result shows its message as a
     * toast.
     */
    private void handleReplyResult(ReplyResult result) {
        if (result != null && result.state) {
            handleContentClick();
        } else {
            ToastUtils.show(getContext(), result.message);
        }
    }

    private Boolean checkNetworkForAvatar(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return false;
        }
        return true;
    }

    /**
     * The avatar, user name and user id handlers all open HomePersonalActivity for the post's
     * author; only the avatar handler is also gated by the network check.
     */
    private void onAvatarClick(Void v) {
        if (data != null) {
            new AccountUserIntentBuilder(getContext()).setAccountUserId(data.getUserId()).setTargetClass(HomePersonalActivity.class).launch();
        }
    }

    private void onUserNameClick(Void v) {
        if (data != null) {
            new AccountUserIntentBuilder(getContext()).setAccountUserId(data.getUserId()).setTargetClass(HomePersonalActivity.class).launch();
        }
    }

    private void onUserIdClick(Void v) {
        if (data != null) {
            new AccountUserIntentBuilder(getContext()).setAccountUserId(data.getUserId()).setTargetClass(HomePersonalActivity.class).launch();
        }
    }

    private void onFollowClick(Void v) {
        follow();
    }

    private void onMoreClick(Void v) {
        follow();
    }

    /**
     * Shared by the follow icon and the more icon: with a network connection it hands the whole
     * post to onItemLongClick2, otherwise it shows a network toast.
     */
    private void follow() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
        } else if (elementClickListener != null && data != null) {
            elementClickListener.onItemLongClick2(data);
        }
    }

    /**
     * Rejected content and a missing layout both end in the deleted-content toast, so the listener
     * never receives those taps.
     */
    private void handleContentClick() {
        if (expandableContentLayout == null || expandableContentLayout.getTag().equals("reject")) {
            ToastUtils.show(getContext(), getResources().getString(R.string.home_content_delete_tip));
            return;
        }
        if (elementClickListener != null && data != null)
            elementClickListener.onItemClick2(position, data);
    }

    public void setShowFloor(boolean showFloor) {
        this.showFloor = showFloor;
    }

    /**
     * Clearing state must come first: resetVisibility hides every element section so nothing from
     * a previously bound post stays visible, and bindContent clears the reject tag before
     * bindItems may set it again.
     */
    public void bind(PostModel2 data, int position) {
        this.data = data;
        this.position = position;

        // -1 means no image element: a click opens the detail page instead of the image set
        setTag(-1);

        resetVisibility();
        bindContent(data, position);
        bindUser(data);
        bindTime(data);
        bindFooterInfo(data);
        bindItems(data, position);
    }

    /**
     * Sections that depend on elements always start hidden; the header, reply, follow, footer and
     * notice views follow the flags. The follow icon shows only when showReply is false and
     * showRightArrow is true, so showReply=true or showRightArrow=false hides it.
     */
    private void resetVisibility() {
        expandableContentLayout.setVisibility(View.GONE);
        shareLinkLayout.setVisibility(GONE);
        shareFileLayout.setVisibility(GONE);
        copyLinkLayout.setVisibility(GONE);
        imageShowView.setVisibility(GONE);
        ivSingleImage.setVisibility(GONE);
        ((View) tvAddress.getParent()).setVisibility(GONE);
        shareMusicLinkLayout.setVisibility(GONE);
        shareVideoLinkLayout.setVisibility(GONE);
        sharePeopleLayout.setVisibility(GONE);
        tvPhoneOrigin.setVisibility(GONE);
        itemHeaderView.setVisibility(showItemHeader ? VISIBLE : GONE);
        rlReply.setVisibility(showReply ? VISIBLE : GONE);
        ivUserFollow.setVisibility(showReply || !showRightArrow ? GONE : VISIBLE);
        footerLayout.setVisibility(showFooter ? VISIBLE : GONE);
        emptyForNotices.setVisibility(showReply ? VISIBLE : GONE);
        layout_header_tag_and_more.setVisibility(showHeaderTagAndMore ? VISIBLE : GONE);
    }

    /**
     * Resets the text, the reject tag and both text colours, because element type 10 changes them.
     * The grid tag is built as "tid_userId", for example "42_7", and onItemImageClick splits it
     * again.
     */
    private void bindContent(PostModel2 data, int position) {
        expandableContentLayout.setTag("");
        expandableContentLayout.setTextWithState("", collapsedStatus, position);
        imageShowView.setTag(data.getTid() + "_" + data.getUserId());

        tvContent.setText("");
        tvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.item_title_color));
        tvMapleCount.setTextColor(ContextCompat.getColor(getContext(), R.color.item_title_color));
    }

    /**
     * The header is filled only while showItemHeader is set. The id slot shows either the user id
     * or a relative time when showReplyTime is true.
     */
    private void bindUser(PostModel2 data) {
        if (showItemHeader) {
            if (getContext() != null) {
                ImageLoader.loadCircleImage(getContext(), data.getFace(), ivAvatar, R.drawable.face_default);
            }
            tvUserName.setText(data.getUserName());
            if (!showReplyTime) {
                tvUserId.setText(data.getUserId());
            } else {
                // The seconds value is widened to long before the multiply by 1000, so large
                // values do not overflow int; 3,000,000 s becomes 3,000,000,000 ms, which is above
                // the int maximum.
                tvUserId.setText(TimeFormatter.getInstance().formatRelativeAgo((long) (data.getCreateTime()) * 1000));
            }
        }
        // The notice shows only when the illegal flag is on and the post is pinned; otherwise it
        // is hidden again so a recycled row does not keep it.
        if (showIllegal && data.isPinned()) {
            layoutIllegal.setVisibility(VISIBLE);
            layoutIllegal.setOnClickListener(v -> onIllegalClick(data, v));
        } else {
            layoutIllegal.setVisibility(GONE);
        }
    }

    private void onIllegalClick(PostModel2 data, View v) {
        UrlUtils2.showIllegalNotice(getContext(), data.getCreateTime());
    }

    /**
     * Skipped if the time view is missing from the layout; it also sets the fixed type label next
     * to the time.
     */
    public void bindTime(PostModel2 data) {
        if (tv_time != null) {
            tv_time.setText(TimeFormatter.getInstance().formatClock(new Date((long) (data.getCreateTime()) * 1000)));
            mTypeTextView.setText(getContext().getString(R.string.calendar_shot_title));
        }
    }

    /**
     * Walks the elements in order, and each type code shows one dedicated section. Since each
     * section is a single view, a later element of the same type overwrites an earlier one.
     * Unknown codes are ignored. getElements() must not be null.
     */
    private void bindItems(PostModel2 data, int position) {
        List<HomeElement> list = data.getElements();
        for (int i = 0; i < list.size(); i++) {
            HomeElement element = list.get(i);
            switch (element.getElementType()) {
                // Text element: it is shown only when getElementText is non-empty, and the
                // expandable layout's "more" marker is on when getMoreText() is 1.
                case 0:
                    if (!TextUtils.isEmpty(element.getElementText())) {
                        expandableContentLayout.setMoreText(element.getMoreText() == 1);
                        expandableContentLayout.setVisibility(VISIBLE);
                        expandableContentLayout.setTextWithState(element.getContentText(), collapsedStatus, position);
                        tvContent.setText(element.getContentText());
                    }
                    break;
                // Image types 1 and 2 share this branch. An expanded element with at least one
                // image shows only its first image in the single-image view and leaves before the
                // grid, so the row tag is not set in that path.
                case 1:
                case 2:
                    if (element.isExpanded() && !element.getImageModels().isEmpty()) {
                        ImageModel2 imageModel = element.getImageModels().get(0);
                        if (imageModel != null) {
                            ivSingleImage.setVisibility(VISIBLE);
                            ImageLoader.loadDefaultLoading(getContext(), imageModel.getSrc(), ivSingleImage);
                            ivSingleImage.setOnClickListener(v ->
                                    HomeImageSetsActivity.launch(
                                            getContext(),
                                            imageModel.getSourceType(),
                                            data.getTid(),
                                            data.getFace(),
                                            getContentString(),
                                            data.getPageType(),
                                            0,
                                            element.getImageModels())
                            );
                        }
                        break;
                    }
                    // Only type 2 stores its element index as the row tag; onItemClick then opens
                    // that element's image set instead of the detail page. For elements [text,
                    // type-2 images] the tag becomes 1.
                    if (element.getElementType() == 2) {
                        setTag(i);
                    }
                    imageShowView.setVisibility(VISIBLE);
                    // The same adapter instance is set on every bind; it reads the current data
                    // when each cell is drawn.
                    imageShowView.setAdapter(imageAdapter);
                    imageShowView.a(element.getImageModels(), element.getDivideMode());
                    break;
                // File card (type 17), filled from the element's card model.
                case 17:
                    shareFileLayout.setVisibility(VISIBLE);
                    shareFileLayout.setData(element.getCardModel());
                    break;
                // Link cards (types 5 and 7) share one layout; a long press goes to the listener
                // through onShareLinkLongClick.
                case 5:
                case 7:
                    shareLinkLayout.setOnLongClickListener(v -> onShareLinkLongClick(position, data, v));
                    shareLinkLayout.setVisibility(VISIBLE);
                    shareLinkLayout.bindLink(element.getShareLinkModel(), data.getTid(), data.getUserId());
                    break;
                // Location element: it shows the parent row and opens a map with the location's
                // coordinates on a click that is throttled to 500 ms.
                case 6:
                    LocationModel locationModel = element.getAddressModel();
                    ((View) (tvAddress.getParent())).setVisibility(View.VISIBLE);
                    tvAddress.setText(locationModel.getLocation());
                    RxView.clicks(tvAddress).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> onAddressClick(locationModel, v));
                    break;
                // Copied link card (type 13), bound together with the second-reply flag and pid.
                case 13:
                    copyLinkLayout.setOnLongClickListener(v -> onCopyLinkLongClick(position, data, v));
                    copyLinkLayout.setVisibility(View.VISIBLE);
                    copyLinkLayout.bindLinkFull(element.getShareLinkModel(), data.getTid(), data.getUserId(), data.isSecondReply(), data.getPid());
                    break;
                case 4:
                    shareMusicLinkLayout.setVisibility(VISIBLE);
                    shareMusicLinkLayout.bind(element.getMusicModel(), data.getTid(), data.getUserId());
                    shareMusicLinkLayout.setOnLongClickListener(view -> onMusicLongClick(position, data, view));
                    break;
                case 3:
                    shareVideoLinkLayout.setVisibility(VISIBLE);
                    shareVideoLinkLayout.bind(element.getVideoModel(), data.getTid(), data.getUserId());
                    shareVideoLinkLayout.setOnLongClickListener(v -> onVideoLongClick(position, data, v));
                    break;
                // Rejected content: the text is shown greyed in tvContent, and the "reject" tag
                // makes the maple and content clicks show the deleted toast instead. The "more"
                // marker is turned off even when the text is empty.
                case 10:
                    expandableContentLayout.setMoreText(false);
                    if (!TextUtils.isEmpty(element.getElementText())) {
                        expandableContentLayout.setVisibility(View.VISIBLE);
                        tvContent.setText(element.getElementText());
                        tvContent.setTextColor(Color.parseColor("#c3c3c3"));
                        expandableContentLayout.setTag("reject");
                    }
                    break;
                // Type 9 hides the footer after resetVisibility, whatever showFooter says.
                case 9:
                    footerLayout.setVisibility(GONE);
                    break;
                // Shared person card: a click opens the profile of the person in the card, not of
                // the post's author.
                case 14:
                    sharePeopleLayout.setVisibility(VISIBLE);
                    sharePeopleLayout.setData(element.getPeopleModel());
                    sharePeopleLayout.setOnLongClickListener(v -> onPeopleLongClick(position, data, v));
                    RxView.clicks(sharePeopleLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> onPeopleClick(element, v));

                    break;
                // Origin line, with the element text formatted into the home_origin_other string.
                case 16:
                    tvPhoneOrigin.setVisibility(View.VISIBLE);
                    tvPhoneOrigin.setText(getContext().getString(R.string.home_origin_other, element.getElementText()));
                    break;
                default:
                    break;
            }
        }
    }

    private void onAddressClick(LocationModel locationModel, Void v) {
        DynamicShowMapViewActivity.launch(getContext(), "", locationModel.getLocation(), locationModel.getLatitude(), locationModel.getLongitude(), locationModel.getAddress());
    }

    /**
     * Each of the five element long-click handlers gives the listener the post's plain text and
     * returns true, which consumes the press so no normal click follows it.
     */
    private boolean onShareLinkLongClick(int position, PostModel2 data, View v) {
        if (elementClickListener != null)
            elementClickListener.onItemTagClick(position, data.getPlainText(), data);
        return true;
    }

    private boolean onCopyLinkLongClick(int position, PostModel2 data, View v) {
        if (elementClickListener != null)
            elementClickListener.onItemTagClick(position, data.getPlainText(), data);
        return true;
    }

    private boolean onMusicLongClick(int position, PostModel2 data, View view) {
        if (elementClickListener != null)
            elementClickListener.onItemTagClick(position, data.getPlainText(), data);
        return true;
    }

    private boolean onVideoLongClick(int position, PostModel2 data, View v) {
        if (elementClickListener != null)
            elementClickListener.onItemTagClick(position, data.getPlainText(), data);
        return true;
    }

    private boolean onPeopleLongClick(int position, PostModel2 data, View v) {
        if (elementClickListener != null)
            elementClickListener.onItemTagClick(position, data.getPlainText(), data);
        return true;
    }

    /**
     * Uses the user id from the element's people model.
     */
    private void onPeopleClick(HomeElement element, Void v) {
        new AccountUserIntentBuilder(getContext()).setAccountUserId(element.getPeopleModel().getUserId()).setTargetClass(HomePersonalActivity.class).launch();
    }

    /**
     * A count of zero or less shows as blank text; for example a likeCount of 5 shows "5" and 0
     * shows nothing. The liked icon and blue count are used only when getLike() is 1 and the
     * content is not tagged "reject".
     */
    private void bindFooterInfo(PostModel2 data) {
        tvCreateTime.setText(TimeFormatter.getInstance().formatRelativeAgo((long) (data.getCreateTime()) * 1000));
        if (data.getLike() == 1) {
            if (!expandableContentLayout.getTag().equals("reject")) {
                imgMaple.setImageResource(R.mipmap.together_comment_like_click);
                tvMapleCount.setTextColor(Color.parseColor("#3F75F0"));
            } else {
                imgMaple.setImageResource(R.mipmap.together_comment_like);
            }
        } else {
            imgMaple.setImageResource(R.mipmap.together_comment_like);
        }
        if (data.getLikeCount() > 0) {
            tvMapleCount.setText(String.valueOf(data.getLikeCount()));
        } else {
            tvMapleCount.setText(("" + ""));
        }
        if (data.getReplyCount() > 0)
            btnHomeReply.setText(String.valueOf(data.getReplyCount()));
        else
            btnHomeReply.setText(("" + ""));
        if (shouldShowFloor()) {
            tvFloor.setVisibility(VISIBLE);
            tvFloor.setText(data.getFloorLabel());
        } else {
            tvFloor.setVisibility(GONE);
        }
    }

    /**
     * The floor label needs a positive floor, a host that is not MainBossActivity, and the
     * showFloor flag all at once.
     */
    private boolean shouldShowFloor() {
        return data.getFloor() > 0 && !(getContext() instanceof MainBossActivity) && showFloor;
    }


    /**
     * Uses measured widths, so the result means something only after a layout pass. It subtracts
     * the right block, the create time, the follow icon and the value b_2.a returns for 52f from
     * the screen width.
     */
    private int getPhoneOriginMaxWidth() {
        int screenWidth = DeviceUtils.getScreenWidth(getContext());
        int iv_tags_width = llRight.getMeasuredWidth();
        int create_time_width = tvCreateTime.getMeasuredWidth();
        int padding = b_2.a(getContext(), 52f);
        int img_user_reply_width = ivUserFollow.getMeasuredWidth();
        return screenWidth - iv_tags_width - padding - create_time_width - img_user_reply_width;
    }

    public void setShowRightArrow(boolean showRightArrow) {
        this.showRightArrow = showRightArrow;
    }

    public void setShowHeaderTagAndMore(boolean showHeaderTagAndMore) {
        this.showHeaderTagAndMore = showHeaderTagAndMore;
    }

    /**
     * Casts to LinearLayout.LayoutParams, so llContent's parent must be a LinearLayout; without
     * this call the margins loaded in init are never applied.
     */
    public void applyContentMargins() {
        if (llContent != null) {
            LayoutParams params = (LayoutParams) llContent.getLayoutParams();
            params.leftMargin = contentMarginLeft;
            params.rightMargin = contentMarginRight;
            llContent.setLayoutParams(params);
        }
    }

    /**
     * Reads the two content margins once per view, from the context's resources.
     */
    private void initDimensions() {
        contentMarginLeft = getContext().getResources().getDimensionPixelSize(R.dimen.life_list_content_margin_left);
        contentMarginRight = getContext().getResources().getDimensionPixelSize(R.dimen.life_home_margin_right);
    }

    public void setShowItemHeader(boolean showItemHeader) {
        this.showItemHeader = showItemHeader;
    }

    /**
     * 设置是否显示回复布局
     *
     * @param show true显示，false不显示
     */
    public void setShowReply(boolean show) {
        this.showReply = show;
    }

    public void setShowFooter(boolean show) {
        this.showFooter = show;
    }

    public void setShowReplyTime(boolean show) {
        this.showReplyTime = show;
    }

    /**
     * The listener is attached straight to the reply view and stays set across binds.
     */
    public void setReplyListener(OnClickListener onClickListener) {
        if (rlReply != null)
            rlReply.setOnClickListener(onClickListener);
    }

    /**
     * resetVisibility never touches these two buttons, so the visibility set here lasts across
     * every later bind.
     */
    public void setActionsVisible(boolean visible) {
        if (btnMaple != null) {
            btnMaple.setVisibility(visible ? VISIBLE : GONE);
        }
        if (btnHomeReply != null) {
            btnHomeReply.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public ExpandableTextView getExpandableTextView() {
        return expandableContentLayout;
    }

    /**
     * Must be set before bind for the saved expand state to be used; every row of a list may share
     * one array.
     */
    public void setCollapsedStatus(SparseBooleanArray collapsedStatus) {
        this.collapsedStatus = collapsedStatus;
    }

    public void setOnElementClick(FeedItemListener onElementClick) {
        this.elementClickListener = onElementClick;
    }

    /**
     * Each row creates its own adapter as a field initializer; the callbacks read the outer data
     * and imageShowView when they run, not when the adapter is made.
     */
    private NineGridImageViewAdapter<ImageModel2> imageAdapter = new NineGridImageViewAdapter<ImageModel2>() {

        @Override
        protected ImageView generateImageView(Context context) {
            // A DecoratedImageView is used so that a GIF, LONG or MORE overlay can be drawn on
            // each cell.
            ImageView imageView = new DecoratedImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        protected void a(Context context, ImageView imageView, int[] singleSize, int position, ImageModel2 attachment) {
            if (getContext() == null) return;
            boolean isWifiConnected = NetworkUtils.isWifiConnected(context);
            if (imageView instanceof DecoratedImageView) {
                ((DecoratedImageView) imageView).clearDecoration();
                TextDisplayMode mode = TextDisplayMode.NORMAL;
                // A GIF badge is shown only when type 3 cannot animate (no Wi-Fi). Otherwise a
                // tall image gets LONG: 1000 wide by 2600 high has 2600 > 2500, so it is LONG.
                if (attachment.getType() == 3 && !isWifiConnected) mode = TextDisplayMode.GIF;
                else if (attachment.getHeight() > attachment.getWidth() * 2.5)
                    mode = TextDisplayMode.LONG;
                ((DecoratedImageView) imageView).setDecoration(mode, "");
                // The count is the post's page type minus the grid's maximum; with 12 and a
                // maximum of 9, cell position 8 shows "3".
                int more = data.getPageType() - imageShowView.getMaxSize();
                if (position == imageShowView.getMaxSize() - 1 && more > 0) {
                    ((DecoratedImageView) imageView).setDecoration(TextDisplayMode.MORE, "" + more);
                }
            }
            String middlePath = UrlUtils.resolveUrl(attachment.getMiddle());
            // On Wi-Fi a type 3 image loads its original or middle GIF, chosen by gifSourceType,
            // and falls back to the middle path when that URL is empty.
            if (attachment.getType() == 3 && isWifiConnected) {
                String gifUrl = "";
                if (attachment.getGifSourceType() == 1) {
                    gifUrl = attachment.getOriginalGif();
                } else {
                    gifUrl = attachment.getMiddleGif();
                }
                String resultUrl = !TextUtils.isEmpty(gifUrl) ? UrlUtils.resolveUrl(gifUrl) : middlePath;
                ImageLoader.loadUrl(getContext(), resultUrl, imageView);
            } else {
                ImageLoader.loadUrlCroppedDefault(getContext(), middlePath, imageView, singleSize[0], singleSize[1]);
            }
        }

        @Override
        protected void onItemImageClick(Context context, ImageView view, int position, List<ImageModel2> list) {
            // Taps that come within a second of the last one are dropped.
            if (AppUtils.isFastClick(1000L))
                return;
            ImageModel2 imageModel = list.get(position);
            // Tapping the last visible cell of an overflowing grid of source type 1 opens the post
            // detail with the tid and user id taken from the tag; every other tap opens the image
            // set at the tapped index.
            if (imageShowView != null && imageShowView.getAllSize() > imageShowView.getMaxSize() && (position == imageShowView.getMaxSize() - 1) && imageModel.getSourceType() == 1 && imageShowView.getTag() != null) {
                String[] tag = imageShowView.getTag().toString().split("_");
                YYWHomeDetailActivity.launch(getContext(), tag[0], tag[1]);
            } else
                HomeImageSetsActivity.launch(getContext(), imageModel.getSourceType(), data.getTid(), data.getFace(), getContentString(), data.getPageType(), position, (ArrayList) list);
        }

        @Override
        protected boolean onItemImageLongClick(Context context, ImageView view, int position, List<ImageModel2> list) {
            // The outer row position is passed together with the image index within the grid.
            if (elementClickListener != null)
                elementClickListener.onSubItemClick(HomeAdapterItemView.this.position, position, data);
            return true;
        }
    };


    /**
     * A post whose star mode is 1 opens through the circle link handler. Otherwise the row tag
     * chooses between the image set of a type 2 element and the detail page; this relies on bind
     * having set that tag.
     */
    public void onItemClick(PostModel2 data) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        if (data.getStarMode() == 1) {
            CircleLinkHandler.openPostByIds(getContext(), data.getGid(), data.getTid(), true);
        } else {
            int imagePosition = Integer.parseInt(getTag().toString());
            if (imagePosition == -1) {
                if (getContext() instanceof HomeSubjectInfoListActivity) {
                    // On the subject list screen the detail opens by ids; elsewhere it opens with
                    // the whole model, and LegendModelEvent posts the item 750 ms later.
                    YYWHomeDetailActivity.launch(getContext(), data.isSecondReply(), data.getTid(), data.getPid());
                } else {
                    YYWHomeDetailActivity.launch(getContext(), data, false);
                    postDelayed(() -> trackItemView(data), 750);
                }
            } else {
                // Opens the image set at index 0, with source type 2, for the element whose index
                // bind stored.
                HomeImageSetsActivity.launch(getContext(), 2, data.getTid(), data.getFace(), getContentString(), data.getPageType(), 0, data.getElements().get(imagePosition).getImageModels());
            }
        }
    }

    private static void trackItemView(PostModel2 data) {
        LegendModelEvent.post(data);
    }

    /**
     * Returns an empty string when the layout or its text is null, so the launchers always get
     * non-null content.
     */
    @NonNull
    final String getContentString() {
        return ((expandableContentLayout != null && expandableContentLayout.getText() != null) ? expandableContentLayout.getText().toString() : "");
    }

    /**
     * Read only by bindUser, so it takes effect at the next bind.
     */
    public void setIllegalShow(boolean show) {
        this.showIllegal = show;
    }
}
