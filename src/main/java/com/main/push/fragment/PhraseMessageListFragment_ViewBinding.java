package com.main.push.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.life.calendar.view.CommonEmptyView;
import com.oblefen.androidclient.R;

public class PhraseMessageListFragment_ViewBinding implements Unbinder {
    private PhraseMessageListFragment target;

    private View settingView;

    @UiThread
    public PhraseMessageListFragment_ViewBinding(PhraseMessageListFragment target, View source) {
        this.target = target;

        target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
        target.rvPhrase = Utils.findRequiredViewAsType(source, R.id.rv_phrase, "field 'rvPhrase'", RecyclerView.class);
        target.rootContent = Utils.findRequiredView(source, R.id.root_content, "field 'rootContent'");
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", CommonEmptyView.class);
        settingView = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhraseMessageListFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCategory = null;
        target.rvPhrase = null;
        target.rootContent = null;
        target.rlContent = null;
        target.empty = null;

        settingView.setOnClickListener(null);
        settingView = null;
    }
}
