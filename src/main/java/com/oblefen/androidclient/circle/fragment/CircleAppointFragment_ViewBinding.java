/*
 * Connects CircleAppointFragment to its inflated layout. The constructor fills the fragment's
 * seven CheckBox fields from their *_check ids. It also gives each of the seven row views a
 * debouncing click listener, and every listener forwards the tapped view to target.onClick. unbind
 * undoes this: it nulls the fragment's fields, removes the listeners and clears target. Calling
 * unbind a second time throws IllegalStateException because target is already null.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

/**
 * The type parameter lets the same binding serve any subclass of CircleAppointFragment.
 */
public class CircleAppointFragment_ViewBinding<T extends CircleAppointFragment> implements Unbinder {

    /**
     * Non-null from construction until unbind. unbind treats a null value here as proof that the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * The row views are kept only so that unbind can remove their click listeners.
     */
    private View globalView;

    private View themeView;

    private View resumeView;

    private View reportView;

    private View muteView;

    private View recommendView;

    private View discussView;

    public CircleAppointFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from source or the view is not a
        // CheckBox. The quoted text names the field in the error it raises.
        target.permissionGlobal = Utils.findRequiredViewAsType(source, R.id.permission_global_check, "field 'permissionGlobal'", CheckBox.class);
        target.permissionTheme = Utils.findRequiredViewAsType(source, R.id.permission_theme_check, "field 'permissionTheme'", CheckBox.class);
        target.permissionResume = Utils.findRequiredViewAsType(source, R.id.permission_resume_check, "field 'permissionResume'", CheckBox.class);
        target.permissionReport = Utils.findRequiredViewAsType(source, R.id.permission_report_check, "field 'permissionReport'", CheckBox.class);
        target.permissionMute = Utils.findRequiredViewAsType(source, R.id.permission_mute_check, "field 'permissionMute'", CheckBox.class);
        target.permissionRecommend = Utils.findRequiredViewAsType(source, R.id.permission_recommend_check, "field 'permissionRecommend'", CheckBox.class);
        target.permissionDiscuss = Utils.findRequiredViewAsType(source, R.id.permission_discuss_check, "field 'permissionDiscuss'", CheckBox.class);

        // Uses the row id without _check. Because the listener passes on the clicked row view, the
        // switch in onClick can match R.id.permission_global and the other row ids.
        globalView = Utils.findRequiredView(source, R.id.permission_global, "method 'onClick'");
        // The debouncing listener drops a second tap that arrives before the main thread
        // re-enables clicks, so a fast double tap flips the box only once.
        globalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        themeView = Utils.findRequiredView(source, R.id.permission_theme, "method 'onClick'");
        themeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        resumeView = Utils.findRequiredView(source, R.id.permission_resume, "method 'onClick'");
        resumeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        reportView = Utils.findRequiredView(source, R.id.permission_report, "method 'onClick'");
        reportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        muteView = Utils.findRequiredView(source, R.id.permission_mute, "method 'onClick'");
        muteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        recommendView = Utils.findRequiredView(source, R.id.permission_recommend, "method 'onClick'");
        recommendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        discussView = Utils.findRequiredView(source, R.id.permission_discuss, "method 'onClick'");
        discussView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local so the null test and all later writes use the same reference.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // After this the fragment's box fields are null, so fragment code that reads the boxes,
        // such as getPermissionValues, must not run after unbind.
        target.permissionGlobal = null;
        target.permissionTheme = null;
        target.permissionResume = null;
        target.permissionReport = null;
        target.permissionMute = null;
        target.permissionRecommend = null;
        target.permissionDiscuss = null;

        // Each listener is removed while its view field is still set, and only then is the field
        // dropped. Reversing the two steps would make setOnClickListener run on null.
        globalView.setOnClickListener(null);
        globalView = null;

        themeView.setOnClickListener(null);
        themeView = null;

        resumeView.setOnClickListener(null);
        resumeView = null;

        reportView.setOnClickListener(null);
        reportView = null;

        muteView.setOnClickListener(null);
        muteView = null;

        recommendView.setOnClickListener(null);
        recommendView = null;

        discussView.setOnClickListener(null);
        discussView = null;

        // Cleared last. A later unbind call therefore fails at the null test above.
        this.target = null;
    }
}
