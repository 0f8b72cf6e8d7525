/*
 * Connects six view fields of a FileDetailMainFragment to views in an inflated layout and later
 * releases them. The constructor looks up each view by resource id and casts it to the field's
 * type. unbind clears the same fields and then drops the target, so it may run only once.
 */
package com.melverel.file.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.TopicTagGroup;

public class FileDetailMainFragment_ViewBinding<T extends FileDetailMainFragment> implements Unbinder {
    protected T target;

    /**
     * Utils.findRequiredViewAsType fails at once, naming the field in its message, when the id is
     * missing or the view has another type, so a broken layout is caught here rather than as a
     * null field later.
     */
    public FileDetailMainFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mFileAttrContainer = Utils.findRequiredViewAsType(source, R.id.file_attr_container, "field 'mFileAttrContainer'", FrameLayout.class);
        target.mTagBtn = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mTagBtn'", ImageView.class);
        target.mTagTopic = Utils.findRequiredViewAsType(source, R.id.tag_topic, "field 'mTagTopic'", TopicTagGroup.class);
        target.mRemarkBtn = Utils.findRequiredViewAsType(source, R.id.iv_remark, "field 'mRemarkBtn'", ImageView.class);
        target.mFileRemarkContainer = Utils.findRequiredViewAsType(source, R.id.file_remark_container, "field 'mFileRemarkContainer'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call lands here, because the target was set to null at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFileAttrContainer = null;
        target.mTagBtn = null;
        target.mTagTopic = null;
        target.mRemarkBtn = null;
        target.mFileRemarkContainer = null;
        target.mRecyclerView = null;

        // Nulling the fields above lets the fragment drop its views, and dropping the target is
        // what makes a repeated unbind fail at the check.
        this.target = null;
    }
}
