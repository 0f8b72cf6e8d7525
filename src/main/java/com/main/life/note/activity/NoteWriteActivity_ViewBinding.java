package com.main.life.note.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.FitSystemRelativeLayout;
import com.main.common.view.RedCircleView;
import com.main.life.calendar.activity.BasePostActivity_ViewBinding;
import com.main.world.legend.view.H5EditorMenuView;
import com.main.world.legend.view.H5EditorView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * Wires the note writing activity's views to its fields and click handlers. The constructor looks
 * each view up by id in source, stores it on the activity, and routes clicks on five views to
 * activity methods; unbind later undoes all of this. The five clicked views are also kept here so
 * their listeners can be detached. Base-class bindings are set up and torn down through super
 * around this work. The object is single-use: once unbind has run, a second call throws.
 */
public class NoteWriteActivity_ViewBinding extends BasePostActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, which uses a null value to detect a repeated call.
     */
    private NoteWriteActivity target;

    /**
     * Held only so unbind can clear each click listener.
     */
    private View selectTagView;
    private View selectEditorView;
    private View chooseCategoryView;
    private View chooseFileView;
    private View linkView;

    @UiThread
    public NoteWriteActivity_ViewBinding(final NoteWriteActivity target, View source) {
        // Runs first so the base binding's views are in place before this class binds its own.
        super(target, source);

        this.target = target;

        View view;
        // Required lookups throw if the id is missing or the view has the wrong type, and the
        // quoted text names the field in that error.
        target.mH5EditorView = Utils.findRequiredViewAsType(source, R.id.notepad_viewer_et, "field 'mH5EditorView'", H5EditorView.class);
        target.h5EditorMenuView = Utils.findRequiredViewAsType(source, R.id.h5_editor_menu_view, "field 'h5EditorMenuView'", H5EditorMenuView.class);
        target.mEditorViews = Utils.findRequiredViewAsType(source, R.id.editor_views, "field 'mEditorViews'", LinearLayout.class);
        target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.select_tag, "field 'selectTag' and method 'clickTag'");
        target.selectTag = Utils.castView(view, R.id.select_tag, "field 'selectTag'", FrameLayout.class);
        selectTagView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // fast double tap calls clickTag once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTag();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_editor, "field 'selectEditor' and method 'onClickSelectEditor'");
        target.selectEditor = Utils.castView(view, R.id.select_editor, "field 'selectEditor'", TextView.class);
        selectEditorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSelectEditor();
            }
        });
        target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", LinearLayout.class);
        target.viewContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'viewContainer'", FitSystemRelativeLayout.class);
        target.noteCategoryContainer = Utils.findRequiredViewAsType(source, R.id.note_category_container, "field 'noteCategoryContainer'", FrameLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.mTagCountTv = Utils.findRequiredViewAsType(source, R.id.tv_select_tag_count, "field 'mTagCountTv'", TextView.class);
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", LinearLayout.class);
        // These four ids are optional: when the layout lacks one, its field is set to null, so the
        // activity must null-check them before use.
        target.mBtnBack = Utils.findOptionalViewAsType(source, R.id.back_btn, "field 'mBtnBack'", ImageButton.class);
        target.forwardBtn = Utils.findOptionalViewAsType(source, R.id.forward_btn, "field 'forwardBtn'", ImageButton.class);
        target.mNoteCount = Utils.findOptionalViewAsType(source, R.id.note_text_count, "field 'mNoteCount'", TextView.class);
        target.noteTime = Utils.findOptionalViewAsType(source, R.id.note_time, "field 'noteTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_choose_category, "field 'mBtnCategory' and method 'chooseCategoryClick'");
        target.mBtnCategory = Utils.castView(view, R.id.bt_choose_category, "field 'mBtnCategory'", TextView.class);
        chooseCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseCategoryClick();
            }
        });
        // This field is kept as a plain View, so no cast is done and any view type with this id is
        // accepted.
        view = Utils.findRequiredView(source, R.id.choose_file, "field 'chooceFile' and method 'chooseFile'");
        target.chooceFile = view;
        chooseFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseFile();
            }
        });
        target.mFileCount = Utils.findRequiredViewAsType(source, R.id.file_count, "field 'mFileCount'", RedCircleView.class);
        // Bound only for its click, which goes to onClickNoteLink; nothing is stored on the
        // activity, so linkView is the sole reference to it.
        view = Utils.findRequiredView(source, R.id.fl_link, "method 'onClickNoteLink'");
        linkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNoteLink();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read and cleared before anything else, so a second unbind fails fast with
        // IllegalStateException instead of touching released views.
        NoteWriteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mH5EditorView = null;
        target.h5EditorMenuView = null;
        target.mEditorViews = null;
        target.selectImage = null;
        target.selectTag = null;
        target.selectEditor = null;
        target.editor = null;
        target.viewContainer = null;
        target.noteCategoryContainer = null;
        target.refreshLayout = null;
        target.mTagCountTv = null;
        target.mBottomBar = null;
        target.mBtnBack = null;
        target.forwardBtn = null;
        target.mNoteCount = null;
        target.noteTime = null;
        target.mBtnCategory = null;
        target.chooceFile = null;
        target.mFileCount = null;

        // Listeners are removed so the views stop holding the anonymous listeners, each of which
        // references the activity.
        selectTagView.setOnClickListener(null);
        selectTagView = null;
        selectEditorView.setOnClickListener(null);
        selectEditorView = null;
        chooseCategoryView.setOnClickListener(null);
        chooseCategoryView = null;
        chooseFileView.setOnClickListener(null);
        chooseFileView = null;
        linkView.setOnClickListener(null);
        linkView = null;

        // Base bindings are cleared last, after this class's own fields and listeners.
        super.unbind();
    }
}
