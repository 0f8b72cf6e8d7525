/*
 * Collects options for a PostMoreMenu and hands the whole builder to that menu's constructor in
 * build(). Callers create it with an Activity and an optional style number, then chain setters
 * that each store one or two values and return this, and finish with build(). Several setters
 * write fields whose names differ from the setter's name, so trace the setter rather than the
 * field name when changing what the menu shows. Nothing is validated except the title, and unset
 * options keep Java defaults of false, null and 0, apart from enabled.
 */
package com.main.world.legend.menu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Window;

/**
 * All fields but transparent are package-private, so PostMoreMenu, in this same package, can read
 * them directly from the builder it receives; there are no getters.
 */
public class LegendMenuBuilder {

    /**
     * Set only by the constructors; no setter replaces it.
     */
    Activity activity;
    /**
     * The theme flags dark, light, lightTheme, nightMode and white each have their own setter, and
     * setting one never clears another.
     */
    boolean dark;
    boolean light;
    boolean scrollable;
    Window window;
    boolean footerVisible;
    boolean cancelable;
    boolean bold;
    boolean iconVisible;
    String title;
    boolean favoriteTextVisible;
    boolean canceledOnOutside;
    /**
     * Private, unlike the other fields, so code elsewhere in the package cannot read it directly
     * from the builder.
     */
    private boolean transparent;
    Bitmap background;
    /**
     * The five item texts, first through fifth, each have their own setter and stay null until
     * set.
     */
    String firstItemText;
    String thirdItemText;
    boolean topBarVisible;
    boolean fullWidth;
    boolean fullScreen;
    /**
     * Both constructors overwrite this initializer; the one-argument form passes 0.
     */
    int styleType = 0;
    boolean bottomVisible;
    String mainTitle;
    String subtitle;
    /**
     * The only boolean that starts true; every other boolean starts false until a setter changes
     * it.
     */
    boolean enabled = true;
    String iconUrl;
    boolean legendLevelVisible;
    boolean highlight;
    String hintText;
    boolean lightTheme;
    boolean white;
    boolean headerVisible;

    /**
     * Written only by setShowCloseButton.
     */
    boolean showBold;
    String secondItemText;
    String rightText;
    /**
     * The left and right texts are independent of the item texts and are stored unchecked.
     */
    String leftText;
    boolean nightMode;
    boolean loadingVisible;
    boolean dismissed;
    boolean capsuleVisible;
    boolean topVisible;
    boolean showGagButton;
    boolean showTopButton;
    boolean showCollectButton;
    boolean showSendButton;
    boolean showTransferButton;
    boolean showMuteButton;
    boolean showShareButton;
    boolean showMoreButton;
    boolean showScrollable;
    boolean showCanceledOnOutside;
    boolean showMoreFlag;
    boolean showMuteFlag;
    boolean showShareFlag;
    boolean gagVisible;
    boolean favoriteVisible;
    boolean progressVisible;
    boolean animated;
    boolean noTitle;
    boolean showRemarkButton;
    boolean circle;
    boolean refreshVisible;

    String fourthItemText;
    String fifthItemText;
    /**
     * Field names and listener types are paired only by the setters below; e.g. shareListener
     * holds a ResumeBlackClickListener, collectListener a ShieldListener, reportListener a
     * StarListener and muteListener a VisitHomeListener, so a caller must implement the type the
     * setter takes.
     */
    ResumeBlackClickListener shareListener;
    ShieldListener collectListener;
    StarListener reportListener;
    OnGagUserListener gagUserListener;
    SetStatusListener topListener;
    ServiceClickListener transferListener;
    OnDeleteListener deleteListener;
    OnFollowListener followListener;
    OnRecommendClickListener recommendListener;
    VisitHomeListener muteListener;
    OnEditClickListener editListener;
    ResumeRemarkClickListener sendListener;
    ResumeEditClickListener dismissListener;
    OnPullBlackClickListener pullBlackListener;
    int gravity;
    OnLegendEditListener legendEditListener;

    OnLegendRecordListener legendRecordListener;

    OnActionListener actionListener;

    /**
     * Uses style 0, the same value the field initializer gives.
     */
    public LegendMenuBuilder(Activity activity) {
        this(activity, 0);
    }

    /**
     * The activity is stored as given, with no null check, and style goes straight into styleType.
     */
    public LegendMenuBuilder(Activity activity, int style) {
        this.activity = activity;
        this.styleType = style;
    }

    public LegendMenuBuilder setShowGagButton(boolean showGagButton) {
        this.showGagButton = showGagButton;
        return this;
    }

    public LegendMenuBuilder setShowTopButton(boolean showTopButton) {
        this.showTopButton = showTopButton;
        return this;
    }

    public LegendMenuBuilder setShowCollectButton(boolean showCollectButton) {
        this.showCollectButton = showCollectButton;
        return this;
    }

    public LegendMenuBuilder setShowSendButton(boolean showSendButton) {
        this.showSendButton = showSendButton;
        return this;
    }

    public LegendMenuBuilder setShowTransferButton(boolean showTransferButton) {
        this.showTransferButton = showTransferButton;
        return this;
    }

    public LegendMenuBuilder setWhite(boolean white) {
        this.white = white;
        return this;
    }

    /**
     * The URL is stored as given; nothing in this builder loads it.
     */
    public LegendMenuBuilder setIconUrl(String url) {
        this.iconUrl = url;
        return this;
    }

    public LegendMenuBuilder setBackground(Bitmap background) {
        this.background = background;
        return this;
    }

    public LegendMenuBuilder setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    /**
     * Stored separately from loadingVisible; the two flags are not linked.
     */
    public LegendMenuBuilder setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
        return this;
    }

    public LegendMenuBuilder setLoadingVisible(boolean loadingVisible) {
        this.loadingVisible = loadingVisible;
        return this;
    }

    public LegendMenuBuilder setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
        return this;
    }

    /**
     * A null or empty title is ignored, so an earlier non-empty title stays in place.
     */
    public LegendMenuBuilder setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        return this;
    }

    public LegendMenuBuilder setTransparent(boolean transparent) {
        this.transparent = transparent;
        return this;
    }

    /**
     * Overrides the true default; passing false is the only way to turn it off.
     */
    public LegendMenuBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public LegendMenuBuilder setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
        return this;
    }

    /**
     * Takes no argument and only sets true, so the builder offers no way back to false.
     */
    public LegendMenuBuilder setDismissed() {
        this.dismissed = true;
        return this;
    }

    public LegendMenuBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public LegendMenuBuilder setNoTitle(boolean noTitle) {
        this.noTitle = noTitle;
        return this;
    }

    /**
     * Only stores a flag; HighlightHelper is not called from here.
     */
    public LegendMenuBuilder setHighlight(boolean highlight) {
        this.highlight = highlight;
        return this;
    }

    public LegendMenuBuilder setDark(boolean dark) {
        this.dark = dark;
        return this;
    }

    public LegendMenuBuilder setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    /**
     * Stores into showBold; no field named for a close button exists.
     */
    public LegendMenuBuilder setShowCloseButton(boolean showBold) {
        this.showBold = showBold;
        return this;
    }

    /**
     * The second argument lands in topBarVisible; topVisible belongs to setTopAndBottomVisible.
     */
    public LegendMenuBuilder setGagAndTopVisible(boolean gagVisible, boolean topVisible) {
        this.gagVisible = gagVisible;
        this.topBarVisible = topVisible;
        return this;
    }

    /**
     * Sets both favourite flags at once, so a caller that wants to change one must still pass the
     * other's value.
     */
    public LegendMenuBuilder setFavoriteVisibility(boolean favoriteVisible, boolean favoriteTextVisible) {
        this.favoriteVisible = favoriteVisible;
        this.favoriteTextVisible = favoriteTextVisible;
        return this;
    }


    public LegendMenuBuilder setLegendLevelVisible(boolean legendLevelVisible) {
        this.legendLevelVisible = legendLevelVisible;
        return this;
    }


    /**
     * Stores into showShareButton, not a field named for editing; setShowShareButton writes
     * showShareFlag, so the two flags are independent.
     */
    public LegendMenuBuilder setShowEditButton(boolean showEditButton) {
        this.showShareButton = showEditButton;
        return this;
    }

    /**
     * Stores into showScrollable, which is independent of the scrollable flag set by
     * setScrollable.
     */
    public LegendMenuBuilder setShowReportButton(boolean showReportButton) {
        this.showScrollable = showReportButton;
        return this;
    }

    /**
     * Stores into showMuteButton; setShowMuteButton writes the separate showMuteFlag.
     */
    public LegendMenuBuilder setShowFollowButton(boolean showFollowButton) {
        this.showMuteButton = showFollowButton;
        return this;
    }

    /**
     * Stores into showMoreButton; setShowMoreButton writes the separate showMoreFlag.
     */
    public LegendMenuBuilder setShowDeleteButton(boolean showDeleteButton) {
        this.showMoreButton = showDeleteButton;
        return this;
    }

    public LegendMenuBuilder setShowRemarkButton(boolean showRemarkButton) {
        this.showRemarkButton = showRemarkButton;
        return this;
    }

    /** The menu is for a post in a circle. */
    public LegendMenuBuilder setCircle(boolean circle) {
        this.circle = circle;
        return this;
    }

    /** Adds the entry that reloads the web page the menu is shown over. */
    public LegendMenuBuilder showRefresh(boolean refreshVisible) {
        this.refreshVisible = refreshVisible;
        return this;
    }

    /**
     * Stores into showCanceledOnOutside, which is independent of canceledOnOutside set by
     * setCanceledOnOutside.
     */
    public LegendMenuBuilder setShowRecordButton(boolean showRecordButton) {
        this.showCanceledOnOutside = showRecordButton;
        return this;
    }

    public LegendMenuBuilder setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        return this;
    }

    public LegendMenuBuilder setLightTheme(boolean lightTheme) {
        this.lightTheme = lightTheme;
        return this;
    }

    /**
     * Sets header and footer together, and each call overwrites both.
     */
    public LegendMenuBuilder setHeaderAndFooterVisible(boolean headerVisible, boolean footerVisible) {
        this.headerVisible = headerVisible;
        this.footerVisible = footerVisible;
        return this;
    }

    public LegendMenuBuilder setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    /**
     * Writes topVisible, which is distinct from the topBarVisible set by setGagAndTopVisible.
     */
    public LegendMenuBuilder setTopAndBottomVisible(boolean topVisible, boolean bottomVisible) {
        this.topVisible = topVisible;
        this.bottomVisible = bottomVisible;
        return this;
    }

    public LegendMenuBuilder setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        return this;
    }

    /**
     * Item texts are stored as given, null and empty included, unlike the check in setTitle.
     */
    public LegendMenuBuilder setFirstItemText(String firstItemText) {
        this.firstItemText = firstItemText;
        return this;
    }

    public LegendMenuBuilder setSecondItemText(String secondItemText) {
        this.secondItemText = secondItemText;
        return this;
    }

    public LegendMenuBuilder setThirdItemText(String thirdItemText) {
        this.thirdItemText = thirdItemText;
        return this;
    }

    public LegendMenuBuilder setFourthItemText(String text) {
        this.fourthItemText = text;
        return this;
    }

    public LegendMenuBuilder setFifthItemText(String text) {
        this.fifthItemText = text;
        return this;
    }

    /**
     * Stores into showShareFlag, not showShareButton, which only setShowEditButton writes.
     */
    public LegendMenuBuilder setShowShareButton(boolean shareBtn) {
        this.showShareFlag = shareBtn;
        return this;
    }

    /**
     * Stores into showMoreFlag; showMoreButton belongs to setShowDeleteButton.
     */
    public LegendMenuBuilder setShowMoreButton(boolean moreBtn) {
        this.showMoreFlag = moreBtn;
        return this;
    }

    /**
     * Stores into showMuteFlag; showMuteButton belongs to setShowFollowButton.
     */
    public LegendMenuBuilder setShowMuteButton(boolean muteBtn) {
        this.showMuteFlag = muteBtn;
        return this;
    }

    public LegendMenuBuilder setCanceledOnOutside(boolean canceledOnOutside) {
        this.canceledOnOutside = canceledOnOutside;
        return this;
    }

    /**
     * Unlike setTitle, stores mainTitle without checking for empty text.
     */
    public LegendMenuBuilder setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
        return this;
    }

    public LegendMenuBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public LegendMenuBuilder setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public LegendMenuBuilder setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    /**
     * The value is stored unchecked, and it stays 0 if this is never called.
     */
    public LegendMenuBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Listener setters accept null, which clears any listener set earlier.
     */
    public LegendMenuBuilder setGagUserListener(OnGagUserListener gagUserListener) {
        this.gagUserListener = gagUserListener;
        return this;
    }

    public LegendMenuBuilder setTopListener(SetStatusListener topListener) {
        this.topListener = topListener;
        return this;
    }

    public LegendMenuBuilder setShareListener(ResumeBlackClickListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    public LegendMenuBuilder setCollectListener(ShieldListener collectListener) {
        this.collectListener = collectListener;
        return this;
    }

    public LegendMenuBuilder setTransferListener(ServiceClickListener transferListener) {
        this.transferListener = transferListener;
        return this;
    }


    public LegendMenuBuilder setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
        return this;
    }


    public LegendMenuBuilder setReportListener(StarListener reportListener) {
        this.reportListener = reportListener;
        return this;
    }


    public LegendMenuBuilder setFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
        return this;
    }


    public LegendMenuBuilder setLegendEditListener(OnLegendEditListener legendEditListener) {
        this.legendEditListener = legendEditListener;
        return this;
    }

    public LegendMenuBuilder setLegendRecordListener(OnLegendRecordListener legendRecordListener) {
        this.legendRecordListener = legendRecordListener;
        return this;
    }

    public LegendMenuBuilder setRecommendListener(OnRecommendClickListener recommendListener) {
        this.recommendListener = recommendListener;
        return this;
    }


    public LegendMenuBuilder setMuteListener(VisitHomeListener muteListener) {
        this.muteListener = muteListener;
        return this;
    }


    public LegendMenuBuilder setEditListener(OnEditClickListener editListener) {
        this.editListener = editListener;
        return this;
    }


    public LegendMenuBuilder setSendListener(ResumeRemarkClickListener sendListener) {
        this.sendListener = sendListener;
        return this;
    }


    /**
     * Takes a ResumeEditClickListener; this field is unrelated to the dismissed flag that
     * setDismissed sets.
     */
    public LegendMenuBuilder setDismissListener(ResumeEditClickListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }


    public LegendMenuBuilder setPullBlackListener(OnPullBlackClickListener pullBlackListener) {
        this.pullBlackListener = pullBlackListener;
        return this;
    }

    /**
     * Passes this builder itself to PostMoreMenu; each call constructs another menu from this same
     * builder.
     */
    public PostMoreMenu build() {
        return new PostMoreMenu(this);
    }
}
