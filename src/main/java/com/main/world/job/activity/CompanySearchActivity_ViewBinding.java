/*
 * Binds seven CompanySearchActivity views from a layout by id into the activity's fields, and
 * clears them on unbind. Each lookup is required, so the layout must contain every id. unbind may
 * run only once: it nulls the target, and a second call throws IllegalStateException.
 */
package com.main.world.job.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.YYWSearchView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CompanySearchActivity_ViewBinding implements Unbinder {
    private CompanySearchActivity target;

    @UiThread
    public CompanySearchActivity_ViewBinding(CompanySearchActivity target, View source) {
        // The target is kept so that unbind later clears the same activity's fields.
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type, so layout and fields must match.
        target.absFindJobSearchView = Utils.findRequiredViewAsType(source,
                                                                   R.id.absFindJobSearch_view, "field 'absFindJobSearchView'", YYWSearchView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source,
                                                         R.id.tv_filter_1st, "field 'tvLocation'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source,
                                                     R.id.tv_filter_2nd, "field 'tvType'", TextView.class);
        target.tvScale = Utils.findRequiredViewAsType(source,
                                                      R.id.tv_filter_3rd, "field 'tvScale'", TextView.class);
        target.tvTrade = Utils.findRequiredViewAsType(source,
                                                      R.id.tv_filter_4th, "field 'tvTrade'", TextView.class);
        target.rvCompanyList = Utils.findRequiredViewAsType(source,
                                                            R.id.rv_company_list, "field 'rvCompanyList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source,
                                                            R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanySearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields are cleared, so any repeat call fails at the
        // check above.
        this.target = null;

        // The fields are cleared so the activity no longer refers to the old views.
        target.absFindJobSearchView = null;
        target.tvLocation = null;
        target.tvType = null;
        target.tvScale = null;
        target.tvTrade = null;
        target.rvCompanyList = null;
        target.refreshLayout = null;
    }
}
