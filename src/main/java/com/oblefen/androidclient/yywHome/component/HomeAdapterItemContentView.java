/*
 * Renders one home-feed entry as a vertical LinearLayout: the layout is inflated once, then
 * bindData hides every optional block, fills the header, footer counts and follow button, and
 * walks the entry's content list so that each content type reveals and fills its own block. Taps
 * and long-presses wired during the same bind either launch activities directly or go to the
 * OnElementClickListener set through setOnElementClick. Two tags act as shared state: the view tag
 * (-1 or the index of a type-2 content) is read by openDetail, and the expandable text's tag (""
 * or "reject") is read by the like and reply handlers. The header, filter, follow and
 * collapsed-state setters must be called before bindData to affect that bind.
 */
package com.oblefen.androidclient.yywHome.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.AvatarUrlHelper;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.main.common.component.map.activity.DynamicShowMapViewActivity;
import com.main.world.circle.activity.PostDetailsActivity;
import com.oblefen.androidclient.domain.UserSession;
import com.oblefen.androidclient.image.transform.RoundedCornerTransformation;
import com.oblefen.androidclient.utils.DisplayUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.yywHome.activity.HomeImageSetsActivity;
import com.oblefen.androidclient.yywHome.activity.HomePersionWebActivity;
import com.oblefen.androidclient.yywHome.activity.YYWHomeDetailActivityV3;
import com.oblefen.androidclient.yywHome.api.ReplyPermissionApi;
import com.oblefen.androidclient.yywHome.controller.FollowHelper;
import com.oblefen.androidclient.yywHome.model.HomeContent;
import com.oblefen.androidclient.yywHome.model.HomeFeedItem;
import com.oblefen.androidclient.yywHome.model.HomeLocation;
import com.oblefen.androidclient.yywHome.model.ReplyCheckResult;
import com.oblefen.androidclient.yywHome.model.ReplyPermissionModel;
import com.oblefen.androidclient.yywHome.model.ReplyVerifyParams;
import com.oblefen.androidclient.yywHome.model.ReplyVerifyResult;
import com.oblefen.androidclient.yywHome.verify.ReplyVerifier;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeAdapterItemContentView extends LinearLayout {
    private View headerView;
    private ImageView avatarView;
    private View filterView;
    private TextView userNameView;
    private TextView userIdView;
    private TextView floorView;
    private ExpandableTextView expandableTextView;
    private TextView contentTextView;
    private TextView friendCircleAllTextView;
    private ShareLinkLayout shareLinkLayout;
    private ShareLinkLayout copyLinkLayout;
    private ShareMusicLinkLayout shareMusicLinkLayout;
    private ShareVideoLinkLayout shareVideoLinkLayout;
    private SharePeopleLayout sharePeopleLayout;
    private TextView addressView;
    private HomeImageShowView imageShowView;
    private View imageMoreView;
    private View footerLayout;
    private TextView createTimeView;
    private ImageView mapleImageView;
    private TextView homeMapleView;
    private TextView replyButton;
    private View mapleButton;
    private TextView originView;
    private TextView followView;

    /**
     * Public and nullable; every callback site checks it for null, so an unset listener just turns
     * those gestures into no-ops.
     */
    public OnElementClickListener elementClickListener;
    /**
     * Owned by the caller and handed unchanged to every expandableTextView.setText call together
     * with viewCount; it stays null until setCollapsedStatus is called.
     */
    private SparseBooleanArray collapsedStatus;
    /**
     * The header is shown by default, while the filter icon and follow button start hidden until
     * their setters turn them on.
     */
    private boolean showItemHeader = true;
    private boolean showFilter;
    private boolean showFollowed;

    /**
     * Every constructor ends in initViews, so all child fields are assigned before any bind or
     * setter runs.
     */
    public HomeAdapterItemContentView(Context context) {
        super(context);
        initViews();
    }

    public HomeAdapterItemContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeAdapterItemContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The four-argument LinearLayout constructor exists only from Lollipop, hence the API
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeAdapterItemContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void setOnElementClick(OnElementClickListener listener) {
        elementClickListener = listener;
    }

    /**
     * Inflating with this view as root attaches the layout's children here, so the findViewById
     * lookups that follow search this view's own hierarchy; the casts assume the layout declares
     * these ids with matching widget types.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.home_adapter_item_content_view_of_layout, this);
        headerView = findViewById(R.id.item_header_view);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        filterView = findViewById(R.id.iv_filter);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        userIdView = (TextView) findViewById(R.id.tv_user_id);
        floorView = (TextView) findViewById(R.id.tv_floor);
        expandableTextView = (ExpandableTextView) findViewById(R.id.rl_content_layout);
        contentTextView = (TextView) findViewById(R.id.tv_content);
        friendCircleAllTextView = (TextView) findViewById(R.id.tv_friend_circle_all_text);
        imageShowView = (HomeImageShowView) findViewById(R.id.hivImage);
        imageMoreView = findViewById(R.id.image_more);
        shareLinkLayout = (ShareLinkLayout) findViewById(R.id.shareLinkLayout);
        copyLinkLayout = (ShareLinkLayout) findViewById(R.id.copyLinkLayout);
        shareMusicLinkLayout = (ShareMusicLinkLayout) findViewById(R.id.shareMusicLinkLayout);
        shareVideoLinkLayout = (ShareVideoLinkLayout) findViewById(R.id.shareVideoLinkLayout);
        sharePeopleLayout = (SharePeopleLayout) findViewById(R.id.sharePeopleLayout);
        addressView = (TextView) findViewById(R.id.tv_address);
        footerLayout = findViewById(R.id.footer_layout);
        createTimeView = (TextView) findViewById(R.id.tv_create_time);
        mapleImageView = (ImageView) findViewById(R.id.img_maple);
        homeMapleView = (TextView) findViewById(R.id.tv_home_mapple);
        replyButton = (TextView) findViewById(R.id.btn_home_reply);
        mapleButton = findViewById(R.id.btn_maple);
        originView = (TextView) findViewById(R.id.phone_origin);
        followView = (TextView) findViewById(R.id.tv_user_follow);
    }

    /**
     * bindData never touches these two buttons' visibility, so the choice made here survives later
     * binds.
     */
    public void setActionsVisible(boolean visible) {
        if (mapleButton != null) {
            mapleButton.setVisibility(visible ? VISIBLE : GONE);
        }
        if (replyButton != null) {
            replyButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public ExpandableTextView getExpandableTextView() {
        return expandableTextView;
    }

    public void setCollapsedStatus(SparseBooleanArray collapsedStatus) {
        this.collapsedStatus = collapsedStatus;
    }

    /**
     * viewCount is the adapter position; it is forwarded to every listener callback and used as
     * the key for the collapsed-state lookup in the expandable text.
     */
    public void bindData(final HomeFeedItem feed, final int viewCount) {
        // -1 means the entry has no type-2 image content; openDetail parses this tag to choose its
        // target screen.
        setTag(-1);
        expandableTextView.setVisibility(GONE);
        shareLinkLayout.setVisibility(GONE);
        copyLinkLayout.setVisibility(GONE);
        imageShowView.setVisibility(GONE);
        ((View) addressView.getParent()).setVisibility(GONE);
        shareMusicLinkLayout.setVisibility(GONE);
        shareVideoLinkLayout.setVisibility(GONE);
        sharePeopleLayout.setVisibility(GONE);
        imageMoreView.setVisibility(View.GONE);
        originView.setVisibility(GONE);

        // Reset because type-10 content turns this text grey; a recycled view would otherwise keep
        // that colour.
        contentTextView.setTextColor(getResources().getColor(R.color.item_title_color));
        // Clears the "reject" marker that type-10 content may have left from a previous bind.
        expandableTextView.setTag("");
        friendCircleAllTextView.setVisibility(GONE);
        expandableTextView.setText("", collapsedStatus, viewCount);
        // Example: topic 123 by user 456 tags the image view "123_456".
        imageShowView.setTag(feed.getTopicId() + "_" + feed.getUserId());
        contentTextView.setText("");
        // Reset because a liked entry recolours this count orange further down.
        homeMapleView.setTextColor(getResources().getColor(R.color.item_info_color));
        headerView.setVisibility(showItemHeader ? VISIBLE : GONE);
        if (showItemHeader) {
            // The avatar is loaded only when the URL is non-empty and the hosting activity is
            // still alive, checked with isDestroyed from API 17 and with isFinishing below that;
            // in every other case the default face is shown.
            if (!TextUtils.isEmpty(feed.getAvatar()) && getContext() != null ? (Build.VERSION.SDK_INT >= 17 ? !((Activity) getContext()).isDestroyed() : !((Activity) getContext()).isFinishing()) : false) {
                if (!TextUtils.isEmpty(feed.getAvatar())) {
                    // The URL first goes through AvatarUrlHelper.convertUrl, and the corner size
                    // is 3dp converted to pixels for the current display.
                    com.bumptech.glide.g_2.b(getContext()).a(AvatarUrlHelper.getInstance().convertUrl(feed.getAvatar()))
                            .a(new com.bumptech.glide.load.g_2[]{new RoundedCornerTransformation(getContext(),
                                    DisplayUtils.dp2px(getContext(), 3.0F), 0)}).b(R.drawable.face_default)
                            .a(new com.bumptech.glide.h.c_2(feed.getAvatar())).a(com.bumptech.glide.load.b.b_2.SOURCE).d().a(avatarView);
                }
            } else {
                avatarView.setImageResource(R.drawable.face_default);
            }
            userNameView.setText(feed.getUserName());
            // Any VIP level above zero picks the VIP name colour; zero or negative picks the plain
            // one.
            if (feed.getVipLevel() > 0) {
                userNameView.setTextColor(ContextCompat.getColor(getContext(),R.color.home_personal_name_color));

            }else{
                userNameView.setTextColor(ContextCompat.getColor(getContext(),R.color.home_personal_name_color_no_vip));
            }
            userIdView.setText(feed.getUserId());
        }

        filterView.setVisibility(showFilter ? VISIBLE : GONE);
        bindFollowButton(feed);
        footerLayout.setVisibility(View.VISIBLE);
        // createTime is treated as seconds; the long literal keeps the multiplication out of int
        // range, for example 1,700,000,000 × 1000 = 1,700,000,000,000, well past 2,147,483,647.
        createTimeView.setText(TimeFormatter.getInstance().formatTime(feed.getCreateTime() * 1000L));
        // A count of zero shows an empty label rather than "0"; the reply count below follows the
        // same rule.
        if (feed.getLikeCount() > 0) {
            homeMapleView.setText(String.valueOf(feed.getLikeCount()));
        } else {
            homeMapleView.setText("");
        }

        if (feed.getReplyCount() > 0 ) {
            replyButton.setText(String.valueOf(feed.getReplyCount()));
        } else {
            replyButton.setText("");
        }
        // The floor label needs a positive floor and a host other than MainBossActivity.
        if (feed.getFloor() > 0 && !(getContext() instanceof MainBossActivity)) {
            floorView.setVisibility(View.VISIBLE);
            floorView.setText(feed.getFloorText());
        } else {
            floorView.setVisibility(GONE);
        }
        // Contents are handled in list order, and each type has a single block, so a later entry
        // of the same type overwrites an earlier one; with two link entries, the last one is
        // shown.
        List<HomeContent> linkedList = feed.getContents();
        for (int i = 0; i < linkedList.size(); i++) {
            HomeContent linkEntity = linkedList.get(i);
            switch (linkEntity.getType()) {
                // Plain text content; a moreFlag of 1 enables the more-text mode of the expandable
                // view.
                case 0:
                    if (!TextUtils.isEmpty(linkEntity.getText())) {
                        expandableTextView.setMoreText(linkEntity.getMoreFlag() == 1);// check whether more text
                        expandableTextView.setVisibility(View.VISIBLE);
                        expandableTextView.setText(linkEntity.getDisplayText(), collapsedStatus, viewCount);
                    }
                    break;
                case 1:
                case 2:
                    {
                        // Only type 2 records its list index in the view tag, so for type 1 the
                        // tag stays -1 and openDetail opens the detail screen instead of the image
                        // set.
                        if(linkEntity.getType()==2){
                            setTag(i);
                        }
                        /*
                    * 是否显示图片的个数
                    */
                        if (linkEntity.getImages().size() > 6) {
                            // Example: 7 images shows the extra indicator; 6 or fewer do not.
                            imageMoreView.setVisibility(View.VISIBLE);
                        }
                        imageShowView.setVisibility(View.VISIBLE);
                        imageShowView.setImageType(linkEntity.getType());
                        imageShowView.setHead(feed.getAvatar());
                        imageShowView.setTopicId(feed.getTopicId());
                        imageShowView.setList(linkEntity.getImages());
                        // The title is whatever text has been bound so far; if the text content
                        // comes after the images in the list, the title is the empty string set at
                        // the start of the bind.
                        imageShowView.setTitle(expandableTextView.getText().toString());
                        imageShowView.setTotal(feed.getImageTotal());
                        break;
                    }
                case 3:
                    {
                        HomeContent videoEntity = linkEntity;
                        shareVideoLinkLayout.setVisibility(VISIBLE);
                        shareVideoLinkLayout.bindData(videoEntity.getVideo(), feed.getTopicId(), feed.getUserId());
                        // The long-press sends "title:url" to onLinkLongClick; returning true
                        // consumes the gesture so no ordinary click follows.
                        shareVideoLinkLayout.setOnLongClickListener(v -> {
                            if (HomeAdapterItemContentView.this.elementClickListener != null) {
                                HomeAdapterItemContentView.this.elementClickListener.onLinkLongClick(viewCount, videoEntity.getVideo().getTitle() + ":" + videoEntity.getVideo().getUrl(), feed);
                            }
                            return true;
                        });
                        break;
                    }
                case 4:
                    HomeContent musicEntity = linkEntity;
                    shareMusicLinkLayout.setVisibility(VISIBLE);
                    shareMusicLinkLayout.bindData(musicEntity.getMusic(), feed.getTopicId(), feed.getUserId());
                    shareMusicLinkLayout.setOnLongClickListener(v -> {
                        if (HomeAdapterItemContentView.this.elementClickListener != null) {
                            HomeAdapterItemContentView.this.elementClickListener.onLinkLongClick(viewCount, musicEntity.getMusic().getTitle() + ":" + musicEntity.getMusic().getUrl(), feed);
                        }
                        return true;
                    });
                    break;
                case 5:
                case 7:
                    // Types 5 and 7 share the one link block, and its long-press uses the same
                    // "title:url" format.
                    shareLinkLayout.setOnLongClickListener(v -> {
                        if (HomeAdapterItemContentView.this.elementClickListener != null) {
                            HomeAdapterItemContentView.this.elementClickListener.onLinkLongClick(viewCount, linkEntity.getLink().getTitle() + ":" + linkEntity.getLink().getUrl(), feed);
                        }
                        return true;
                    });
                    shareLinkLayout.setVisibility(VISIBLE);
                    shareLinkLayout.bindData(linkEntity.getLink(), feed.getTopicId(), feed.getUserId());
                    break;
                // Type 16 shows the content text inside the home_origin_other string.
                case 16:
                    {
                        HomeContent originEntity = linkEntity;
                        originView.setVisibility(VISIBLE);
                        originView.setText(getContext().getString(R.string.home_origin_other, originEntity.getText()));
                        break;
                    }
                // The address row opens the map screen with this location's address, latitude,
                // longitude and POI name.
                case 6:
                    {
                        HomeLocation addressEntity = linkEntity.getLocation();
                        ((View) addressView.getParent()).setVisibility(VISIBLE);
                        addressView.setText(addressEntity.getAddress());
                        com.b.a.b.c_2.a(addressView)
                                .e(500L, TimeUnit.MILLISECONDS)
                                .d(aVoid -> DynamicShowMapViewActivity.launch(getContext(), "", addressEntity.getAddress(), addressEntity.getLatitude(), addressEntity.getLongitude(), addressEntity.getPoiName()));
                        break;
                    }
                // Type 9 hides the footer for this bind only; the next bind makes it visible
                // again.
                case 9:
                    footerLayout.setVisibility(GONE);
                    break;
                // Type 10 always disables more-text; only when its text is non-empty does it show
                // that text in grey and mark the entry "reject", which later blocks likes and
                // replies and suppresses the liked style.
                case 10:
                    friendCircleAllTextView.setVisibility(GONE);
                    expandableTextView.setMoreText(false);//不显示更多
                    if (!TextUtils.isEmpty(linkEntity.getText())) {
                        expandableTextView.setVisibility(VISIBLE);
                        contentTextView.setText(linkEntity.getText());
                        contentTextView.setTextColor(Color.parseColor("#c3c3c3"));
                        expandableTextView.setTag("reject");
                    }
                    break;
                // Type 13 uses the copy-link block; its long-press goes through
                // onCopyLinkLongClick.
                case 13:
                    {
                        HomeContent copyfav = linkEntity;
                        copyLinkLayout.setOnLongClickListener(v -> onCopyLinkLongClick(viewCount, copyfav, feed, v));
                        copyLinkLayout.setVisibility(VISIBLE);
                        copyLinkLayout.bindData(copyfav.getLink(), feed.getTopicId(), feed.getUserId());
                        break;
                    }
                // Type 14 is a person card: a long-press reports "userName:userId", and a tap
                // opens that person's page rather than the feed author's.
                case 14:
                    sharePeopleLayout.setVisibility(VISIBLE);
                    sharePeopleLayout.setData(linkEntity.getPeople());
                    sharePeopleLayout.setOnLongClickListener(v -> onPeopleLongClick(viewCount, linkEntity, feed, v));
                    com.b.a.b.c_2.a(sharePeopleLayout).e(500L, TimeUnit.MILLISECONDS).d(aVoid -> launchPersonWeb(linkEntity, aVoid));
                    break;
                // Any other type is ignored and leaves its blocks hidden.
                default: break;

            }
        }

        // The liked icon and orange count need likeState 1 and no "reject" marker; otherwise the
        // plain icon and the colour reset earlier remain.
        if (feed.getLikeState() == 1&&!expandableTextView.getTag().equals("reject")) {
            mapleImageView.setImageResource(R.mipmap.home_liked);
            homeMapleView.setTextColor(Color.parseColor("#F59600"));
        } else {
            mapleImageView.setImageResource(R.mipmap.home_like);
        }
        // On a like tap, the "reject" check runs before the already-liked check, so a removed
        // entry always shows the deletion tip; only an entry that is neither removed nor liked
        // reaches onMapleClick, with the icon view passed along.
        com.b.a.b.c_2.a(mapleButton)
                .e(500L, TimeUnit.MILLISECONDS)
                .d(aVoid -> {
                    if (expandableTextView.getTag().equals("reject")){
                        ToastUtils.show(getContext(), getResources().getString(R.string.home_maple_confirm_delte_tip));
                        return;
                    }
                    if (feed.getLikeState() == 1){
                        ToastUtils.show(getContext(), getResources().getString(R.string.home_maple_confirm_tip));
                        return;
                    }
                    if (this.elementClickListener != null) {
                        this.elementClickListener.onMapleClick(viewCount, mapleImageView, feed);
                    }
                });

        // On a reply tap, an entry whose author is the signed-in user opens the detail screen
        // directly, targeting comments when it has replies; for any other entry a reply permission
        // check runs first, and a failed request shows a network-error toast and supplies no
        // model.
        com.b.a.b.c_2.a(replyButton)
                .e(500L, TimeUnit.MILLISECONDS)
                .e(aVoid -> {
                    // With no session, such as when signed out, every entry goes through the
                    // permission check.
                    UserSession session = DiskApplication.getInstance().getUserSession();
                    if (session != null && feed.getUserId().equals(session.getUserId())) {
                        openDetail(feed, feed.getReplyCount() > 0);
                        return rx.b_2.<ReplyPermissionModel>a();
                    } else {
                        return rx.b_2.<ReplyPermissionModel>a(subscriber -> new ReplyPermissionApi(getContext()).check()
                                .a(model -> subscriber.a(model), e -> {
                                    e.printStackTrace();
                                    ToastUtils.show(getContext(), "网络异常，请检查网络连接");
                                }));
                    }
                })
                .e(model -> {
                    // A refused model (state false) is sent to ReplyVerifier with its code,
                    // message and data, and the verifier's answer becomes the result; an allowed
                    // model is turned straight into a result from its own fields.
                    if (model != null) {
                        if (!model.isState()) {
                            return rx.b_2.<ReplyCheckResult>a(subscriber -> {
                                ReplyVerifyParams requestParam = new ReplyVerifyParams(model.isState(), model.getErrorCode(), model.getMessage());
                                requestParam.setData(model.getData());
                                ReplyVerifier.verify(getContext(), requestParam, result -> completeWithResult(subscriber, result));
                            });
                        }
                        return rx.b_2.b(new ReplyCheckResult(model.isState(), model.getErrorCode(), model.getMessage()));
                    }
                    return rx.b_2.<ReplyCheckResult>a();
                })
                .a(result -> onReplyConfirmed(viewCount, feed, result), Throwable::printStackTrace);
        // Only the avatar tap checks connectivity first; the name and id taps open the same
        // profile page without that check.
        com.b.a.b.c_2.a(avatarView).e(500L, TimeUnit.MILLISECONDS).d(aVoid -> {
            if (NetworkUtils.isDisconnected()) {
                ToastUtils.show(getContext(), "网络异常，请检查网络连接");
                return;
            }
            HomePersionWebActivity.launch(getContext(), feed.getUserId());
        });

        com.b.a.b.c_2.a(userNameView).e(500L, TimeUnit.MILLISECONDS).d(aVoid -> {
            HomePersionWebActivity.launch(getContext(), feed.getUserId());
        });

        com.b.a.b.c_2.a(userIdView).e(500L, TimeUnit.MILLISECONDS).d(aVoid -> {
            HomePersionWebActivity.launch(getContext(), feed.getUserId());
        });

        // The first argument is followState <= 0, so state 0 passes true and state 1 passes false;
        // the button label only changes on the next bindData.
        com.b.a.b.c_2.a(followView).e(500L, TimeUnit.MILLISECONDS).d(aVoid -> {
            FollowHelper.follow(feed.getFollowState() <= 0,feed.getUserId());
        });

        // The page index of the long-pressed image is forwarded together with the position.
        imageShowView.setOnItemLongClick(page -> {
            if (HomeAdapterItemContentView.this.elementClickListener != null) {
                HomeAdapterItemContentView.this.elementClickListener.onImageLongClick(viewCount, page, feed);
            }
            return true;
        });
    }

    /**
     * Reports the copied link as "title:url" and consumes the long-press.
     */
    private boolean onCopyLinkLongClick(final int viewCount, final HomeContent linkEntity, final HomeFeedItem feed, View v) {
        if (HomeAdapterItemContentView.this.elementClickListener != null) {
            HomeAdapterItemContentView.this.elementClickListener.onLinkLongClick(viewCount, linkEntity.getLink().getTitle() + ":" + linkEntity.getLink().getUrl(), feed);
        }
        return true;
    }

    /**
     * Reports the shared person as "userName:userId", not as a title and URL.
     */
    private boolean onPeopleLongClick(final int viewCount, final HomeContent linkEntity, final HomeFeedItem feed, View v) {
        if (HomeAdapterItemContentView.this.elementClickListener != null) {
            HomeAdapterItemContentView.this.elementClickListener.onLinkLongClick(viewCount, linkEntity.getPeople().getUserName() + ":" + linkEntity.getPeople().getUserId(), feed);
        }
        return true;
    }

    private void launchPersonWeb(final HomeContent linkEntity, final Void aVoid) {
        HomePersionWebActivity.launch(getContext(), linkEntity.getPeople().getUserId());
    }

    /**
     * Acts only on a non-null result whose state is true; a false state ends here with no action,
     * and a removed ("reject") entry gets a toast saying a deleted post cannot be replied to
     * instead of onReplyClick.
     */
    private void onReplyConfirmed(final int viewCount, final HomeFeedItem feed, final ReplyCheckResult result) {
        if (result != null && result.state) {
            if (!this.expandableTextView.getTag().equals("reject")){
                if (this.elementClickListener != null) {
                    this.elementClickListener.onReplyClick(viewCount, feed);
                }
            }else {
                ToastUtils.show(getContext(), "无法回复被删除的传说");
            }
        }
    }

    /**
     * Converts the verifier's answer into the ReplyCheckResult type used by the reply pipeline and
     * hands it to the waiting subscriber.
     */
    private static void completeWithResult(rx.f_2 subscriber, ReplyVerifyResult result) {
        subscriber.a(new ReplyCheckResult(result.isState(), result.getErrorCode(), result.getMessage()));
    }

    /**
     * Visibility comes from showFollowed; followState 1 shows the already-followed text in grey
     * with no icon, and any other value shows the plus icon with the follow text in the primary
     * colour.
     */
    private void bindFollowButton(final HomeFeedItem feed) {
        followView.setVisibility(showFollowed?VISIBLE:GONE);
        if (feed.getFollowState() == 1) {
            followView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            followView.setText(
                    getResources().getString(R.string.home_person_already_stared));
            followView.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.textcolor_999999));
        } else {
            followView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_plus, 0, 0, 0);
            followView.setText(getResources().getString(R.string.home_person_stared));
            followView.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
    }

    /**
     * sourceType 1 goes to the post detail screen by group and topic; any other value depends on
     * the view tag from bindData, so this must run after a bind: -1 opens the feed detail screen,
     * and any other index opens the image set for that content's images, titled with the bound
     * text.
     */
    public void openDetail(HomeFeedItem feed, boolean isTargetComment) {
        if (feed.getSourceType() == 1) {
            PostDetailsActivity.launch(getContext(), feed.getGroupId(), feed.getTopicId(), true);
        } else {
            int index = Integer.parseInt(getTag().toString());
            if (index == -1) {
                YYWHomeDetailActivityV3.launch(getContext(), feed, false);
            } else {
                HomeImageSetsActivity.launch(getContext(), 2, feed.getTopicId(), feed.getAvatar(), getExpandableTextView().getText().toString(), feed.getImageTotal(), 0, feed.getContents().get(index).getImages());
            }
        }
    }

    /**
     * Read only inside bindData, so changes show up on the next bind; the same holds for
     * setShowFilter and setShowFollowed.
     */
    public void setShowItemHeader(boolean showItemHeader) {
        this.showItemHeader = showItemHeader;
    }

    public void setShowFilter(boolean show){
     this.showFilter=show;
    }

    /**
     * Unlike the visibility flags, the listener is attached immediately and is kept across binds.
     */
    public void setShowFilterListener(final OnClickListener listener){
        if (filterView!=null){
            filterView.setOnClickListener(listener);
        }
    }

    public void setShowFollowed(boolean show){
        this.showFollowed=show;
    }

    /**
     * In every callback, position is the viewCount passed to bindData.
     */
    public interface OnElementClickListener {
        void onReplyClick(int position, HomeFeedItem feed);

        void onMapleClick(int position, View image, HomeFeedItem feed);

        void onImageLongClick(int position, int page, HomeFeedItem feed);

        /**
         * content is "title:url" for links, music and video, and "userName:userId" for person
         * cards.
         */
        void onLinkLongClick(int position, String content, HomeFeedItem feed);

    }
}
