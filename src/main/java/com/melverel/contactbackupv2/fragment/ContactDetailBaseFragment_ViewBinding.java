/*
 * Fills the five view fields of a ContactDetailBaseFragment by id from the given root view, and
 * clears them in unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws if
 * the view is missing or of the wrong type, so the layout must contain all five ids.
 */
package com.melverel.contactbackupv2.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.LinearListView;
import com.main.common.view.roundedimageview.RoundedImageView;

public class ContactDetailBaseFragment_ViewBinding<T extends ContactDetailBaseFragment> implements Unbinder {
    protected T target;

    public ContactDetailBaseFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mFaceImageView = Utils.findRequiredViewAsType(source, R.id.face, "field 'mFaceImageView'", RoundedImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mCompany'", TextView.class);
        target.mJobs = Utils.findRequiredViewAsType(source, R.id.jobs, "field 'mJobs'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", LinearListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled after the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the fragment's references to the views once they are gone.
        target.mFaceImageView = null;
        target.mName = null;
        target.mCompany = null;
        target.mJobs = null;
        target.mListView = null;


        this.target = null;
    }
}
