/*
 * Fills the CircleInfoDetailsFragment's view fields by id from the inflated view, casting each to
 * the type its field expects, and unbind sets every one of those fields back to null and then
 * drops the target. No listeners are attached here, so unbind has nothing to detach; a second
 * unbind throws since target is already null.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.notepad.view.LinkTextView;
import com.oblefen.androidclient.view.MaterialRippleItem;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.circleimage.CircleImageView;
import com.main.common.view.setting.CustomSwitchSettingView;

public class CircleInfoDetailsFragment_ViewBinding<T extends CircleInfoDetailsFragment> implements Unbinder {
    /**
     * Null once unbind has run, which is what the check in unbind tests.
     */
    protected T target;

    /**
     * Every lookup is required: a view missing from the layout, or of another type, stops
     * construction with an exception naming the field.
     */
    public CircleInfoDetailsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups run in this fixed order and the first failure aborts the rest, leaving later
        // fields unset.
        target.riv_circle_icon = Utils.findRequiredViewAsType(source, R.id.riv_circle_icon, "field 'riv_circle_icon'", CircleImageView.class);
        target.tv_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tv_circle_name'", TextView.class);
        target.tv_circle_id = Utils.findRequiredViewAsType(source, R.id.tv_circle_id, "field 'tv_circle_id'", TextView.class);
        target.mri_initiator = Utils.findRequiredViewAsType(source, R.id.mri_initiator, "field 'mri_initiator'", MaterialRippleItem.class);
        // Must be a TextView or subclass, unlike mri_initiator and mri_expire which are cast to
        // MaterialRippleItem.
        target.mri_category = Utils.findRequiredViewAsType(source, R.id.mri_category, "field 'mri_category'", TextView.class);
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
        target.mri_district = Utils.findRequiredViewAsType(source, R.id.mri_district, "field 'mri_district'", TextView.class);
        target.mri_expire = Utils.findRequiredViewAsType(source, R.id.mri_expire, "field 'mri_expire'", MaterialRippleItem.class);
        target.ll_intro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'll_intro'", FlexboxLayout.class);
        target.circle_intro = Utils.findRequiredViewAsType(source, R.id.circle_intro, "field 'circle_intro'", TextView.class);
        // The field fl_comepany_info is filled from the id fl_company_info; the names differ, so a
        // search for one won't find the other.
        target.fl_comepany_info = Utils.findRequiredViewAsType(source, R.id.fl_company_info, "field 'fl_comepany_info'", FlexboxLayout.class);
        target.ll_company_name = Utils.findRequiredViewAsType(source, R.id.ll_company_name, "field 'll_company_name'", LinearLayout.class);
        // Both switches are CustomSwitchSettingView; only the views are bound, and no change
        // listener is attached here.
        target.msg_remind = Utils.findRequiredViewAsType(source, R.id.msg_remind, "field 'msg_remind'", CustomSwitchSettingView.class);
        target.stick_current_circle = Utils.findRequiredViewAsType(source, R.id.stick_current_circle, "field 'stick_current_circle'", CustomSwitchSettingView.class);
        target.ll_member_info = Utils.findRequiredViewAsType(source, R.id.ll_member_info, "field 'll_member_info'", LinearLayout.class);
        target.ll_member = Utils.findRequiredViewAsType(source, R.id.ll_member, "field 'll_member'", LinearLayout.class);
        target.tv_member = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tv_member'", TextView.class);
        target.ll_post = Utils.findRequiredViewAsType(source, R.id.ll_post, "field 'll_post'", LinearLayout.class);
        target.tv_post = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tv_post'", TextView.class);
        target.ll_browse = Utils.findRequiredViewAsType(source, R.id.ll_browse, "field 'll_browse'", LinearLayout.class);
        target.tv_browse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tv_browse'", TextView.class);
        // iv_intro and iv_right are plain ImageViews, while riv_circle_icon above is a
        // CircleImageView.
        target.iv_intro = Utils.findRequiredViewAsType(source, R.id.iv_intro, "field 'iv_intro'", ImageView.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        target.rbtn_exit = Utils.findRequiredViewAsType(source, R.id.rbtn_exit, "field 'rbtn_exit'", RoundedButton.class);
        // moreDetails takes the view with id rl_circle_info, so field and id names do not match.
        target.moreDetails = Utils.findRequiredViewAsType(source, R.id.rl_circle_info, "field 'moreDetails'", RelativeLayout.class);
        target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
        target.mri_nature = Utils.findRequiredViewAsType(source, R.id.mri_nature, "field 'mri_nature'", TextView.class);
        // view_nature and view_scale use findRequiredView with no cast, so any View type in the
        // layout is accepted.
        target.view_nature = Utils.findRequiredView(source, R.id.view_nature, "field 'view_nature'");
        target.view_scale = Utils.findRequiredView(source, R.id.view_scale, "field 'view_scale'");
        target.mri_scale = Utils.findRequiredViewAsType(source, R.id.mri_scale, "field 'mri_scale'", TextView.class);
        // mri_web must be a LinkTextView from the notepad package; a plain TextView in the layout
        // fails the cast.
        target.mri_web = Utils.findRequiredViewAsType(source, R.id.mri_web, "field 'mri_web'", LinkTextView.class);
        target.mri_phone = Utils.findRequiredViewAsType(source, R.id.mri_phone, "field 'mri_phone'", TextView.class);
        target.mri_email = Utils.findRequiredViewAsType(source, R.id.mri_email, "field 'mri_email'", TextView.class);
        // The address row is a FlexboxLayout, while the email and telephone rows below are
        // LinearLayouts.
        target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", FlexboxLayout.class);
        target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", LinearLayout.class);
        target.ll_telephone = Utils.findRequiredViewAsType(source, R.id.ll_telephone, "field 'll_telephone'", LinearLayout.class);
        // This is the last lookup; when it succeeds, every field above is set.
        target.tv_circle_renewal = Utils.findRequiredViewAsType(source, R.id.tv_circle_renewal, "field 'tv_circle_renewal'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, after which target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field bound above is nulled, so the fragment no longer holds these views after
        // unbind.
        target.riv_circle_icon = null;
        target.tv_circle_name = null;
        target.tv_circle_id = null;
        target.mri_initiator = null;
        target.mri_category = null;
        target.tv_company = null;
        target.mri_district = null;
        target.mri_expire = null;
        target.ll_intro = null;
        target.circle_intro = null;
        target.fl_comepany_info = null;
        target.ll_company_name = null;
        target.msg_remind = null;
        target.stick_current_circle = null;
        target.ll_member_info = null;
        target.ll_member = null;
        target.tv_member = null;
        target.ll_post = null;
        target.tv_post = null;
        target.ll_browse = null;
        target.tv_browse = null;
        target.iv_intro = null;
        target.tv_edit = null;
        target.rbtn_exit = null;
        target.moreDetails = null;
        target.iv_right = null;
        target.mri_nature = null;
        target.view_nature = null;
        target.view_scale = null;
        target.mri_scale = null;
        target.mri_web = null;
        target.mri_phone = null;
        target.mri_email = null;
        target.ll_address = null;
        target.ll_email = null;
        target.ll_telephone = null;
        target.tv_circle_renewal = null;

        // Clearing target last marks the binding spent; later unbind calls throw at the check
        // above.
        this.target = null;
    }
}
