/*
 * Looks up four required views by id in the source view and stores them in the target fragment's
 * fields; unbind() clears those fields and drops the target, and may run only once per binding.
 */
package com.oblefen.androidclient.uidisk.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileRenameFragment_ViewBinding<T extends FileRenameFragment> implements Unbinder {
    protected T target;

    public FileRenameFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has another type, so the
        // layout must contain all four ids; the quoted text only names the field in that error.
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.iv_btn, "field 'closeBtn'", ImageView.class);
      target.originalLabel = Utils.findRequiredViewAsType(source, R.id.original_label, "field 'originalLabel'", TextView.class);
      target.originalNameTextView = Utils.findRequiredViewAsType(source, R.id.original_name, "field 'originalNameTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editName = null;
        target.closeBtn = null;
      target.originalLabel = null;
      target.originalNameTextView = null;

        this.target = null;
    }
}
