/*
 * Connects a HomeAdapterItemView to the child views of an inflated item layout, and later releases
 * them. The constructor looks up each resource id inside source and writes the match straight into
 * one of the target's fields. unbind nulls those same fields and drops the target. The object is
 * single-use: construct it on the UI thread, call unbind at most once, and keep both field lists
 * in step when a view is added or removed.
 */
package com.main.world.legend.component;

import com.oblefen.androidclient.yywHome.component.ExpandableTextView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaeger.ninegridimageview.NineGridImageView;
import com.oblefen.androidclient.R;

/**
 * Implements Unbinder so callers can keep it as that interface and release the bound views through
 * it without knowing the item type.
 */
public class HomeAdapterItemView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs; null afterwards marks the bindings as already
     * cleared.
     */
    private HomeAdapterItemView target;

    /**
     * Every lookup here is required: if an id is absent from source, ButterKnife's Utils throws an
     * IllegalStateException naming the field, so the layout must contain all of these ids.
     */
    @UiThread
    public HomeAdapterItemView_ViewBinding(HomeAdapterItemView target, View source) {
        this.target = target;

        // findRequiredView returns a plain View, used for containers and buttons that are only
        // shown, hidden or clicked; the AsType calls also cast the result and fail if the view has
        // a different class.
        target.layout_header_tag_and_more = Utils.findRequiredView(source, R.id.layout_header_tag_and_more, "field 'layout_header_tag_and_more'");
        target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'mTypeTextView'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.itemHeaderView = Utils.findRequiredView(source, R.id.item_header_view, "field 'itemHeaderView'");
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.layoutIllegal = Utils.findRequiredView(source, R.id.layout_illegal, "field 'layoutIllegal'");
        target.rlReply = Utils.findRequiredView(source, R.id.rl_reply, "field 'rlReply'");
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tvFloor'", TextView.class);
        // The custom view classes named here must match the classes declared in the layout, or the
        // cast inside findRequiredViewAsType fails when the item is bound.
        target.expandableContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'expandableContentLayout'", ExpandableTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", ClickableTextView.class);
        target.shareLinkLayout = Utils.findRequiredViewAsType(source, R.id.shareLinkLayout, "field 'shareLinkLayout'", ShareLinkLayout.class);
        target.copyLinkLayout = Utils.findRequiredViewAsType(source, R.id.copyLinkLayout, "field 'copyLinkLayout'", ShareLinkLayout.class);
        target.shareMusicLinkLayout = Utils.findRequiredViewAsType(source, R.id.shareMusicLinkLayout, "field 'shareMusicLinkLayout'", ShareMusicLinkLayout.class);
        target.shareVideoLinkLayout = Utils.findRequiredViewAsType(source, R.id.shareVideoLinkLayout, "field 'shareVideoLinkLayout'", ShareVideoLinkLayout.class);
        target.sharePeopleLayout = Utils.findRequiredViewAsType(source, R.id.sharePeopleLayout, "field 'sharePeopleLayout'", SharePeopleLayout.class);
        target.shareFileLayout = Utils.findRequiredViewAsType(source, R.id.shareFileLayout, "field 'shareFileLayout'", ShareFileLayout.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.imageShowView = Utils.findRequiredViewAsType(source, R.id.hivImage, "field 'imageShowView'", NineGridImageView.class);
        target.footerLayout = Utils.findRequiredView(source, R.id.footer_layout, "field 'footerLayout'");
        target.emptyForNotices = Utils.findRequiredView(source, R.id.empty_for_notices, "field 'emptyForNotices'");
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.btnMaple = Utils.findRequiredView(source, R.id.btn_maple, "field 'btnMaple'");
        target.imgMaple = Utils.findRequiredViewAsType(source, R.id.img_maple, "field 'imgMaple'", ImageView.class);
        target.tvMapleCount = Utils.findRequiredViewAsType(source, R.id.tv_home_mapple, "field 'tvMapleCount'", TextView.class);
        target.btnHomeReply = Utils.findRequiredViewAsType(source, R.id.btn_home_reply, "field 'btnHomeReply'", TextView.class);
        target.tvPhoneOrigin = Utils.findRequiredViewAsType(source, R.id.phone_origin, "field 'tvPhoneOrigin'", TextView.class);
        target.ivUserFollow = Utils.findRequiredViewAsType(source, R.id.iv_user_follow, "field 'ivUserFollow'", ImageView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.ivSingleImage = Utils.findRequiredViewAsType(source, R.id.iv_single_image, "field 'ivSingleImage'", ImageView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeAdapterItemView target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is dropped first, so it no longer holds the item view once
        // the fields are cleared.
        this.target = null;

        // Nulling each field lets the views be collected even if the item view outlives its
        // layout; this list must mirror the constructor's assignments one for one.
        target.layout_header_tag_and_more = null;
        target.mTypeTextView = null;
        target.tv_time = null;
        target.iv_more = null;
        target.itemHeaderView = null;
        target.ivAvatar = null;
        target.layoutIllegal = null;
        target.rlReply = null;
        target.tvUserName = null;
        target.tvUserId = null;
        target.tvFloor = null;
        target.expandableContentLayout = null;
        target.tvContent = null;
        target.shareLinkLayout = null;
        target.copyLinkLayout = null;
        target.shareMusicLinkLayout = null;
        target.shareVideoLinkLayout = null;
        target.sharePeopleLayout = null;
        target.shareFileLayout = null;
        target.tvAddress = null;
        target.imageShowView = null;
        target.footerLayout = null;
        target.emptyForNotices = null;
        target.tvCreateTime = null;
        target.btnMaple = null;
        target.imgMaple = null;
        target.tvMapleCount = null;
        target.btnHomeReply = null;
        target.tvPhoneOrigin = null;
        target.ivUserFollow = null;
        target.llRight = null;
        target.ivSingleImage = null;
        target.llContent = null;
    }
}
