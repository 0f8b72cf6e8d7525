/*
 * Connects SmartClassifyPhotoListActivity's view fields to the views in a layout, wires their
 * click handlers, and undoes both on unbind. The constructor looks up each id under source and
 * assigns the view to the matching target field. Four of those views also get click listeners that
 * call target.toSearch() or target.menuClick(), and they are kept in this object's own fields so
 * unbind can detach the listeners. unbind works once; a second call throws.
 */
package com.main.disk.smartalbum.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.circle.view.FloatingActionButton;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class SmartClassifyPhotoListActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared first in unbind; null here means the bindings were
     * already released.
     */
    private SmartClassifyPhotoListActivity target;

    /**
     * Views that received a click listener, held only so unbind can remove those listeners; views
     * without listeners are not kept.
     */
    private View personDetailTitleView;
    private View tvAddNameView;
    private View floatingMenuButtonView;
    private View btnAddPhotoView;

    /**
     * Each required lookup throws if the id is missing under source, or, for the typed variants,
     * if the view is not of the given class. A layout change that drops or retypes one of these
     * ids therefore fails here at construction rather than later.
     */
    @UiThread
    public SmartClassifyPhotoListActivity_ViewBinding(final SmartClassifyPhotoListActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a field and a listener.
        View view;
        // The quoted text only names the field in the exception message when a lookup fails.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
        target.tvPhotoVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_photo_video_count, "field 'tvPhotoVideoCount'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.layoutSelectTop = Utils.findRequiredViewAsType(source, R.id.layout_select_top, "field 'layoutSelectTop'", RelativeLayout.class);
        // These three are bound as plain View with no type check, so the layout may use any view
        // class for them.
        target.layoutSelectBottom = Utils.findRequiredView(source, R.id.layout_select_bottom, "field 'layoutSelectBottom'");
        target.layoutNormalBottom = Utils.findRequiredView(source, R.id.layout_normal_bottom, "field 'layoutNormalBottom'");
        target.layoutEncryptBottom = Utils.findRequiredView(source, R.id.layout_encrypt_bottom, "field 'layoutEncryptBottom'");
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CommonEmptyView.class);
        target.personDetailFace = Utils.findRequiredViewAsType(source, R.id.person_detail_face, "field 'personDetailFace'", RoundedImageView.class);
        // Fetched untyped first so the same view can be cast into the field and also given a
        // listener; the cast checks the type on its own.
        view = Utils.findRequiredView(source, R.id.person_detail_title, "field 'personDetailTitle' and method 'toSearch'");
        target.personDetailTitle = Utils.castView(view, R.id.person_detail_title, "field 'personDetailTitle'", TextView.class);
        personDetailTitleView = view;
        // The debouncing listener suppresses rapid repeat clicks before it calls
        // target.toSearch().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSearch();
            }
        });
        // The add-name label is a second entry point to the same toSearch method as the title.
        view = Utils.findRequiredView(source, R.id.tv_add_name, "field 'tvAddName' and method 'toSearch'");
        target.tvAddName = Utils.castView(view, R.id.tv_add_name, "field 'tvAddName'", TextView.class);
        tvAddNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSearch();
            }
        });
        target.whatRelation = Utils.findRequiredViewAsType(source, R.id.what_relation, "field 'whatRelation'", TextView.class);
        target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
        target.photoNumber = Utils.findRequiredViewAsType(source, R.id.photo_number, "field 'photoNumber'", TextView.class);
        target.personDetailLayout = Utils.findRequiredViewAsType(source, R.id.person_detail_layout, "field 'personDetailLayout'", RelativeLayout.class);
        // The floating menu button and btnAddPhoto both call menuClick, so any change to that
        // method affects both.
        view = Utils.findRequiredView(source, R.id.floating_menu_button, "field 'mFloatingActionButtonMenu' and method 'menuClick'");
        target.mFloatingActionButtonMenu = Utils.castView(view, R.id.floating_menu_button, "field 'mFloatingActionButtonMenu'", FloatingActionButton.class);
        floatingMenuButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick();
            }
        });
        target.tvAddTo = Utils.findRequiredViewAsType(source, R.id.tv_add_to, "field 'tvAddTo'", TextView.class);
        target.tvBackups = Utils.findRequiredViewAsType(source, R.id.tv_backups, "field 'tvBackups'", TextView.class);
        target.tvDownloads = Utils.findRequiredViewAsType(source, R.id.tv_downloads, "field 'tvDownloads'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.actionAdd = Utils.findRequiredViewAsType(source, R.id.action_add, "field 'actionAdd'", TextView.class);
        target.actionEncrypt = Utils.findRequiredViewAsType(source, R.id.action_encrypt, "field 'actionEncrypt'", TextView.class);
        target.actionDownload = Utils.findRequiredViewAsType(source, R.id.action_download, "field 'actionDownload'", TextView.class);
        target.actionDelete = Utils.findRequiredViewAsType(source, R.id.action_delete, "field 'actionDelete'", TextView.class);
        target.actionShare = Utils.findRequiredViewAsType(source, R.id.action_share, "field 'actionShare'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_photo, "field 'btnAddPhoto' and method 'menuClick'");
        target.btnAddPhoto = Utils.castView(view, R.id.btn_add_photo, "field 'btnAddPhoto'", RoundedButton.class);
        btnAddPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick();
            }
        });
        target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tvNotes'", TextView.class);
        target.flNotes = Utils.findRequiredViewAsType(source, R.id.fl_notes, "field 'flNotes'", FrameLayout.class);
        target.flNotesBg = Utils.findRequiredViewAsType(source, R.id.fl_notes_bg, "field 'flNotesBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field before clearing makes a repeated call
        // hit the null check and throw, instead of running twice.
        SmartClassifyPhotoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here so the activity stops holding views
        // after unbind. A field added to the constructor must be added here too.
        target.rvContent = null;
        target.scrollBackLayout = null;
        target.tvPhotoVideoCount = null;
        target.tvCancel = null;
        target.tvSelected = null;
        target.tvAll = null;
        target.layoutSelectTop = null;
        target.layoutSelectBottom = null;
        target.layoutNormalBottom = null;
        target.layoutEncryptBottom = null;
        target.emptyView = null;
        target.personDetailFace = null;
        target.personDetailTitle = null;
        target.tvAddName = null;
        target.whatRelation = null;
        target.tvRelation = null;
        target.photoNumber = null;
        target.personDetailLayout = null;
        target.mFloatingActionButtonMenu = null;
        target.tvAddTo = null;
        target.tvBackups = null;
        target.tvDownloads = null;
        target.tvDelete = null;
        target.tvMore = null;
        target.actionAdd = null;
        target.actionEncrypt = null;
        target.actionDownload = null;
        target.actionDelete = null;
        target.actionShare = null;
        target.btnAddPhoto = null;
        target.tvNotes = null;
        target.flNotes = null;
        target.flNotesBg = null;

        // The anonymous listeners capture target, so removing them stops these views from keeping
        // the activity reachable.
        personDetailTitleView.setOnClickListener(null);
        personDetailTitleView = null;
        tvAddNameView.setOnClickListener(null);
        tvAddNameView = null;
        floatingMenuButtonView.setOnClickListener(null);
        floatingMenuButtonView = null;
        btnAddPhotoView.setOnClickListener(null);
        btnAddPhotoView = null;
    }
}
