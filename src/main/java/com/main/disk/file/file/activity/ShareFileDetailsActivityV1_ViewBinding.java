/*
 * Binds the activity's annotated view fields and click handlers to the inflated layout. The
 * constructor looks up each required view by id, casts it to the field type and stores it on the
 * activity, then attaches debounced listeners that call onRenewalClick, onAutoRenewalClick,
 * onShareClick and onDeleteClick. unbind reverses this once, clearing every field and listener,
 * and a second call throws.
 */
package com.main.disk.file.file.activity;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;

public class ShareFileDetailsActivityV1_ViewBinding implements Unbinder {
    private ShareFileDetailsActivityV1 target;

    /**
     * The four clickable views are kept so unbind can remove their listeners.
     */
    private View viewRenewal;
    private View viewAutoRenewal;
    private View viewEditShare;
    private View viewDelete;

    public ShareFileDetailsActivityV1_ViewBinding(ShareFileDetailsActivityV1 target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view is not of the given type; the
        // quoted text names the field in the error.
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);

        // Found once and then cast, because the same view fills a field and gets a listener; the
        // description names both.
        View view = Utils.findRequiredView(source, R.id.btn_renewal, "field 'btnRenewal' and method 'onRenewalClick'");
        target.btnRenewal = Utils.castView(view, R.id.btn_renewal, "field 'btnRenewal'", RoundedButton.class);
        viewRenewal = view;
        // The debouncing listener drops rapid repeated clicks before calling the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRenewalClick();
            }
        });

        target.tvReceiveCode = Utils.findRequiredViewAsType(source, R.id.tv_receive_code, "field 'tvReceiveCode'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_auto_renewal, "field 'tvAutoRenewal' and method 'onAutoRenewalClick'");
        target.tvAutoRenewal = Utils.castView(view, R.id.tv_auto_renewal, "field 'tvAutoRenewal'", TextView.class);
        viewAutoRenewal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAutoRenewalClick();
            }
        });

        target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
        target.clDelete = Utils.findRequiredViewAsType(source, R.id.cl_delete, "field 'clDelete'", ConstraintLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llAuto = Utils.findRequiredViewAsType(source, R.id.ll_auto, "field 'llAuto'", LinearLayout.class);
        target.ldeNetwork = Utils.findRequiredViewAsType(source, R.id.lde_network, "field 'ldeNetwork'", LegendDefaultEmptyView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);

        // Edit-share and delete have only click handlers, so no field is assigned for them.
        view = Utils.findRequiredView(source, R.id.tv_edit_share, "method 'onShareClick'");
        viewEditShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShareClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onDeleteClick'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDeleteClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShareFileDetailsActivityV1 target = this.target;
        // A second unbind fails here instead of dereferencing cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the check above catches any later call.
        this.target = null;

        target.tvState = null;
        target.tvDesc = null;
        target.listView = null;
        target.scrollBackLayout = null;
        target.btnRenewal = null;
        target.tvReceiveCode = null;
        target.tvAutoRenewal = null;
        target.clBottom = null;
        target.clDelete = null;
        target.tvTitle = null;
        target.llAuto = null;
        target.ldeNetwork = null;
        target.llContent = null;

        // The anonymous listeners capture the activity, so removing them releases the reference
        // the views hold.
        viewRenewal.setOnClickListener(null);
        viewRenewal = null;
        viewAutoRenewal.setOnClickListener(null);
        viewAutoRenewal = null;
        viewEditShare.setOnClickListener(null);
        viewEditShare = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
