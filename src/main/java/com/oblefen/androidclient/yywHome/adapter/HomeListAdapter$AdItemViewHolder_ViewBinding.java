/*
 * Binds the seven view fields of an AdItemViewHolder to the children of its row view, and clears
 * them again. The constructor looks up each id in the source view and assigns it, so the holder's
 * fields are ready once construction ends. unbind sets all seven fields and the target to null. A
 * second unbind throws because target is null by then.
 */
package com.oblefen.androidclient.yywHome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeListAdapter$AdItemViewHolder_ViewBinding<T extends HomeListAdapter.AdItemViewHolder> implements Unbinder {
   protected T target;

   public HomeListAdapter$AdItemViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      // The quoted field name identifies this field in the failure raised when the id is missing
      // or the view has another type.
      target.iv_cover = Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
      target.tv_description = Utils.<TextView>findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
      target.tvTagName = Utils.<TextView>findRequiredViewAsType(source, R.id.tvTagName, "field 'tvTagName'", TextView.class);
      target.header_divider = Utils.<Space>findRequiredViewAsType(source, R.id.header_divider, "field 'header_divider'", Space.class);
      target.footer_divider = Utils.<Space>findRequiredViewAsType(source, R.id.footer_divider, "field 'footer_divider'", Space.class);
      target.tvAdRemove = Utils.<ImageView>findRequiredViewAsType(source, R.id.tv_ad_remove, "field 'tvAdRemove'", ImageView.class);
      target.tvAdFlag = Utils.<TextView>findRequiredViewAsType(source, R.id.tv_ad_flag, "field 'tvAdFlag'", TextView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.iv_cover = null;
         target.tv_description = null;
         target.tvTagName = null;
         target.header_divider = null;
         target.footer_divider = null;
         target.tvAdRemove = null;
         target.tvAdFlag = null;
         this.target = null;
      }
   }
}
