/*
 * Renders one home feed entry inside a vertical LinearLayout: a header with avatar, name and
 * either user id or time, a body built from the item's typed content parts, and a footer with
 * time, like and reply counts. Callers set the display flags, collapsedStatus and an
 * ElementClickListener, then call bind, which resets visibility, clears content, fills the header,
 * walks the parts and fills the footer, in that order. Most click handlers are subscribed once at
 * construction and read the feed, position and listener fields when tapped, so they act on the
 * item bound most recently. Two tags carry state between steps: the expandable text's tag marks
 * rejected content and blocks likes and replies, and the view's own tag records which content part
 * holds an image set for openDetail.
 */
package com.oblefen.androidclient.yywHome.component;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bumptech.glide.i_2;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.d_2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.partner.message.helper.ImageUrlHelper;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.main.common.component.map.activity.DynamicShowMapViewActivity;
import com.oblefen.androidclient.circle.helper.CircleNavigator;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.image.transform.RoundedCornerTransform;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.ImageLoaderUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.yywHome.activity.HomeImageSetsActivity;
import com.oblefen.androidclient.yywHome.activity.HomePersonWebActivity;
import com.main.world.legend.activity.HomeSubjectInfoListActivity;
import com.oblefen.androidclient.yywHome.activity.YYWHomeDetailActivityV3;
import com.oblefen.androidclient.yywHome.helper.HomeImageLoader;
import com.oblefen.androidclient.yywHome.helper.HomeReplySender;
import com.oblefen.androidclient.yywHome.loader.HomeDataLoader;
import com.oblefen.androidclient.yywHome.model.ActionResult;
import com.oblefen.androidclient.yywHome.model.ContentPart;
import com.oblefen.androidclient.yywHome.model.HomeFeedItem;
import com.oblefen.androidclient.yywHome.model.HomeImage;
import com.oblefen.androidclient.yywHome.model.MapLocation;
import com.main.world.circle.model.ReplyListResult;
import com.oblefen.androidclient.yywHome.model.ReplyRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.c.b_2;
import rx.c.f_2;

/**
 * 首页内容。
 */
public class HomeAdapterItemView extends LinearLayout {
    /**
     * Read only in resetVisibility and bindHeader, so a change takes effect at the next bind call.
     */
    private boolean showItemHeader = true;
    private boolean showRightArrow = true;
    /**
     * When true, the reply row and the empty-notices view are shown and the footer and follow icon
     * are hidden during resetVisibility.
     */
    private boolean showReply;
    /**
     * Switches userIdView from the user id to the formatted creation time in bindHeader.
     */
    private boolean showReplyTime;
    private HomeFeedItem feed;
    /**
     * Adapter position from the last bind; passed to every listener callback and used as the key
     * for collapsedStatus.
     */
    private int position;
    /**
     * Pixel size read from R.dimen.home_header_round and passed to RoundedCornerTransform for the
     * avatar.
     */
    private int headerRound;
    /**
     * Shared collapse state handed to expandableText.setTextWithState together with position; it
     * must be set before bind to take part.
     */
    private SparseBooleanArray collapsedStatus;
    /**
     * Receives likes, replies, follows, image long presses and part long presses; every call site
     * checks it for null first.
     */
    public ElementClickListener listener;
    private View headerView, replyView;
    private ImageView avatarView;
    private TextView nameView, userIdView, floorView;
    private ExpandableTextView expandableText;
    private HomeTextView contentText;
    private TextView friendCircleAllText;
    private ShareLinkLayout shareLinkLayout;
    private ShareLinkLayout copyLinkLayout;
    private ShareMusicLinkLayout shareMusicLinkLayout;
    private ShareVideoLinkLayout shareVideoLinkLayout;
    private SharePeopleLayout sharePeopleLayout;
    private TextView addressView;
    private NineGridImageView<HomeImage> imageGrid;
    private View footerLayout;
    private View emptyNoticesView;
    private TextView createTimeView;
    private View mapleButton;
    private ImageView mapleIcon;
    private TextView mapleCountView;
    private TextView replyCountView;
    private TextView originView;
    private ImageView followIcon;
    /**
     * Checked in bindFooter together with a positive floor and a context that is not
     * MainBossActivity.
     */
    private boolean showFloor;

    /**
     * Cell logic for imageGrid, installed through setAdapter for every image part; it reads feed
     * and imageGrid, so it reflects the item bound most recently.
     */
    private d_2<HomeImage> imageAdapter = new d_2<HomeImage>() {

        // Fills one cell from a HomeImage: sets labels when the cell is a DecoratedImageView, then
        // loads either the full URL of a type 3 image on Wi-Fi or a thumbnail sized to the cell.
        @Override
        protected void a(Context context, ImageView imageView, int[] imageViewSize, int position, HomeImage item) {
            // Without a context no labels or image loads are attempted.
            if (getContext() == null) {
                return;
            }

            // Checked once and used both for the label choice and for the URL choice, so both stay
            // consistent.
            boolean isWifi = NetworkUtils.isWifi(context);
            if (imageView instanceof DecoratedImageView) {
                DecoratedImageView dImageView = (DecoratedImageView) imageView;
                dImageView.clearLabels();
                // Picks one base label: GIF for type 3 images off Wi-Fi, LONG when height exceeds
                // twice the width (e.g. 300x700: 700 > 600), otherwise NORMAL.
                dImageView.addLabel(item.getImageType() == 3 && !isWifi ?
                                DecoratedImageView.ImageLabel.GIF :
                                item.getHeight() > item.getWidth() * 2 ?
                                        DecoratedImageView.ImageLabel.LONG :
                                        DecoratedImageView.ImageLabel.NORMAL,
                        "");

                // Count of images beyond the grid's capacity; e.g. with getMaxSize() of 9 and 12
                // images, more is 3 and the cell at index 8 gets a MORE label reading "3".
                int more = feed.getImageCount() - imageGrid.getMaxSize();
                if (position == imageGrid.getMaxSize() - 1 && more > 0) {
                    dImageView.addLabel(DecoratedImageView.ImageLabel.MORE, more + "");
                }
            }

            // The thumbnail URL is the default and also the fallback when the full URL below is
            // empty.
            String imageUrl = ImageLoaderUtils.buildUrl(item.getThumbUrl());
            // Only type 3 images on Wi-Fi load the full URL without a size; every other case loads
            // the thumbnail at the measured cell width and height.
            if (item.getImageType() == 3 && isWifi) {
                // urlType 1 selects getOriginalUrl, any other value selects getUrl.
                String url = item.getUrlType() == 1 ? item.getOriginalUrl() : item.getUrl();
                imageUrl = TextUtils.isEmpty(url) ? imageUrl : ImageLoaderUtils.buildUrl(url);
                HomeImageLoader.load(imageUrl, imageView);
            } else {
                HomeImageLoader.loadWithSize(imageUrl, imageView, imageViewSize[0], imageViewSize[1]);
            }
        }

        // Each cell is a DecoratedImageView so the label code above can add labels; CENTER_CROP
        // fills the cell.
        @Override
        protected ImageView a(Context context) {
            ImageView imageView = new DecoratedImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        // Tap on a cell opens either the post detail or the image set viewer at the tapped index.
        @Override
        protected void a(Context context, ImageView imageView, int index, List<HomeImage> list) {
            // A tap that ClickUtils.isFastClick flags with a 1000 ms window is dropped, so nothing
            // is launched for it.
            if (ClickUtils.isFastClick(1000L)) {
                return;
            }

            HomeImage currentItem = list.get(index);
            // The extra openType 1 and non-null tag conditions keep other last-cell taps on the
            // image set viewer.
            if (imageGrid != null && index == imageGrid.getMaxSize() - 1 && currentItem.getOpenType() == 1 && imageGrid.getTag() != null) {//判断是否是最后一张,并且点击最后一格子时,打开帖子详情
                // The tag was written by bindContent as postId + "_" + userId, e.g. "123_456"
                // gives tags[0] "123" and tags[1] "456".
                String[] tags = imageGrid.getTag().toString().split("_");
                YYWHomeDetailActivityV3.launch(getContext(), tags[0], tags[1]);
            } else {
                // The raw ArrayList cast requires the list passed in to be an ArrayList at
                // runtime.
                HomeImageSetsActivity.launch(getContext(), currentItem.getOpenType(), feed.getPostId(), feed.getAvatarUrl(), getContentString(), feed.getImageCount(), index, (ArrayList) list);
            }

        }

        //图片长按事件
        @Override
        protected boolean b(Context context, ImageView imageView, int index, List<HomeImage> list) {
            // The long press reports this row's position and the feed with the cell index;
            // returning true marks it handled.
            if (listener != null) {
                listener.onImageClick(position, index, feed);
            }
            return true;
        }
    };

    /**
     * All three constructors end in initViews, so child views and click handlers exist before any
     * bind call.
     */
    public HomeAdapterItemView(Context context) {
        super(context);
        initViews();
    }

    public HomeAdapterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeAdapterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        setOrientation(VERTICAL);
        // Read once here because the avatar corner size does not depend on the bound item.
        headerRound = getResources().getDimensionPixelSize(R.dimen.home_header_round);
        // Inflating with this as root attaches the layout's children to this LinearLayout, which
        // the findViewById lookups below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.home_adapter_item_content_view_of_layout, this);

        headerView = findViewById(R.id.item_header_view);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        replyView = findViewById(R.id.rl_reply);
        nameView = (TextView) findViewById(R.id.tv_user_name);
        userIdView = (TextView) findViewById(R.id.tv_user_id);
        floorView = (TextView) findViewById(R.id.tv_floor);

        expandableText = (ExpandableTextView) findViewById(R.id.rl_content_layout);
        contentText = (HomeTextView) findViewById(R.id.tv_content);
        friendCircleAllText = (TextView) findViewById(R.id.tv_friend_circle_all_text);
        imageGrid = (NineGridImageView) findViewById(R.id.hivImage);


        shareLinkLayout = (ShareLinkLayout) findViewById(R.id.shareLinkLayout);
        copyLinkLayout = (ShareLinkLayout) findViewById(R.id.copyLinkLayout);
        shareMusicLinkLayout = (ShareMusicLinkLayout) findViewById(R.id.shareMusicLinkLayout);
        shareVideoLinkLayout = (ShareVideoLinkLayout) findViewById(R.id.shareVideoLinkLayout);
        sharePeopleLayout = (SharePeopleLayout) findViewById(R.id.sharePeopleLayout);


        addressView = (TextView) findViewById(R.id.tv_address);

        footerLayout = findViewById(R.id.footer_layout);
        emptyNoticesView = findViewById(R.id.empty_for_notices);
        createTimeView = (TextView) findViewById(R.id.tv_create_time);
        mapleIcon = (ImageView) findViewById(R.id.img_maple);
        mapleCountView = (TextView) findViewById(R.id.tv_home_mapple);
        replyCountView = (TextView) findViewById(R.id.btn_home_reply);
        mapleButton = findViewById(R.id.btn_maple);
        originView = (TextView) findViewById(R.id.phone_origin);
        followIcon = (ImageView) findViewById(R.id.tv_user_follow);

        // Must run after the lookups above, since it subscribes to clicks on those views.
        bindClickListeners();
    }

    private void bindClickListeners() {

        // Each click stream is throttled so only the first tap within 500 ms is handled.
        RxView.clicks(mapleButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new b_2<Void>() {
            @Override
            public void a(Void aVoid) {
                // Rejected content (tag "reject" from bindContentItems) only shows a toast;
                // otherwise an already liked item (getLiked() == 1) shows a confirmation toast
                // instead of calling the listener.
                if (!expandableText.getTag().equals("reject")) {
                    if (feed != null && feed.getLiked() == 1) {
                        ToastUtils.show(getContext(), getResources().getString(R.string.home_maple_confirm_tip));
                    } else if (listener != null && feed != null) {
                        listener.onMapleClick(position, mapleButton, feed);
                    }
                } else {
                    ToastUtils.show(getContext(), getResources().getString(R.string.home_maple_confirm_delte_tip));
                }
            }
        });

        // Reply tap runs in three stages: decide what to do, turn a check result into an
        // ActionResult, then open replies or show the message.
        RxView.clicks(replyCountView).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .e(new f_2<Void, rx.b_2<ReplyListResult>>() {
                    @Override
                    public rx.b_2<ReplyListResult> a(Void aVoid) {
                        final Account2 userAccount = DiskApplication.getInstance().getAccount();
                        // The owner of the post goes straight to openDetail; a post with replies
                        // skips the server check; only other cases ask HomeDataLoader.checkReply.
                        if (userAccount != null && feed != null && feed.getUserId().equals(userAccount.getUserId())) { // 是自己发的动态，进入详情
                            openDetail(feed);
                        } else if (feed != null && feed.getReplyCount() > 0) { // 有回复时，直接打开。
                            handleReplyClick();
                        } else { // 判读是否能回复。
                            // Only this branch passes a ReplyListResult on to the next stage; a
                            // failed check only prints and toasts, so no later stage runs for it.
                            return rx.b_2.a((rx.b_2.d_2<ReplyListResult>) subscriber ->
                                    new HomeDataLoader(getContext()).checkReply().a(new b_2<ReplyListResult>() {
                                        @Override
                                        public void a(ReplyListResult result) {
                                            subscriber.a(result);
                                        }
                                    }, new b_2<Throwable>() {
                                        @Override
                                        public void a(Throwable throwable) {
                                            throwable.printStackTrace();
                                            ToastUtils.show(getContext(), "网络异常，请重试");
                                        }
                                    }));
                        }
                        // The first two branches already acted on the tap and reach this same
                        // final return as the no-result case.
                        return rx.b_2.a();
                    }
                })
                .e(new f_2<ReplyListResult, rx.b_2<ActionResult>>() {
                    @Override
                    public rx.b_2<ActionResult> a(final ReplyListResult listResult) {
                        // A null result reaches the final return without building an ActionResult.
                        if (listResult != null) {
                            // A false state is sent through HomeReplySender with its code, message
                            // and extra, and the sender's reply becomes the ActionResult.
                            if (!listResult.isState()) {
                                return rx.b_2.a((rx.b_2.d_2<ActionResult>) subscriber -> {
                                    ReplyRequest request = new ReplyRequest(listResult.isState(), listResult.getCode(), listResult.getMessage());
                                    request.setExtra(listResult.getExtra());
                                    HomeReplySender.send(getContext(), request,
                                            result -> subscriber.a(new ActionResult(result.isState(), result.getCode(), result.getMessage())));
                                });

                            } else {
                                // A true state is converted directly, so the last stage opens
                                // replies.
                                return rx.b_2.b(new ActionResult(listResult.isState(), listResult.getCode(), listResult.getMessage()));
                            }
                        }
                        return rx.b_2.a();
                    }
                })
                .a(new b_2<ActionResult>() {
                    @Override
                    public void a(ActionResult r) {
                        // Success goes through handleReplyClick, which still refuses rejected
                        // content.
                        if (r != null && r.state) {
                            handleReplyClick();
                        } else {
                            // Any unsuccessful result shows its message as a toast.
                            ToastUtils.show(getContext(), r.message);
                        }
                    }
                }, new b_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) {
                        // Errors reaching this subscriber are only printed; no toast is shown.
                        throwable.printStackTrace();
                    }
                });
        RxView.clicks(avatarView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new b_2<Void>() {
            @Override
            public void a(Void aVoid) {
                // Only the avatar checks the network before opening the person page; the name and
                // id clicks below do not.
                if (NetworkUtils.isNetworkUnavailable()) {
                    ToastUtils.show(getContext(), "网络异常，请重试");
                    return;
                }
                if (feed != null) {
                    HomePersonWebActivity.launch(getContext(), feed.getUserId());
                }
            }
        });
        // Name and id taps open the same person page as the avatar, keyed by feed.getUserId().
        RxView.clicks(nameView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new b_2<Void>() {
            @Override
            public void a(Void aVoid) {
                if (feed != null) {
                    HomePersonWebActivity.launch(getContext(), feed.getUserId());
                }
            }
        });
        RxView.clicks(userIdView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new b_2<Void>() {
            @Override
            public void a(Void aVoid) {
                if (feed != null) {
                    HomePersonWebActivity.launch(getContext(), feed.getUserId());
                }
            }
        });
        //关注按钮
        RxView.clicks(followIcon).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new b_2<Void>() {
            @Override
            public void a(Void aVoid) {
                // Follow taps are forwarded with the feed only; no position is passed.
                if (listener != null && feed != null) {
                    listener.onFollowClick(feed);
                }
            }
        });
    }

    /**
     * Shared by the reply stream; the reject tag wins over any listener, so deleted content shows
     * a toast instead of onReplyClick.
     */
    private void handleReplyClick() {
        if (expandableText != null && !expandableText.getTag().equals("reject")) {
            if (listener != null && feed != null) {
                listener.onReplyClick(position, feed);
            }
        } else {
            ToastUtils.show(getContext(), "无法回复被删除的传说");
        }
    }

    /**
     * 是否显示回复楼层
     */
    public void setShowFloor(boolean showFloor) {
        // Read in bindFooter, so it applies at the next bind.
        this.showFloor = showFloor;
    }

    /**
     * Steps run in this order because bindFooter reads the reject tag that bindContentItems
     * writes, and bindContentItems overrides visibilities that resetVisibility sets.
     */
    public void bind(final HomeFeedItem item, int position) {
        feed = item;
        this.position = position;
        // -1 means no image set part; bindContentItems overwrites it with the part index for a
        // type 2 part, so a value from an earlier bind does not remain.
        setTag(-1);
        // Every content view starts hidden so only parts present in this item become visible.
        resetVisibility();
        bindContent(item, position);
        bindHeader(item);
        bindContentItems(item, position);
        bindFooter(item);
    }

    /**
     * The address is hidden through its parent view, matching case 6 which shows that parent.
     */
    private void resetVisibility() {
        expandableText.setVisibility(GONE);
        shareLinkLayout.setVisibility(GONE);
        copyLinkLayout.setVisibility(GONE);
        imageGrid.setVisibility(GONE);
        ((View) addressView.getParent()).setVisibility(GONE);
        shareMusicLinkLayout.setVisibility(GONE);
        shareVideoLinkLayout.setVisibility(GONE);
        sharePeopleLayout.setVisibility(GONE);
        originView.setVisibility(GONE);
        friendCircleAllText.setVisibility(GONE);

        // Header, reply row, follow icon, footer and empty notices follow the current flags; case
        // 9 can still hide the footer afterwards.
        headerView.setVisibility(showItemHeader ? VISIBLE : GONE);
        replyView.setVisibility(showReply ? VISIBLE : GONE);
        // The follow icon needs showReply false and showRightArrow true; any other combination
        // hides it.
        followIcon.setVisibility(showReply ? View.GONE : (showRightArrow ? View.VISIBLE : View.GONE));
        footerLayout.setVisibility(showReply ? GONE : VISIBLE);
        emptyNoticesView.setVisibility(showReply ? VISIBLE : GONE);
    }

    /**
     * 重置主要的Content里的view状态，TextView 和 ImageGrid
     */
    private void bindContent(HomeFeedItem item, int position) {
        // Clearing the tag drops a "reject" mark from an earlier bind before case 10 can set it
        // again.
        expandableText.setTag("");
        expandableText.setTextWithState("", collapsedStatus, position);
        // Read back when the last grid cell is tapped to open the post detail.
        imageGrid.setTag(item.getPostId() + "_" + item.getUserId());
        contentText.setText("");
        // Both colours are reset because case 10 and bindFooter change them for some items only.
        contentText.setTextColor(ContextCompat.getColor(getContext(), R.color.item_title_color));
        mapleCountView.setTextColor(ContextCompat.getColor(getContext(), R.color.item_info_color));
    }

    /**
     * 绑定头部数据
     */
    private void bindHeader(HomeFeedItem item) {
        // With the header hidden the avatar, name and id are left as they were.
        if (!showItemHeader) {
            return;
        }

        // An empty avatar URL or missing context shows face_default instead of loading.
        if (TextUtils.isEmpty(item.getAvatarUrl()) || getContext() == null) {
            avatarView.setImageResource(R.drawable.face_default);
        } else {
            // Loads the URL resolved by ImageUrlHelper into avatarView with a
            // RoundedCornerTransform using headerRound.
            i_2.b(getContext())
                    .a(ImageUrlHelper.getInstance().getUrl(item.getAvatarUrl()))
                    .a(new com.bumptech.glide.load.g_2[]{new RoundedCornerTransform(getContext(), headerRound, 0)})
                    .b(R.drawable.face_default)
                    .a(new com.bumptech.glide.h.c_2(item.getAvatarUrl()))
                    .a(com.bumptech.glide.load.b.b_2.SOURCE)
                    .d()
                    .a(avatarView);
        }

        nameView.setText(item.getUserName());

        // 显示楼层时间。
        if (showReplyTime) {
            // The creation time is multiplied by 1000 as a long before formatting, e.g. 1700000000
            // becomes 1700000000000.
            userIdView.setText(TimeFormatter.getInstance().formatTime(item.getCreateTime() * 1000L));
        } else {
            userIdView.setText(item.getUserId());
        }
    }

    /**
     * 绑定显示列表数据 , 这里显示为全部类型的View，根据数据显示隐藏
     */
    private void bindContentItems(HomeFeedItem item, int position) {
        // Parts are handled in list order; a later part of the same kind overwrites the views set
        // by an earlier one.
        List<ContentPart> items = item.getContentParts();
        // Part types with no case here are ignored.
        for (int index = 0; index < items.size(); index++) {
            ContentPart part = items.get(index);
            switch (part.getType()) {
                case 0:
                    // An empty text part leaves expandableText hidden.
                    if (!TextUtils.isEmpty(part.getText())) {
                        // getMore() == 1 turns on the "more" display; any other value turns it
                        // off.
                        expandableText.setMoreText(part.getMore() == 1);
                        expandableText.setVisibility(VISIBLE);
                        expandableText.setTextWithState(part.getDisplayText(), collapsedStatus, position);
                        contentText.setText(part.getDisplayText());
                    }
                    break;
                case 4:
                    shareMusicLinkLayout.setVisibility(VISIBLE);
                    shareMusicLinkLayout.bindMusicLink(part.getMusic(), item.getPostId(), item.getUserId());
                    shareMusicLinkLayout.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (listener != null) {
                                // Part long presses report item.getId(), not the post id.
                                listener.onItemLongClick(position, item.getId(), item);
                            }
                            return true;
                        }
                    });
                    break;
                case 3:
                    shareVideoLinkLayout.setVisibility(VISIBLE);
                    shareVideoLinkLayout.bindVideoLink(part.getVideo(), item.getPostId(), item.getUserId());
                    shareVideoLinkLayout.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (listener != null) {
                                listener.onItemLongClick(position, item.getId(), item);
                            }
                            return true;
                        }
                    });
                    break;
                case 5:
                case 7:
                    shareLinkLayout.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (listener != null) {
                                listener.onItemLongClick(position, item.getId(), item);
                            }
                            return true;
                        }
                    });
                    shareLinkLayout.setVisibility(VISIBLE);
                    shareLinkLayout.bindLink(part.getLink(), item.getPostId(), item.getUserId());
                    break;
                case 1:
                case 2:
                    // Only type 2 records its index, e.g. parts [text, images] give a view tag of
                    // 1, which openDetail uses to pick that part's images.
                    if (part.getType() == 2) {
                        setTag(index);
                    }
                    imageGrid.setVisibility(VISIBLE);
                    // The same imageAdapter is reused; getDisplayMode() is passed through to
                    // imageGrid with the images.
                    imageGrid.setAdapter(imageAdapter);
                    imageGrid.a(part.getImages(), part.getDisplayMode());

                    break;
                case 6: {
                    // The map launch uses this part's address, latitude, longitude and location
                    // name.
                    MapLocation location = part.getLocation();
                    ((View) addressView.getParent()).setVisibility(VISIBLE);
                    addressView.setText(location.getAddress());
                    //点击事件
                    RxView.clicks(addressView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new b_2<Void>() {
                        @Override
                        public void a(Void aVoid) {
                            // Passes an empty first argument along with the address and
                            // coordinates.
                            DynamicShowMapViewActivity.launch(getContext(), "", location.getAddress(), location.getLatitude(), location.getLongitude(), location.getLocationName());
                        }
                    });
                    break;
                }
                case 9:
                    // Hides the footer that resetVisibility showed for this item.
                    footerLayout.setVisibility(GONE);
                    break;
                case 10:
                    // Rejected content never shows the "all text" view or the "more" option.
                    friendCircleAllText.setVisibility(GONE);
                    expandableText.setMoreText(false);
                    if (!TextUtils.isEmpty(part.getText())) {
                        expandableText.setVisibility(VISIBLE);
                        contentText.setText(part.getText());
                        // Rejected text is drawn in a fixed colour; bindContent restores
                        // item_title_color on the next bind.
                        contentText.setTextColor(Color.parseColor("#c3c3c3"));
                        // This mark blocks likes and replies and keeps bindFooter from showing the
                        // liked icon.
                        expandableText.setTag("reject");
                    }
                    break;
                case 13:
                    copyLinkLayout.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (listener != null) {
                                listener.onItemLongClick(position, item.getId(), item);
                            }
                            return true;
                        }
                    });
                    copyLinkLayout.setVisibility(VISIBLE);
                    // Unlike the share link, the copy link also passes subject id and subject
                    // type.
                    copyLinkLayout.bindLinkWithOptions(part.getLink(), item.getPostId(), item.getUserId(), item.getSubjectId(), item.getSubjectType());
                    break;
                case 14:
                    sharePeopleLayout.setVisibility(VISIBLE);
                    sharePeopleLayout.setData(part.getPeople());
                    sharePeopleLayout.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (listener != null) {
                                listener.onItemLongClick(position, item.getId(), item);
                            }
                            return true;
                        }
                    });
                    //点击事件
                    RxView.clicks(sharePeopleLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new b_2<Void>() {
                        @Override
                        public void a(Void aVoid) {
                            // Taps open the shared person's page, not the poster's.
                            HomePersonWebActivity.launch(getContext(), part.getPeople().getUserId());
                        }
                    });
                    break;
                case 16:
                    originView.setVisibility(VISIBLE);
                    // The part text is inserted into the home_origin_other string.
                    originView.setText(getContext().getString(R.string.home_origin_other,part.getText()));
                    break;
            }
        }
    }

    /**
     * 绑定底部的 操作栏
     */
    private void bindFooter(HomeFeedItem item) {
        // Same seconds-times-1000 scaling as the header time.
        createTimeView.setText(TimeFormatter.getInstance().formatTime(item.getCreateTime() * 1000L));

        // The liked icon and accent colour appear only for getLiked() == 1 on content that is not
        // rejected.
        if (item.getLiked() == 1 && !expandableText.getTag().equals("reject")) {
            mapleIcon.setImageResource(R.mipmap.home_liked);
            mapleCountView.setTextColor(Color.parseColor("#F59600"));
        } else {
            mapleIcon.setImageResource(R.mipmap.home_like);
        }
        // Counts of zero or below show empty text instead of a number; replies below follow the
        // same rule.
        if (item.getLikeCount() > 0) {
            mapleCountView.setText(String.valueOf(item.getLikeCount()));
        } else {
            mapleCountView.setText("");
        }

        if (item.getReplyCount() > 0) {
            replyCountView.setText(String.valueOf(item.getReplyCount()));
        } else {
            replyCountView.setText("");
        }

        // The floor label needs a positive floor, showFloor true and a context that is not
        // MainBossActivity.
        if (item.getFloor() > 0 && !( getContext() instanceof MainBossActivity) && showFloor) {
            floorView.setVisibility(VISIBLE);
            floorView.setText(item.getFloorText());
        } else {
            floorView.setVisibility(GONE);
        }


    }

    /**
     * Callbacks for taps and long presses inside the item; each is called only when a listener is
     * set.
     */
    public static interface ElementClickListener {
        /**
         * Called from the image grid's long-press handler with the cell index.
         */
        void onImageClick(int position, int imageIndex, HomeFeedItem feed);

        void onMapleClick(int position, View view, HomeFeedItem feed);

        void onReplyClick(int position, HomeFeedItem feed);
        void onItemLongClick(int position, String id, HomeFeedItem feed);
        void onFollowClick(HomeFeedItem feed);
    }

    /**
     * Read in resetVisibility, so it applies at the next bind.
     */
    public void setShowRightArrow(boolean show) {
        showRightArrow = show;
    }

    public void setShowItemHeader(boolean header) {
        showItemHeader = header;
    }

    /**
     * Also read in resetVisibility; it affects the reply row, follow icon, footer and
     * empty-notices view.
     */
    public void setShowReply(boolean reply) {
        showReply = reply;
    }

    public void setShowReplyTime(boolean record) {
        showReplyTime = record;
    }

    /**
     * 设置楼层回复的点击listener。
     */
    public void setReplyListener(OnClickListener listener) {
        // The reply row is visible only when showReply was true at the last bind.
        if (replyView != null) {
            replyView.setOnClickListener(listener);
        }
    }

    /**
     * 设置action操作按钮可见性，包括点赞，传说按钮。
     */
    public void setActionsVisible(boolean visible) {
        // Not touched by bind, so the chosen visibility persists across binds.
        if (mapleButton != null) {//点赞按钮
            mapleButton.setVisibility(visible ? VISIBLE : GONE);
        }

        if (replyCountView != null) {//传说按钮
            replyCountView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Exposes the text view whose tag holds the reject mark.
     */
    public ExpandableTextView getExpandableTextView() {
        return expandableText;
    }

    /**
     * The array is shared, not copied; it is used at the next bind.
     */
    public void setCollapsedStatus(SparseBooleanArray collapsedStatus) {
        this.collapsedStatus = collapsedStatus;
    }

    /**
     * Used by all click paths, including reply taps that pass the server check.
     */
    public void setOnElementClick(ElementClickListener listener) {
        this.listener = listener;
    }

    public void openDetail(HomeFeedItem item) {
        // Circle posts (sourceType 1) go to CircleNavigator; all others use the view tag set
        // during bind.
        if (item.getSourceType() == 1) {
            CircleNavigator.open(getContext(), item.getCircleId(), item.getPostId(), true);
        } else {// 打开普通传说（图片组，分享内容）
            // Requires bind to have run, since the parsed tag is -1 or a part index written there.
            int boundImageIndex = Integer.parseInt(getTag().toString());
            // -1 means the item had no type 2 part, so the post detail opens.
            if (boundImageIndex == -1) { // 点击的不是图片组,直接打开详情
                // Inside HomeSubjectInfoListActivity the detail is opened by subject id, post id
                // and subject type; elsewhere the whole item is passed.
                if (getContext() instanceof HomeSubjectInfoListActivity) {
                    YYWHomeDetailActivityV3.launch(getContext(), item.getSubjectId(), item.getPostId(), item.getSubjectType());
                } else {
                    YYWHomeDetailActivityV3.launch(getContext(), item,false);
                }
            } else { // 打开图片组浏览窗口
                // Opens the viewer in mode 2 at index 0 with the images of the part whose index
                // was stored in the tag.
                HomeImageSetsActivity.launch(getContext(), 2, item.getPostId(), item.getAvatarUrl(), getContentString(), item.getImageCount(), 0,
                        item.getContentParts().get(boundImageIndex).getImages());
            }
        }
    }

    private String getContentString() {
        // Returns an empty string when the text view or its text is null, so callers get a
        // non-null string.
        return expandableText != null && expandableText.getText() != null ? expandableText.getText().toString() : "";
    }
}
