/*
 * Binds DiaryMonthlListFragment's four view fields from the inflated layout and connects the
 * return text to clickReturn; unbind reverses all of it. findRequiredViewAsType fails when an id
 * is missing or its view has another type. Clicks go through a debouncing listener, so rapid
 * repeated taps are collapsed.
 */
package com.melverel.diary.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.diary.view.DiaryViewPage;

public class DiaryMonthlListFragment_ViewBinding<T extends DiaryMonthlListFragment> implements Unbinder {
    protected T target;

    private View returnView;

    public DiaryMonthlListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.headText = Utils.findRequiredViewAsType(source, R.id.head_text, "field 'headText'", TextView.class);
        target.lockIv = Utils.findRequiredViewAsType(source, R.id.lock_iv, "field 'lockIv'", ImageView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
        target.view_page = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'view_page'", DiaryViewPage.class);
        View view;
        view = Utils.findRequiredView(source, R.id.return_text, "method 'clickReturn'");
        // Kept so unbind can remove the click listener.
        returnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
      public void doClick(View v) {
                target.clickReturn();
                      }
                  });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one ends by clearing target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headText = null;
        target.lockIv = null;
        target.countTv = null;
        target.view_page = null;
        returnView.setOnClickListener(null);
                returnView = null;
                this.target = null;
            }
        }
