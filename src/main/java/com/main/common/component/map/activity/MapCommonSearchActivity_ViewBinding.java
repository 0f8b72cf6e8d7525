/*
 * Connects MapCommonSearchActivity to its layout: the constructor looks up each bound view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that call switchCity
 * and onCloseCllick. unbind reverses this by nulling the fields and listeners. It may be called
 * only once.
 */
package com.main.common.component.map.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.NewSearchView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class MapCommonSearchActivity_ViewBinding implements Unbinder {
   /**
    * Held only until unbind. Being null afterwards is how a second unbind call is detected.
    */
   private MapCommonSearchActivity target;
   private View viewCurrentCity;
   private View viewClose;

   @UiThread
   public MapCommonSearchActivity_ViewBinding(MapCommonSearchActivity target, View source) {
      this.target = target;
      // Utils.findRequiredView throws if the id is missing from the layout. The description string
      // names the field and method in that error.
      View view = Utils.findRequiredView(source, R.id.current_city, "field 'switchCity' and method 'switchCity'");
      target.switchCity = Utils.castView(view, R.id.current_city, "field 'switchCity'", TextView.class);
      this.viewCurrentCity = view;
      // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
      // handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.switchCity();
         }
      });
      target.tv_empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'tv_empty'", TextView.class);
      view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onCloseCllick'");
      target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
      this.viewClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onCloseCllick();
         }
      });
      target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", NewSearchView.class);
      target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
      target.location_search_result = Utils.findRequiredViewAsType(source, R.id.location_search_result, "field 'location_search_result'", ListViewExtensionFooter.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      MapCommonSearchActivity target = this.target;
      // A second call throws, rather than silently clearing views that are already gone.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.switchCity = null;
         target.tv_empty = null;
         target.iv_close = null;
         target.search_view = null;
         target.autoScrollBackLayout = null;
         target.location_search_result = null;
         // The listeners are removed so the views no longer reference the activity through them.
         this.viewCurrentCity.setOnClickListener(null);
         this.viewCurrentCity = null;
         this.viewClose.setOnClickListener(null);
         this.viewClose = null;
      }
   }
}
