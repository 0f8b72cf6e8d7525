/*
 * Butter Knife binding for TVPrivacyFragment. The constructor looks up the five switch views in
 * source by id and assigns them to the fragment's fields, failing if any is missing or of the
 * wrong type. unbind sets them back to null, which is what the fragment's mFilePref null checks
 * detect.
 */
package com.oblefen.androidclient.settings.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.setting.CustomSwitchSettingView;

public class TVPrivacyFragment_ViewBinding<T extends TVPrivacyFragment> implements Unbinder {
    protected T target;

    public TVPrivacyFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent, so the layout must contain all five switches.
        target.mFilePref = Utils.findRequiredViewAsType(source, R.id.key_file, "field 'mFilePref'", CustomSwitchSettingView.class);
        target.mMusicPref = Utils.findRequiredViewAsType(source, R.id.key_music, "field 'mMusicPref'", CustomSwitchSettingView.class);
        target.mRecentPref = Utils.findRequiredViewAsType(source, R.id.key_recent, "field 'mRecentPref'", CustomSwitchSettingView.class);
        target.mPhotoPref = Utils.findRequiredViewAsType(source, R.id.key_photo, "field 'mPhotoPref'", CustomSwitchSettingView.class);
        target.mCollectPref = Utils.findRequiredViewAsType(source, R.id.key_collect, "field 'mCollectPref'", CustomSwitchSettingView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFilePref = null;
        target.mMusicPref = null;
        target.mRecentPref = null;
        target.mPhotoPref = null;
        target.mCollectPref = null;

        this.target = null;
    }
}
