/*
 * ButterKnife view binding for FileAttributeFragmentV2. The constructor finds each required view
 * in the inflated source, assigns it to the fragment's field, and wires the long press on the
 * location and the click on the name icon. unbind clears those fields and listeners, and it must
 * be called only once.
 */
package com.main.disk.file.file.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileAttributeFragmentV2_ViewBinding implements Unbinder {
	private FileAttributeFragmentV2 target;

	private View fileLocationView;
	private View fileNameIcoView;

	@UiThread
	public FileAttributeFragmentV2_ViewBinding(final FileAttributeFragmentV2 target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing or the view has another type, and
		// the description string names the field in that error.
		target.mFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileName'", TextView.class);
		target.mFileType = Utils.findRequiredViewAsType(source, R.id.file_type, "field 'mFileType'", TextView.class);
		target.mFileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'mFileSize'", TextView.class);
		target.mFileSHA1 = Utils.findRequiredViewAsType(source, R.id.file_sha1, "field 'mFileSHA1'", TextView.class);
		target.mFileInclude = Utils.findRequiredViewAsType(source, R.id.file_include, "field 'mFileInclude'", TextView.class);
		target.mFileCreateTime = Utils.findRequiredViewAsType(source, R.id.file_create_time, "field 'mFileCreateTime'", TextView.class);
		target.mFileUpdateTime = Utils.findRequiredViewAsType(source, R.id.file_update_time, "field 'mFileUpdateTime'", TextView.class);
		target.mFileOpenTime = Utils.findRequiredViewAsType(source, R.id.file_open_time, "field 'mFileOpenTime'", TextView.class);
		// The location view is looked up once because it is both a field and a long-press target.
		// fileLocationView keeps it so unbind can remove the listener.
		View view = Utils.findRequiredView(source, R.id.file_location, "field 'mFileLocation' and method 'onLongClickLocation'");
		target.mFileLocation = Utils.castView(view, R.id.file_location, "field 'mFileLocation'", TextView.class);
		fileLocationView = view;
		view.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View p0) {
				// onLongClickLocation always returns true, which marks the long press as consumed.
				return target.onLongClickLocation(p0);
			}
		});
		target.mFileIncludeLayout = Utils.findRequiredView(source, R.id.file_include_layout, "field 'mFileIncludeLayout'");
		target.mFileUpdateTimeLayout = Utils.findRequiredView(source, R.id.file_update_time_layout, "field 'mFileUpdateTimeLayout'");
		fileNameIcoView = Utils.findRequiredView(source, R.id.file_name_ico, "method 'onClickUpdateName'");
		// The debouncing listener filters out repeated taps in quick succession on the rename
		// icon.
		fileNameIcoView.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClickUpdateName();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		FileAttributeFragmentV2 target = this.target;
		// The target is cleared before the fields, so a second unbind call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mFileName = null;
		target.mFileType = null;
		target.mFileSize = null;
		target.mFileSHA1 = null;
		target.mFileInclude = null;
		target.mFileCreateTime = null;
		target.mFileUpdateTime = null;
		target.mFileOpenTime = null;
		target.mFileLocation = null;
		target.mFileIncludeLayout = null;
		target.mFileUpdateTimeLayout = null;

		// Removing the listeners drops their hold on the fragment through the captured target.
		fileLocationView.setOnLongClickListener(null);
		fileLocationView = null;
		fileNameIcoView.setOnClickListener(null);
		fileNameIcoView = null;
	}
}
