/*
 * ButterKnife binding for UserInfoFragment. The constructor finds each required view by id,
 * assigns the seven annotated fields and attaches click listeners for the signature, face, gender,
 * address and vcard rows that call the matching fragment methods. unbind reverses all of this
 * once; a second call throws.
 */
package com.main.partner.settings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.oblefen.androidclient.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
    private UserInfoFragment target;

    /**
     * The face, gender, address and vcard rows have no field on the fragment, so these references
     * are the only way unbind can detach their listeners.
     */
    private View signatureView;
    private View faceView;
    private View genderView;
    private View addressView;
    private View vcardView;

    public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text only names the field in that error.
        target.civ_face = Utils.findRequiredViewAsType(source, R.id.civ_face, "field 'civ_face'", ImageView.class);
        target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.rl_nick = Utils.findRequiredViewAsType(source, R.id.rl_nick, "field 'rl_nick'", MaterialRippleLayout.class);
        // rl_signatrue is both a bound field and a click target, so it is looked up once, cast for
        // the field, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.rl_signatrue, "field 'rl_signatrue' and method 'onSignatureClick'");
        target.rl_signatrue = Utils.castView(view, R.id.rl_signatrue, "field 'rl_signatrue'", MaterialRippleLayout.class);
        signatureView = view;
        // DebouncingOnClickListener ignores a click that comes too soon after another debounced
        // click, so a quick double tap does not open the editor twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSignatureClick();
            }
        });
        target.tv_signatrue_content = Utils.findRequiredViewAsType(source, R.id.tv_signatrue_content, "field 'tv_signatrue_content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_face, "method 'onFaceClick'");
        faceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFaceClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gender, "method 'onGenderClick'");
        genderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGenderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_address, "method 'onAddressClick'");
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddressClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_vcard, "method 'onVcardClick'");
        vcardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVcardClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied and cleared first, so a repeated unbind reaches the throw instead
        // of touching released views.
        UserInfoFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civ_face = null;
        target.tv_nick = null;
        target.tv_gender = null;
        target.tv_address = null;
        target.rl_nick = null;
        target.rl_signatrue = null;
        target.tv_signatrue_content = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // anonymous listener classes.
        signatureView.setOnClickListener(null);
        signatureView = null;
        faceView.setOnClickListener(null);
        faceView = null;
        genderView.setOnClickListener(null);
        genderView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        vcardView.setOnClickListener(null);
        vcardView = null;
    }
}
