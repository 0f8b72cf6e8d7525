/*
 * Binds the signature editor's WebView and menu view into the fragment's fields, and clears them
 * on unbind. Both ids are required, so a layout missing either one throws IllegalStateException at
 * bind time.
 */
package com.oblefen.androidclient.settings.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.yywHome.view.H5EditorMenuView;

public class UserSignatureEditFragment_ViewBinding<T extends UserSignatureEditFragment> implements Unbinder {
   protected T target;

   public UserSignatureEditFragment_ViewBinding(T target, View source) {
      this.target = target;
      target.mWebView = Utils.findRequiredViewAsType(source,
              R.id.signature_editor_view, "field 'mWebView'", CustomWebView.class);
      target.mBottomEditMenus = Utils.findRequiredViewAsType(source, R.id.h5_editor_signature, "field 'mBottomEditMenus'", H5EditorMenuView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // A second unbind() throws, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

         // Once these are null, the fragment's null checks in onResume, onPause, onDestroy and
         // reload skip the WebView.
         target.mWebView = null;
         target.mBottomEditMenus = null;

      this.target = null;
   }
}
