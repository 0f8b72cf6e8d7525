/*
 * Wires the encrypted-photo list detail fragment to its layout. The constructor finds each
 * required view in the source view by id, casts it and stores it straight into the fragment's
 * package-visible fields, then installs click listeners on three of them. Both the person title
 * and the add-name text route to toSearch, and the floating button routes to menuClick. unbind
 * reverses this once: it nulls the fragment's fields and detaches the three listeners.
 */
package com.main.disk.photo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.disk.photo.view.PinnedFastScollHeaderListView;
import com.main.world.circle.view.FloatingActionButton;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * Holds the fragment until unbind so that a second unbind can be detected, and keeps the clicked
 * views so that their listeners can be removed without looking them up again.
 */
public class EncryptPhotoListDetailFragment_ViewBinding implements Unbinder {
    private EncryptPhotoListDetailFragment target;

    /**
     * This field and the two below keep the three clickable views so that unbind can remove their
     * listeners after the fragment's own fields have been nulled.
     */
    private View personDetailTitleView;

    private View floatingMenuButtonView;

    private View addNameView;

    @UiThread
    public EncryptPhotoListDetailFragment_ViewBinding(final EncryptPhotoListDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException, naming the field in its message, when the id
        // is absent from source or the view is not of the requested class. A layout missing any of
        // these ids therefore fails at bind time rather than later with a null field.
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.photo_listview, "field 'mListView'", PinnedFastScollHeaderListView.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
        // edit_toolbar is bound as a plain View, so any view type under that id is accepted.
        target.edit_toolbar = Utils.findRequiredView(source, R.id.edit_toolbar, "field 'edit_toolbar'");
        target.tvSelectTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvSelectTitle'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", TextView.class);
        target.mTopSelect = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'mTopSelect'", TextView.class);
        target.layoutPhotoAction = Utils.findRequiredViewAsType(source, R.id.layout_photo_action, "field 'layoutPhotoAction'", LinearLayout.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.action_add, "field 'tvAdd'", TextView.class);
        target.tvEncrypt = Utils.findRequiredViewAsType(source, R.id.action_encrypt, "field 'tvEncrypt'", TextView.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.action_download, "field 'tvDownload'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.action_delete, "field 'tvDelete'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.action_share, "field 'tvShare'", TextView.class);
        target.photoNumber = Utils.findRequiredViewAsType(source, R.id.photo_number, "field 'photoNumber'", TextView.class);
        target.personDetailFace = Utils.findRequiredViewAsType(source, R.id.person_detail_face, "field 'personDetailFace'", ImageView.class);
        // Clickable views take two steps: the view is found once and then cast for the field. This
        // way the same instance gets the listener and is remembered for unbind.
        view = Utils.findRequiredView(source, R.id.person_detail_title, "field 'personDetailTitle' and method 'toSearch'");
        target.personDetailTitle = Utils.castView(view, R.id.person_detail_title, "field 'personDetailTitle'", TextView.class);
        personDetailTitleView = view;
        view.setOnClickListener(new PersonDetailTitleClickListener(this, target));
        target.personDetailLayout = Utils.findRequiredViewAsType(source, R.id.person_detail_layout, "field 'personDetailLayout'", RelativeLayout.class);
        target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.floating_menu_button, "field 'mFloatingActionButtonMenu' and method 'menuClick'");
        target.mFloatingActionButtonMenu = Utils.castView(view, R.id.floating_menu_button, "field 'mFloatingActionButtonMenu'", FloatingActionButton.class);
        floatingMenuButtonView = view;
        view.setOnClickListener(new FloatingMenuClickListener(this, target));
        target.whatRelation = Utils.findRequiredViewAsType(source, R.id.what_relation, "field 'whatRelation'", TextView.class);
        // Same target method as the title above: a tap on either the title or the add-name view
        // ends in toSearch.
        view = Utils.findRequiredView(source, R.id.tv_add_name, "field 'tvAddName' and method 'toSearch'");
        target.tvAddName = Utils.castView(view, R.id.tv_add_name, "field 'tvAddName'", TextView.class);
        addNameView = view;
        view.setOnClickListener(new AddNameClickListener(this, target));
        target.tv_photo_video_count = Utils.findRequiredViewAsType(source, R.id.tv_photo_video_count, "field 'tv_photo_video_count'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EncryptPhotoListDetailFragment target = this.target;
        // A second unbind fails here before touching any field or listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes this binding single-use; it cannot be bound again
        // afterwards.
        this.target = null;

        target.autoScrollBackLayout = null;
        target.mListView = null;
        target.mPullToRefreshLayout = null;
        target.root_layout = null;
        target.edit_toolbar = null;
        target.tvSelectTitle = null;
        target.btnCancel = null;
        target.mTopSelect = null;
        target.layoutPhotoAction = null;
        target.tvAdd = null;
        target.tvEncrypt = null;
        target.tvDownload = null;
        target.tvDelete = null;
        target.tvShare = null;
        target.photoNumber = null;
        target.personDetailFace = null;
        target.personDetailTitle = null;
        target.personDetailLayout = null;
        target.tvRelation = null;
        target.mFloatingActionButtonMenu = null;
        target.whatRelation = null;
        target.tvAddName = null;
        target.tv_photo_video_count = null;

        // Listeners are removed through the remembered views rather than the fragment's fields,
        // because those fields were just set to null.
        personDetailTitleView.setOnClickListener(null);
        personDetailTitleView = null;
        floatingMenuButtonView.setOnClickListener(null);
        floatingMenuButtonView = null;
        addNameView.setOnClickListener(null);
        addNameView = null;
    }
}
