/*
 * Binds the older user-info fragment's views and click handlers to its layout, and undoes both on
 * unbind. The constructor fills seven fragment fields and wires five rows to fragment methods
 * through debouncing click listeners. The five clickable views are also kept in private fields,
 * because unbind() needs them to remove the listeners, including rows the fragment itself never
 * references. After unbind() the fragment's fields are null and the rows no longer call back into
 * it.
 */
package com.oblefen.androidclient.settings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.balysv.materialripple.MaterialRippleLayout;

public class UserInfoFragment_ViewBinding<T extends UserInfoFragment> implements Unbinder {
   protected T target;
   /**
    * These row views are held only so unbind() can detach their listeners. rlSignatureView is the
    * same object as target.rl_signatrue.
    */
   private View rlSignatureView;
   private View rlFaceView;
   private View rlGenderView;
   private View rlAddressView;
   private View rlVcardView;

   /**
    * target is final because the anonymous listeners below capture it and call its methods on
    * click.
    */
   public UserInfoFragment_ViewBinding(final T target, View source) {
      this.target = target;
      target.civ_face = Utils.findRequiredViewAsType(source, R.id.civ_face, "field 'civ_face'", ImageView.class);
      target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
      target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
      target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
      target.rl_nick = Utils.findRequiredViewAsType(source, R.id.rl_nick, "field 'rl_nick'", MaterialRippleLayout.class);
      View view;
      // One lookup serves both the field and the click handler, and the message string names both
      // uses so a missing id reports what depends on it. Utils.castView then checks the type for
      // the field.
      view = Utils.findRequiredView(source, R.id.rl_signatrue, "field 'rl_signatrue' and method 'onSignatureClick'");
      target.rl_signatrue = Utils.castView(view, R.id.rl_signatrue, "field 'rl_signatrue'", MaterialRippleLayout.class);
      rlSignatureView = view;
      // DebouncingOnClickListener drops further clicks while one is pending, so a quick double tap
      // calls onSignatureClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onSignatureClick();
         }
      });
      target.tv_signatrue_content = Utils.findRequiredViewAsType(source, R.id.tv_signatrue_content, "field 'tv_signatrue_content'", TextView.class);
      // These four rows get click handlers but no fragment field, so the private fields here are
      // their only kept reference.
      view = Utils.findRequiredView(source, R.id.rl_face, "method 'onFaceClick'");
      rlFaceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onFaceClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.rl_gender, "method 'onGenderClick'");
      rlGenderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onGenderClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.rl_address, "method 'onAddressClick'");
      rlAddressView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onAddressClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.rl_vcard, "method 'onVcardClick'");
      rlVcardView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onVcardClick();
         }
      });
   }

   @Override
   public void unbind() {
      T target = this.target;
      // A second unbind() finds target null and throws, because the first call cleared it at the
      // end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.civ_face = null;
      target.tv_nick = null;
      target.tv_gender = null;
      target.tv_address = null;
      target.rl_nick = null;
      target.rl_signatrue = null;
      target.tv_signatrue_content = null;

      // Listeners are removed before the references are dropped. Each anonymous listener holds the
      // target, so a listener left on a view that outlives the fragment would keep the fragment
      // reachable.
      rlSignatureView.setOnClickListener(null);
      rlSignatureView = null;
      rlFaceView.setOnClickListener(null);
      rlFaceView = null;
      rlGenderView.setOnClickListener(null);
      rlGenderView = null;
      rlAddressView.setOnClickListener(null);
      rlAddressView = null;
      rlVcardView.setOnClickListener(null);
      rlVcardView = null;

      this.target = null;
   }
}
