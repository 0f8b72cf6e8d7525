/*
 * Binds PhotoSmartClassifyListFragment's thirteen view fields to views found by id in the inflated
 * layout, and clears them again on unbind. The constructor does all the lookups at once, and
 * unbind() may succeed only once per binder, because the stored target is the marker for whether
 * binding is still active.
 */
package com.main.disk.smartalbum.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PhotoSmartClassifyListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings were already cleared.
     */
    private PhotoSmartClassifyListFragment target;

    @UiThread
    public PhotoSmartClassifyListFragment_ViewBinding(PhotoSmartClassifyListFragment target, View source) {
        this.target = target;

        target.autoSortRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_auto_sort, "field 'autoSortRecyclerView'", RecyclerView.class);
        target.normalSortRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_normal_sort, "field 'normalSortRecyclerView'", RecyclerView.class);
        target.personalSortRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_personal, "field 'personalSortRecyclerView'", RecyclerView.class);
        target.commonSortLayout = Utils.findRequiredViewAsType(source, R.id.common_sort_layout, "field 'commonSortLayout'", LinearLayout.class);
        target.commonSortRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_common_sort, "field 'commonSortRecyclerView'", RecyclerView.class);
        target.tvVipDesc = Utils.findRequiredViewAsType(source, R.id.tv_vip_desc, "field 'tvVipDesc'", TextView.class);
        target.tvVipExperience = Utils.findRequiredViewAsType(source, R.id.tv_vip_experience, "field 'tvVipExperience'", TextView.class);
        target.llSmartPhoto = Utils.findRequiredViewAsType(source, R.id.ll_smart_photo, "field 'llSmartPhoto'", LinearLayout.class);
        target.llVipAnalyze = Utils.findRequiredViewAsType(source, R.id.ll_vip_analyze, "field 'llVipAnalyze'", LinearLayout.class);
        target.llSmartPhotoTop = Utils.findRequiredViewAsType(source, R.id.ll_smart_photo_top, "field 'llSmartPhotoTop'", LinearLayout.class);
        target.rlOpen = Utils.findRequiredViewAsType(source, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
        target.llClassifyPhoto = Utils.findRequiredViewAsType(source, R.id.ll_classify_photo, "field 'llClassifyPhoto'", LinearLayout.class);
        target.llPersonalPhoto = Utils.findRequiredViewAsType(source, R.id.ll_personal_photo, "field 'llPersonalPhoto'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PhotoSmartClassifyListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, and any later use of them in the
        // fragment throws a NullPointerException.
        target.autoSortRecyclerView = null;
        target.normalSortRecyclerView = null;
        target.personalSortRecyclerView = null;
        target.commonSortLayout = null;
        target.commonSortRecyclerView = null;
        target.tvVipDesc = null;
        target.tvVipExperience = null;
        target.llSmartPhoto = null;
        target.llVipAnalyze = null;
        target.llSmartPhotoTop = null;
        target.rlOpen = null;
        target.llClassifyPhoto = null;
        target.llPersonalPhoto = null;
    }
}
