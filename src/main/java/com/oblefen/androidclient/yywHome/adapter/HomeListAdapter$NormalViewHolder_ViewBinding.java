/*
 * Binds a NormalViewHolder's item component, reply box and reply text to views found by id in the
 * row. unbind nulls the three fields and drops the target, so calling it twice throws
 * IllegalStateException.
 */
package com.oblefen.androidclient.yywHome.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.yywHome.component.HomeAdapterItemView;

public class HomeListAdapter$NormalViewHolder_ViewBinding<T extends HomeListAdapter.NormalViewHolder> implements Unbinder {
   protected T target;

   public HomeListAdapter$NormalViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.adapterContentComponent = Utils.<HomeAdapterItemView>findRequiredViewAsType(source, R.id.adapterContentComponent, "field \'adapterContentComponent\'", HomeAdapterItemView.class);
      // replyRoot is looked up as a plain View, with no type check, unlike the other two fields.
      target.replyRoot = Utils.findRequiredView(source, R.id.reply_root, "field \'replyRoot\'");
      target.replyContent = Utils.<TextView>findRequiredViewAsType(source, R.id.tv_reply_content, "field \'replyContent\'", TextView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.adapterContentComponent = null;
         target.replyRoot = null;
         target.replyContent = null;
         this.target = null;
      }
   }
}
