/*
 * Binds a NewsEditorFragment to the views of its inflated layout, and later releases them. The
 * constructor looks up each required view by id and assigns it to a fragment field. It also
 * attaches debounced click listeners for the image, editor and topic controls, and keeps those
 * three views so unbind can detach them. unbind is meant to run once after construction; a second
 * call throws.
 */
package com.main.disk.cloudcollect.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.ImageRedCircleView;
import com.main.world.legend.view.H5EditorMenuView;
import com.main.world.legend.view.H5EditorView;
import com.oblefen.androidclient.R;

public class NewsEditorFragment_ViewBinding implements Unbinder {

    /**
     * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared, which
     * is how a repeated unbind is detected.
     */
    private NewsEditorFragment target;

    /**
     * Kept apart from the fragment fields because the topic view has no fragment field, yet unbind
     * must reach all three to remove their listeners.
     */
    private View imageClickView;
    private View editorClickView;
    private View topicClickView;

    @UiThread
    public NewsEditorFragment_ViewBinding(final NewsEditorFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or, for typed lookups, if the view
        // has another class; the quoted text names the field in that error.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.news_editor_view, "field 'mWebView'", H5EditorView.class);
        target.mPicturePreviewLayout = Utils.findRequiredView(source, R.id.picture_choice_preview_layout, "field 'mPicturePreviewLayout'");
        target.mBottomLayout = Utils.findRequiredView(source, R.id.news_bar_fragment_container, "field 'mBottomLayout'");
        target.mTopicCountTv = Utils.findRequiredViewAsType(source, R.id.news_topic_count, "field 'mTopicCountTv'", ImageRedCircleView.class);
        target.mImageCountTv = Utils.findRequiredViewAsType(source, R.id.tv_pick_image_count, "field 'mImageCountTv'", ImageRedCircleView.class);
        target.choose_topic_img = Utils.findRequiredViewAsType(source, R.id.choose_topic_img, "field 'choose_topic_img'", ImageView.class);
        target.mBottomEditMenus = Utils.findRequiredViewAsType(source, R.id.h5_editor_menu_view, "field 'mBottomEditMenus'", H5EditorMenuView.class);
        target.mNewsBottomMenus = Utils.findRequiredView(source, R.id.news_bottom_menus, "field 'mNewsBottomMenus'");
        // This view is both a fragment field and a click target, so the description names both for
        // the error message.
        View view = Utils.findRequiredView(source, R.id.news_input_choose_image, "field 'imagePickButton' and method 'onImageClick'");
        target.imagePickButton = view;
        imageClickView = view;
        // The debouncing listener drops clicks that follow too closely, so a quick double tap
        // calls onImageClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_editor_label, "field 'editorPickButton' and method 'onClickEditorBtn'");
        target.editorPickButton = view;
        editorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEditorBtn();
            }
        });
        // Only a listener is bound here; the fragment keeps no reference to this view.
        view = Utils.findRequiredView(source, R.id.news_input_choose_topic, "method 'onTopicClick'");
        topicClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTopicClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsEditorFragment target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mPicturePreviewLayout = null;
        target.mBottomLayout = null;
        target.mTopicCountTv = null;
        target.mImageCountTv = null;
        target.choose_topic_img = null;
        target.mBottomEditMenus = null;
        target.mNewsBottomMenus = null;
        target.imagePickButton = null;
        target.editorPickButton = null;

        // Removing the listeners stops the views from keeping anonymous listeners that still
        // reference the fragment.
        imageClickView.setOnClickListener(null);
        imageClickView = null;
        editorClickView.setOnClickListener(null);
        editorClickView = null;
        topicClickView.setOnClickListener(null);
        topicClickView = null;
    }
}
