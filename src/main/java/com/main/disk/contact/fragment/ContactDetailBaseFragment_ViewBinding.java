/*
 * Binds the views of a ContactDetailBaseFragment's layout to that fragment's fields, and clears
 * them again later. The constructor looks up each view by id in the given source view and casts it
 * to the field's type, so the fragment can use the fields as soon as construction returns. unbind
 * nulls the same fields and the stored target, and only one call is allowed.
 */
package com.main.disk.contact.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.LinearListView;
import com.oblefen.androidclient.R;

public class ContactDetailBaseFragment_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind knows whose fields to clear; unbind sets it to null, and that is what
     * makes a second unbind fail.
     */
    private ContactDetailBaseFragment target;

    @UiThread
    public ContactDetailBaseFragment_ViewBinding(ContactDetailBaseFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is missing from source
        // or the view is not of the given class, so a layout change that drops or retypes one of
        // these views fails here instead of leaving a null field.
        target.mFaceImageView = Utils.findRequiredViewAsType(source, R.id.face, "field 'mFaceImageView'", ImageView.class);
        target.ivAvatarStarMark = Utils.findRequiredViewAsType(source, R.id.iv_avatar_star_mark, "field 'ivAvatarStarMark'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mCompany'", TextView.class);
        target.mJobs = Utils.findRequiredViewAsType(source, R.id.jobs, "field 'mJobs'", TextView.class);
        // This lookup uses the platform id android.R.id.list, not an app resource id, so the
        // layout must give its list that id.
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", LinearListView.class);
        target.ivOperate1 = Utils.findRequiredViewAsType(source, R.id.iv_operate_1, "field 'ivOperate1'", ImageView.class);
        target.tvOperate1 = Utils.findRequiredViewAsType(source, R.id.tv_operate_1, "field 'tvOperate1'", TextView.class);
        target.llOperate1 = Utils.findRequiredViewAsType(source, R.id.ll_operate_1, "field 'llOperate1'", LinearLayout.class);
        target.ivOperate2 = Utils.findRequiredViewAsType(source, R.id.iv_operate_2, "field 'ivOperate2'", ImageView.class);
        target.tvOperate2 = Utils.findRequiredViewAsType(source, R.id.tv_operate_2, "field 'tvOperate2'", TextView.class);
        target.llOperate2 = Utils.findRequiredViewAsType(source, R.id.ll_operate_2, "field 'llOperate2'", LinearLayout.class);
        target.ivOperate3 = Utils.findRequiredViewAsType(source, R.id.iv_operate_3, "field 'ivOperate3'", ImageView.class);
        target.tvOperate3 = Utils.findRequiredViewAsType(source, R.id.tv_operate_3, "field 'tvOperate3'", TextView.class);
        target.llOperate3 = Utils.findRequiredViewAsType(source, R.id.ll_operate_3, "field 'llOperate3'", LinearLayout.class);
        target.operateLayout = Utils.findRequiredViewAsType(source, R.id.operate_layout, "field 'operateLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactDetailBaseFragment target = this.target;
        // A second call is rejected because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field drops the fragment's references to the view hierarchy; every
        // field set in the constructor has a matching line here, and a field added there needs one
        // here too.
        target.mFaceImageView = null;
        target.ivAvatarStarMark = null;
        target.mName = null;
        target.mCompany = null;
        target.mJobs = null;
        target.mListView = null;
        target.ivOperate1 = null;
        target.tvOperate1 = null;
        target.llOperate1 = null;
        target.ivOperate2 = null;
        target.tvOperate2 = null;
        target.llOperate2 = null;
        target.ivOperate3 = null;
        target.tvOperate3 = null;
        target.llOperate3 = null;
        target.operateLayout = null;
    }
}
