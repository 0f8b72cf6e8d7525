/*
 * Connects SelectResumeImportDialogFragment's annotated fields to its layout views and wires the
 * back, select and import views to their click handlers. It keeps the three clickable views so
 * that unbind can detach their listeners and drop every reference again.
 */
package com.main.world.job.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class SelectResumeImportDialogFragment_ViewBinding implements Unbinder {
    private SelectResumeImportDialogFragment target;

    /**
     * Held only so that unbind can remove this view's click listener; the same holds for
     * selectView and importView.
     */
    private View backView;

    private View selectView;

    private View importView;

    @UiThread
    public SelectResumeImportDialogFragment_ViewBinding(SelectResumeImportDialogFragment target, View source) {
        this.target = target;

        View view;
        // Looks up the view and then casts it in two steps, because the same view is also needed
        // untyped for the click listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listener stops rapid repeated taps from calling onBackClicked
        // several times in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Same pattern as the back icon: the select toggle is looked up, cast, stored and wired to
        // onTvSelectClicked.
        view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onTvSelectClicked'");
        target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
        selectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvSelectClicked();
            }
        });
        // The import view is wired to onTvImportClicked, and debouncing keeps one tap from posting
        // the import event twice.
        view = Utils.findRequiredView(source, R.id.tv_import, "field 'tvImport' and method 'onTvImportClicked'");
        target.tvImport = Utils.castView(view, R.id.tv_import, "field 'tvImport'", TextView.class);
        importView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvImportClicked();
            }
        });
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.text, "field 'emptyText'", TextView.class);
        target.rvResume = Utils.findRequiredViewAsType(source, R.id.rv_resume, "field 'rvResume'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.resumeLayout = Utils.findRequiredViewAsType(source, R.id.resume_layout, "field 'resumeLayout'", FrameLayout.class);
        target.rvModule = Utils.findRequiredViewAsType(source, R.id.rv_module, "field 'rvModule'", RecyclerView.class);
        target.moduleLayout = Utils.findRequiredViewAsType(source, R.id.module_layout, "field 'moduleLayout'", FrameLayout.class);
        // Only the generic View type is needed here, matching the emptyLayout field's declared
        // type, so no cast is made.
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectResumeImportDialogFragment target = this.target;
        // Unbinding twice throws, so the fragment must call unbind exactly once, as onDestroyView
        // does.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvSelect = null;
        target.tvImport = null;
        target.topLayout = null;
        target.emptyText = null;
        target.rvResume = null;
        target.refreshLayout = null;
        target.resumeLayout = null;
        target.rvModule = null;
        target.moduleLayout = null;
        target.emptyLayout = null;

        // Detaching the listeners keeps the views from holding lambdas that point at the destroyed
        // fragment.
        backView.setOnClickListener(null);
        backView = null;
        selectView.setOnClickListener(null);
        selectView = null;
        importView.setOnClickListener(null);
        importView = null;
    }
}
