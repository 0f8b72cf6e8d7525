/*
 * Builds the header of one post's detail screen from a DynamicModel: the author's avatar and name,
 * the text or rich text, the picture grid, the shared-link card, the timestamp, the delete and
 * retry controls, and the grid of users who liked the post. setMode must run before any other
 * method that reads the model. It stores the model and replaces null like and comment lists with
 * empty ones, which getLikeCount, updateLikeState and toggleLike rely on. Taps on child views go
 * through onClick to an OnDetailHeaderClickListener, and nothing is reported while that listener
 * or the model is unset. The like button plays a scale animation and then collapses the slide-out
 * control panel, whose open state is tracked in expandedView.
 */
package com.main.world.dynamic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.main.common.utils.AnimUtils;
import com.main.common.utils.NetworkUtils2;
import com.main.common.utils.StringUtils;
import com.main.common.utils.TimeUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.FriendCircleShareLinkRelateveLayout;
import com.main.common.view.LinearLayoutGridView;
import com.main.common.view.NonScrollableGridView;
import com.main.world.dynamic.adapter.DynamicLikeAdapter;
import com.main.world.dynamic.model.CommentModel;
import com.main.world.dynamic.model.DynamicModel;
import com.main.world.dynamic.model.TextFormatter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class DynamicDetailHeader extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
    private ImageView avatar;
    private TextView userName;
    private DynamicTextView contentText;
    private TextView shareText;

    private View textContentLayout;
    private LinearLayoutGridView picGrid;

    private ImageView shareImage;
    private FriendCircleShareLinkRelateveLayout shareLayout;
    private TextView commentTimeText;
    private NonScrollableGridView likeGrid;

    private TextView picCountText;

    private DisplayImageOptions displayOptions;

    private DynamicModel model;
    private DynamicLikeAdapter likeAdapter;

    private ScaleAnimation likeScaleAnim;
    private ImageView likeAnimImage;
    private View likeDivider;
    private TextView likeText;
    private TextView shareConfirmText;
    private View likeRootLayout;
    private View controlLayout;
    /**
     * False while the like scale animation is running. A second tap in that window cancels the
     * animation and widens the control panel instead of sending another like.
     */
    private boolean likeReady = true;
    /**
     * Set to the control panel by showControlLayout and cleared only when the hide animation
     * finishes, so a toggle tap made while it is hiding still sees it set and calls hide again.
     */
    private View expandedView = null;

    private OnDetailHeaderClickListener clickListener;

    public DynamicDetailHeader(Context context) {
        super(context);
        initViews();
    }

    public DynamicDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DynamicDetailHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Receives user actions from the header. onLikeClick is given the like state from before the
     * tap, because the header does not flip the state itself on that path.
     */
    public static interface OnDetailHeaderClickListener {
        void onLikeClick(String rowId, boolean like);

        void onUserClick(String userId);

        void onPicClick(String picIds, String selectedPicId, String feedId);

        void onCommentClick();

        void onSendFailRetry(String content, long sendTime);

        void onDeleteClick(String rowId);

        void onContentLongClick();
    }

    /**
     * Inflates the layout into this view and wires the listeners that do not depend on data. The
     * send-fail and delete views get their listeners later, in setMode, and only when they are
     * shown.
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_dynamic_detail_header, this);

        findViewById(R.id.dynamic_detail_personal_main_page).setOnClickListener(this);
        avatar = (ImageView) findViewById(R.id.dynamic_detail_user_pic);
        avatar.setOnClickListener(this);
        userName = (TextView) findViewById(R.id.dynamic_user_name);
        userName.setOnClickListener(this);

        // dynamic text content
        contentText = (DynamicTextView) findViewById(R.id.dynamic_content);
        textContentLayout = findViewById(R.id.text_content);
        textContentLayout.setOnLongClickListener(this);

        // dynamic images
        picGrid = (LinearLayoutGridView) findViewById(R.id.dynamic_detail_pic);
        picGrid.setOnClickListener(this);

        picCountText = (TextView) findViewById(R.id.pic_total_img);

        likeGrid = (NonScrollableGridView) findViewById(R.id.like_array);

        likeDivider = findViewById(R.id.like_root_layout_show_diver);

        findViewById(R.id.friend_circle_control_button).setOnClickListener(this);
        controlLayout = findViewById(R.id.friend_circle_control_layout);
        likeText = (TextView) findViewById(R.id.friend_circle_like_text);

        // 点赞按钮
        findViewById(R.id.dynamic_detail_like_button).setOnClickListener(this);
        likeRootLayout = findViewById(R.id.like_root_layout);

        // 评论按钮
        findViewById(R.id.dynamic_item_comment_layout).setOnClickListener(this);

        likeAnimImage = (ImageView) findViewById(R.id.img_anim_like_img);

        shareText = (TextView) findViewById(R.id.tv_share_friend_text);
        shareLayout = (FriendCircleShareLinkRelateveLayout) findViewById(R.id.layout_share_friend_layout);
        shareImage = (ImageView) findViewById(R.id.ig_friend_circle_share_link_img);
        shareConfirmText = (TextView) findViewById(R.id.tv_friend_circle_share_link_confirm);
        commentTimeText = (TextView) findViewById(R.id.comment_time);

        // Avatar loading options use the same placeholder drawable twice and decode to RGB_565,
        // which takes two bytes per pixel instead of four.
        displayOptions = new DisplayImageOptions.Builder()
                .c(R.drawable.face_default)
                .d(R.drawable.face_default)
                .b(true)
                .c(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Grows the like icon from 1x to 1.5x about its own centre over 280 ms. onClick attaches
        // the end listener each time it starts the animation.
        likeScaleAnim = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        likeScaleAnim.setDuration(280);
    }

    public int getUserID() {
        // Needs setMode to have run first, because model is null until then.
        return model.getUserId();
    }

    public void setMode(DynamicModel model) {
        this.model = model;

        // The retry indicator is shown only for a post that has no server row id and whose send
        // failed.
        if (this.model.getRowId() == null && this.model.isSendFailed()) {
            findViewById(R.id.dynamic_send_fail).setVisibility(View.VISIBLE);
            findViewById(R.id.dynamic_send_fail).setOnClickListener(this);
        }

        // Compares the author id, as a string, with the signed-in account's id. For the user's own
        // posts, the name and avatar come from the account. For other authors, only the avatar is
        // loaded here, and the name is left to setUserName.
        if (String.valueOf(this.model.getUserId()).equals(DiskApplication.getInstance().getAccount().getUserId())) {
            userName.setText(DiskApplication.getInstance().getAccount().getUserName());
            ImageLoader.getInstance().displayImage(DiskApplication.getInstance().getAccount().getAvatarUrl(), avatar, displayOptions);
        } else {
            ImageLoader.getInstance().displayImage(model.getUserAvatar(), avatar, displayOptions);
        }

        // The total-count badge appears only above nine pictures. For example, 12 pictures formats
        // pic_total_count with 12.
        if (model.getPicCount() > 9) {
            picCountText.setVisibility(View.VISIBLE);
            picCountText.setText(String.format(getResources().getString(R.string.pic_total_count), model.getPicCount()));
        } else {
            picCountText.setVisibility(View.GONE);
        }

        // pic data
        if (model.getPicList() != null && model.getPicList().size() > 0) {// pic
            picGrid.setVisibility(View.VISIBLE);
            // The grid is tagged with the row id and capped at the model's total picture count,
            // which can exceed the size of the list it is given.
            picGrid.setTag(model.getRowId());
            picGrid.setMaxCount(model.getPicCount());
            picGrid.setList(model.getPicList());
        } else {
            picGrid.setVisibility(View.GONE);
        }
        // The raw time value is parsed and then reformatted through the shared TimeUtils instance.
        commentTimeText.setText(TimeUtils.getInstance().format(TimeUtils.getInstance().parse(this.model.getTime())));
        // Types 109 and 401 show the share card. For 109, the label depends on whether the share
        // URL contains a fixed path fragment. For 401, the label is always dynamic_long_share.
        if (model.getType() == 109 || model.getType() == 401) {// share link
            shareLayout.setVisibility(View.VISIBLE);
            shareConfirmText.setVisibility(View.VISIBLE);
            if (model.getType() == 109)
                shareConfirmText.setText(model.getShareUrl().contains("app.example/lb") ? R.string.dynamic_lb_share : R.string.dynamic_link_share);
            else
                shareConfirmText.setText(R.string.dynamic_long_share);
            // Turns the "&amp;" entity back into "&" before Html.fromHtml; for example, "A &amp;
            // B" becomes "A & B".
            String linkText = model.getShareTitle().contains("&amp;") ? model.getShareTitle().replaceAll("&amp;", "&") : model.getShareTitle();
            // For type 109 with non-empty content, the title is shown as is. In every other case,
            // a title that is blank after trimming is replaced by the dynamic_show_detail text.
            if (model.getType() == 109 && !"".equals(model.getContent())) {
                shareText.setText(Html.fromHtml(linkText));
            } else
                shareText.setText(Html.fromHtml("".equals(model.getShareTitle().trim()) ? getContext().getString(R.string.dynamic_show_detail) : linkText));

            // A null or empty share image falls back to the built-in link icon, and only a
            // non-empty URL is loaded. That load uses its own options, with the loading colour as
            // placeholder and exact scaling.
            if (model.getShareImage() == null) {
                shareImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_circle_sharelink));
            } else if (!"".equals(model.getShareImage())) {
                ImageLoader.getInstance().displayImage(model.getShareImage(), shareImage, new DisplayImageOptions.Builder()
                        .c(R.drawable.friend_loading_color).imageScaleType(ImageScaleType.EXACTLY)
                        .d(R.drawable.friend_loading_color).b(true).c(true).bitmapConfig(Bitmap.Config.RGB_565).build());
            } else {
                shareImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_friend_circle_sharelink));
            }
            // The share layout gets the URL, the row id, a flag that is true only for type 401,
            // and the image URL, which may be null.
            shareLayout.setShareLink(model.getShareUrl(), model.getRowId(), model.getType() == 401, model.getShareImage());
        } else {
            shareLayout.setVisibility(View.GONE);
            shareConfirmText.setVisibility(View.GONE);
        }

        // Rich text is used unless the type is 401, and a positive deleted count replaces it with
        // a placeholder. This branch leaves the visibility of the text block unchanged.
        if (model.isRichText() && model.getType() != 401) {
            if (model.getDeleted() > 0) {
                contentText.setText(R.string.dynamic_has_deleted);
            } else
                contentText.setText(new TextFormatter().format(model.getRichText()));
        } else {
            // For plain content, a deleted post shows the placeholder. Otherwise, the text block
            // is hidden when the content is empty or the type is 401.
            if (model.getDeleted() > 0) {
                contentText.setText(R.string.dynamic_has_deleted);
            } else if (!StringUtils.isEmpty(model.getContent()) && model.getType() != 401) {// text
                textContentLayout.setVisibility(View.VISIBLE);
                contentText.setText(new TextFormatter().format(model.getContent() == null ? "" : model.getContent()));
            } else {
                textContentLayout.setVisibility(View.GONE);
            }
        }
        // The delete button appears for the user's own posts or for failed sends, and only when
        // the post is not deleted. INVISIBLE keeps the button's space in the layout, unlike GONE.
        if ((model.getUserId() == Integer.parseInt(DiskApplication.getInstance().getAccount().getUserId()) || model.isSendFailed()) && model.getDeleted() == 0) {
            findViewById(R.id.friend_circle_delete_by_self).setVisibility(VISIBLE);
            findViewById(R.id.friend_circle_delete_by_self).setOnClickListener(this);
        } else
            findViewById(R.id.friend_circle_delete_by_self).setVisibility(INVISIBLE);
        // Replaces null lists with empty ones, so the later size calls in this class can run
        // without a null check.
        if (model.getLikeList() == null) model.setLikeList(new ArrayList<DynamicModel.DynamicLike>());
        if (model.getCommentModel() == null) {
            CommentModel commentModel = new CommentModel();
            commentModel.setCommentList(new ArrayList<CommentModel.DynamicComment>());
            model.setCommentModel(commentModel);
        }
        // A new adapter is built over the model's like list on every setMode, so toggleLike edits
        // whatever that call set up.
        likeAdapter = new DynamicLikeAdapter(getContext(), model.getLikeList());
        likeGrid.setAdapter(likeAdapter);

        if (model.getLikeList() != null && model.getLikeList().size() > 0) {
            likeRootLayout.setVisibility(VISIBLE);
        } else
            likeRootLayout.setVisibility(GONE);

        // The icon reflects the current like state; onClick later switches it to the predicted
        // state after a like request.
        likeAnimImage.setImageResource(model.isLiked() ? R.mipmap.ic_friend_circle_control_layout_like_full : R.mipmap.ic_friend_circle_control_layout_like_white);
    }

    public int getLikeCount() {
        return model.getLikeList().size();
    }

    /**
     * The label reads "cancel" when the post is liked. The divider gets the list background only
     * when there is at least one comment and at least one like; otherwise its colour is set to 0,
     * which is fully transparent.
     */
    public void updateLikeState() {
        likeText.setText(model.isLiked() ? R.string.cancel : R.string.friend_circle_like);
        if (model.getCommentModel().getCommentList().size() > 0 && model.getLikeList().size() > 0) {
            likeDivider.setBackgroundResource(R.drawable.bg_friend_circle_like_list);
        } else
            likeDivider.setBackgroundColor(0);
    }

    public void setUserAvatar(String imgUrl) {
        ImageLoader.getInstance().displayImage(imgUrl, avatar, displayOptions);
    }

    public void setUserName(String userName) {
        this.userName.setText(userName);
    }

    public void setContent(CharSequence content) {
        contentText.setText(content);
    }

    public String getContent() {
        return contentText.getText().toString();
    }

    /**
     * Flips the liked flag. If the post was liked, it removes the first adapter entry whose user
     * id equals mModel's; otherwise it appends mModel. An index of 0 keeps the divider
     * transparent. Returns the remaining count; for example, a post liked by three users including
     * this one returns 2.
     */
    public int toggleLike(DynamicModel.DynamicLike mModel, int index) {
        if (model.isLiked()) {
            for (int i = 0; i < likeAdapter.getCount(); i++) {
                if (likeAdapter.getItem(i).getUserId().equals(mModel.getUserId())) {
                    likeAdapter.remove(likeAdapter.getItem(i));
                    break;
                }
            }
            model.setLiked(false);
        } else {
            model.setLiked(true);
            likeAdapter.add(mModel);
        }
        likeText.setText(model.isLiked() ? R.string.cancel : R.string.friend_circle_like);
        if (likeAdapter.getCount() > 0) {
            likeRootLayout.setVisibility(VISIBLE);
            if (index == 0)
                likeDivider.setBackgroundResource(R.drawable.transparent);
            else
                likeDivider.setBackgroundResource(R.drawable.bg_friend_circle_like_list);
        } else {
            likeRootLayout.setVisibility(GONE);
            likeDivider.setBackgroundResource(R.drawable.transparent);
        }
        return likeAdapter.getCount();
    }

    @Override
    public void onClick(View v) {
        // Any tap before a listener and a model are set is ignored.
        if (clickListener == null || model == null)
            return;
        switch (v.getId()) {
            case R.id.friend_circle_delete_by_self:
                clickListener.onDeleteClick(model.getRowId());
                break;
            case R.id.dynamic_send_fail:
                // Hides the retry indicator before reporting, so one tap triggers only one retry.
                v.setVisibility(View.GONE);
                clickListener.onSendFailRetry(model.getContent(), model.getSendTime());
                break;
            case R.id.dynamic_detail_like_button:
                // A tap during the animation resets the flag, stops the animation and widens the
                // panel without calling expandControls' state, leaving expandedView untouched.
                if (!likeReady) {
                    likeReady = true;
                    likeScaleAnim.cancel();
                    expandControls();
                    return;
                }
                likeReady = false;
                likeAnimImage.startAnimation(likeScaleAnim);
                likeScaleAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        likeReady = true;
                        hideControlLayout();
                    }
                });
                // When offline, a toast is shown and no like is reported, but the animation has
                // already started and will still collapse the panel.
                if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                    ToastUtils.show(getContext(), getResources().getString(R.string.network_exception));
                    return;
                }
                clickListener.onLikeClick(model.getRowId(), model.isLiked());
                // the like state is toggled by the listener afterwards, so show the upcoming state
                likeAnimImage.setImageResource(!model.isLiked() ? R.mipmap.ic_friend_circle_control_layout_like_full : R.mipmap.ic_friend_circle_control_layout_like_white);
                break;
            case R.id.dynamic_item_comment_layout:
                // Collapses the panel first, then reports the comment tap.
                hideControlLayout();
                clickListener.onCommentClick();
                break;
            case R.id.dynamic_detail_user_pic:
            case R.id.dynamic_user_name:
                clickListener.onUserClick(String.valueOf(model.getUserId()));
                break;
            case R.id.dynamic_detail_pic:
                // Reports the model's own picture info, whatever cell of the grid received the
                // tap.
                clickListener.onPicClick(model.getPicInfo().getPicIds(), model.getPicInfo().getSelectedPicId(), model.getPicInfo().getFeedId());
                break;
            case R.id.friend_circle_control_button:
                // Toggles the panel based on expandedView, so the panel counts as open until its
                // hide animation ends.
                if (expandedView == null)
                    showControlLayout();
                else
                    hideControlLayout();
                break;
        }
    }

    public void expandControls() {
        // Widens the panel to 180 dp, converted to pixels. Unlike showControlLayout, it does not
        // set expandedView, so a following toggle tap opens the panel again rather than hiding it.
        int toXDelta = NetworkUtils2.dipToPx(getContext(), 180.0F);
        Animator animator = AnimUtils.createWidthAnimator(controlLayout, toXDelta, null);
        animator.start();
    }

    /**
     * Records the panel as open before animating it to 180 dp; on a screen with density 2, that is
     * 360 px.
     */
    public void showControlLayout() {
        expandedView = controlLayout;
        int toXDelta = NetworkUtils2.dipToPx(getContext(), 180.0F);
        Animator animator = AnimUtils.createWidthAnimator(expandedView, toXDelta, null);
        animator.start();
    }

    /**
     * Does nothing when no panel is recorded as open. Otherwise it animates the width to 0 and
     * clears expandedView only once that animation ends.
     */
    public void hideControlLayout() {
        if (expandedView != null) {
            int toXDelta = 0;
            Animator animator = AnimUtils.createWidthAnimator(expandedView, toXDelta, null);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    expandedView = null;
                }
            });
            animator.start();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (clickListener != null) {
            clickListener.onContentLongClick();
        }
        // Returning false reports the long click as not consumed.
        return false;
    }

    public void setOnDetailHeaderClickListener(OnDetailHeaderClickListener listener) {
        clickListener = listener;
    }

}
