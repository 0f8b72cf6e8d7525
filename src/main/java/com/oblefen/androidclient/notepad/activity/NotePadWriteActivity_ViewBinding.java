/*
 * Copies views from an inflated layout root into fields of a NotePadWriteActivity and connects
 * four of those views to its click methods. The constructor first lets
 * BasePostActivity_ViewBinding bind the inherited fields, then looks up each id in source. It
 * keeps the four clickable views in its own fields. unbind runs the parent's unbind, nulls every
 * field it set on the target, then detaches the click listeners it installed.
 */
package com.oblefen.androidclient.notepad.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.FitSystemRelativeLayout;
import com.oblefen.androidclient.view.RedCircleView;
import com.oblefen.androidclient.yywHome.view.H5EditorMenuView;
import com.oblefen.androidclient.yywHome.view.H5EditorView;
import com.melverel.calendar.activity.BasePostActivity_ViewBinding;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class NotePadWriteActivity_ViewBinding<T extends NotePadWriteActivity> extends BasePostActivity_ViewBinding<T> {
    /**
     * Each of these four fields holds the same view that is assigned to a target field. They are
     * kept here so unbind can remove the listener even after the target's fields have been nulled.
     */
    private View selectImageView;
    private View selectTagView;
    private View selectEditorView;
    private View chooseCategoryView;

    public NotePadWriteActivity_ViewBinding(T target, View source) {
        // The parent binding runs first, so the inherited fields are filled before this class
        // assigns its own.
        super(target, source);

        // findRequiredViewAsType throws when the id is missing from source or the view is not of
        // the given class. The quoted description names the field in that error.
        target.notepad_viewer_et = Utils.findRequiredViewAsType(source, R.id.notepad_viewer_et, "field 'notepad_viewer_et'", H5EditorView.class);
        target.h5EditorMenuView = Utils.findRequiredViewAsType(source, R.id.h5_editor_menu_view, "field 'h5EditorMenuView'", H5EditorMenuView.class);
        target.editor_views = Utils.findRequiredViewAsType(source, R.id.editor_views, "field 'editor_views'", LinearLayout.class);
        target.tvPickImageCount = Utils.findRequiredViewAsType(source, R.id.tv_pick_image_count, "field 'tvPickImageCount'", RedCircleView.class);
        // Lookup and cast are split so the untyped View can also carry the click listener. The
        // description names both the field and the handler, so a missing view is reported for
        // both.
        View view = Utils.findRequiredView(source, R.id.select_image, "field 'selectImage' and method 'onImageClick'");
        target.selectImage = Utils.castView(view, R.id.select_image, "field 'selectImage'", FrameLayout.class);
        selectImageView = view;
        // A debouncing listener drops further clicks until a posted re-enable runs, so a rapid
        // double tap reaches onImageClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageClick();
            }
        });
        View selecttag = Utils.findRequiredView(source, R.id.select_tag, "field 'selectTag' and method 'clickTag'");
        target.selectTag = Utils.castView(selecttag, R.id.select_tag, "field 'selectTag'", FrameLayout.class);
        selectTagView = selecttag;
        selecttag.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTag();
            }
        });
        View seleteditor = Utils.findRequiredView(source, R.id.select_editor, "field 'selectEditor' and method 'Noteselecteditor'");
        target.selectEditor = Utils.castView(seleteditor, R.id.select_editor, "field 'selectEditor'", TextView.class);
        selectEditorView = seleteditor;
        seleteditor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Noteselecteditor();
            }
        });
        target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", LinearLayout.class);
        target.viewContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'viewContainer'", FitSystemRelativeLayout.class);
        target.noteCategoryContainer = Utils.findRequiredViewAsType(source, R.id.note_category_container, "field 'noteCategoryContainer'", FrameLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.mTagCountTv = Utils.findRequiredViewAsType(source, R.id.tv_select_tag_count, "field 'mTagCountTv'", TextView.class);
        target.bottom_bar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottom_bar'", LinearLayout.class);
        // The optional lookups leave the field null when the layout lacks the id. Code in the
        // activity must null-check back_btn, forward_btn, note_text_count and note_time.
        target.back_btn = Utils.findOptionalViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageButton.class);
        target.forward_btn = Utils.findOptionalViewAsType(source, R.id.forward_btn, "field 'forward_btn'", ImageButton.class);
        target.note_text_count = Utils.findOptionalViewAsType(source, R.id.note_text_count, "field 'note_text_count'", TextView.class);
        target.note_time = Utils.findOptionalViewAsType(source, R.id.note_time, "field 'note_time'", TextView.class);
        // The view variable is reused here. The description mentions only the method, although
        // bt_choose_category is also assigned from the same view.
        view = Utils.findRequiredView(source, R.id.bt_choose_category, "method 'chooseCategoryClick'");
        target.bt_choose_category = Utils.castView(view, R.id.bt_choose_category, "field 'bt_choose_category'", TextView.class);
        chooseCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseCategoryClick();
            }
        });
    }

    @Override
    public void unbind() {
        NotePadWriteActivity target = (NotePadWriteActivity) this.target;

        // Parent fields are released before this class's own fields.
        super.unbind();

        target.notepad_viewer_et = null;
        target.h5EditorMenuView = null;
        target.editor_views = null;
        target.tvPickImageCount = null;
        target.selectImage = null;
        target.selectTag = null;
        target.selectEditor = null;
        target.editor = null;
        target.viewContainer = null;
        target.noteCategoryContainer = null;
        target.refreshLayout = null;
        target.mTagCountTv = null;
        target.bottom_bar = null;
        target.back_btn = null;
        target.forward_btn = null;
        target.note_text_count = null;
        target.note_time = null;
        target.bt_choose_category = null;

        // Detaching the listeners drops the anonymous classes that hold the target. unbind expects
        // to run once: a second call would find these four fields already null.
        selectImageView.setOnClickListener(null);
        selectImageView = null;
        selectTagView.setOnClickListener(null);
        selectTagView = null;
        selectEditorView.setOnClickListener(null);
        selectEditorView = null;
        chooseCategoryView.setOnClickListener(null);
        chooseCategoryView = null;
    }
}
