/*
 * Connects eight view fields of a LocalFileChooseFragment to views in its inflated layout and
 * releases them again. The constructor looks up each view by resource id. emptyView is fetched as
 * a plain View through findRequiredView, while the others are cast to their field types. unbind
 * nulls every field and then the target, so it may run only once.
 */
package com.melverel.file.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class LocalFileChooseFragment_ViewBinding<T extends LocalFileChooseFragment> implements Unbinder {
    protected T target;

    /**
     * The fragment's init and path-bar code read these fields, so this lookup has to run before
     * them. A missing id fails here with the field's name rather than later with a null field.
     */
    public LocalFileChooseFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.pathInfo = Utils.findRequiredViewAsType(source, R.id.header_info, "field 'pathInfo'", TextView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.bar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'bar'", Toolbar.class);
        target.tvFile = Utils.findRequiredViewAsType(source, R.id.tv_file, "field 'tvFile'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call lands here, because the target was set to null at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;
        target.emptyView = null;
        target.pathInfo = null;
        target.llTitle = null;
        target.bar = null;
        target.tvFile = null;
        target.ivArrow = null;
        target.mRecyclerView = null;

        // Dropping the target is what makes a repeated unbind fail at the check above.
        this.target = null;
    }
}
