/*
 * Extends the base editor binding with the refresh layout, which is bound after the base fields
 * and cleared after the base unbind. target is copied to a local before super.unbind, and
 * refreshLayout is then cleared on that saved reference.
 */
package com.melverel.diary.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.yywHome.fragment.H5PostBaseFragment_ViewBinding;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class DiaryPostFragment_ViewBinding<T extends DiaryPostFragment> extends H5PostBaseFragment_ViewBinding<T> {
    public DiaryPostFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.refreshLayout = null;
    }
}
