/*
 * Binds the home fragment's views and click handlers and undoes both on unbind. The constructor
 * looks up each required view, casts it to the field's type and assigns it to the target, failing
 * with the quoted description if the view is missing or of the wrong type. The six clickable views
 * are also kept in fields here, and each gets a DebouncingOnClickListener that forwards to the
 * fragment's onClick. unbind nulls every fragment field, then removes those six listeners and
 * drops the views; a second call throws IllegalStateException.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.MainTopView;
import com.main.common.view.arcmenu.FloatingActionButtonMenu;
import com.main.world.legend.view.LegendHomeFaceView;
import com.main.world.legend.view.ShowSignView;
import com.oblefen.androidclient.R;

public class LegendHomeFragment_ViewBinding implements Unbinder {
    private LegendHomeFragment target;

    /**
     * These are kept only so unbind can detach the click listeners. The sign and menu views get no
     * listener here, so they need no field.
     */
    private View ivClubView;
    private View ivLegendView;
    private View ivJobView;
    private View lhfClubView;
    private View lhfJobView;
    private View lhfLegendView;

    public LegendHomeFragment_ViewBinding(LegendHomeFragment target, View source) {
        this.target = target;

        target.mtvTop = Utils.findRequiredViewAsType(source, R.id.mtv_top, "field 'mtvTop'", MainTopView.class);
        View view;
        // The description names both the field and the onClick method, so a lookup failure says
        // what depends on the view.
        view = Utils.findRequiredView(source, R.id.iv_club, "field 'ivClub' and method 'onClick'");
        target.ivClub = Utils.castView(view, R.id.iv_club, "field 'ivClub'", ImageView.class);
        ivClubView = view;
        // Passes the clicked view through so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_legend, "field 'ivLegend' and method 'onClick'");
        target.ivLegend = Utils.castView(view, R.id.iv_legend, "field 'ivLegend'", ImageView.class);
        ivLegendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_job, "field 'ivJob' and method 'onClick'");
        target.ivJob = Utils.castView(view, R.id.iv_job, "field 'ivJob'", ImageView.class);
        ivJobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lhf_club, "field 'lhfClub' and method 'onClick'");
        target.lhfClub = Utils.castView(view, R.id.lhf_club, "field 'lhfClub'", LegendHomeFaceView.class);
        lhfClubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lhf_job, "field 'lhfJob' and method 'onClick'");
        target.lhfJob = Utils.castView(view, R.id.lhf_job, "field 'lhfJob'", LegendHomeFaceView.class);
        lhfJobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lhf_legend, "field 'lhfLegend' and method 'onClick'");
        target.lhfLegend = Utils.castView(view, R.id.lhf_legend, "field 'lhfLegend'", LegendHomeFaceView.class);
        lhfLegendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound without listeners; the fragment attaches floatingActionButton's handlers in
        // setupFloatingMenu.
        target.ssvSign = Utils.findRequiredViewAsType(source, R.id.ssv_sign, "field 'ssvSign'", ShowSignView.class);
        target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floating_menu_button, "field 'floatingActionButton'", FloatingActionButtonMenu.class);
    }

    @Override
    public void unbind() {
        LegendHomeFragment target = this.target;
        // target is cleared on the first call, so a second unbind fails here before touching any
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mtvTop = null;
        target.ivClub = null;
        target.ivLegend = null;
        target.ivJob = null;
        target.lhfClub = null;
        target.lhfJob = null;
        target.lhfLegend = null;
        target.ssvSign = null;
        target.floatingActionButton = null;

        // Removing the listeners stops later clicks from reaching the unbound fragment.
        ivClubView.setOnClickListener(null);
        ivClubView = null;
        ivLegendView.setOnClickListener(null);
        ivLegendView = null;
        ivJobView.setOnClickListener(null);
        ivJobView = null;
        lhfClubView.setOnClickListener(null);
        lhfClubView = null;
        lhfJobView.setOnClickListener(null);
        lhfJobView = null;
        lhfLegendView.setOnClickListener(null);
        lhfLegendView = null;
    }
}
