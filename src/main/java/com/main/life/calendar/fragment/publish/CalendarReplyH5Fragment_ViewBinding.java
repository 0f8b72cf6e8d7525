/*
 * Extends the editor binding with the location view and the choose-location text view of
 * CalendarReplyH5Fragment. A single lookup fills the chooseLocation field and also receives the
 * click listener that calls onChooseLocation. unbind clears the fields and the listener before
 * running the superclass unbind.
 */
package com.main.life.calendar.fragment.publish;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.world.legend.view.LocationView;
import com.oblefen.androidclient.R;

public class CalendarReplyH5Fragment_ViewBinding extends CalendarH5EditorUIFragment_ViewBinding {
  private CalendarReplyH5Fragment fragment;

  private View chooseLocationView;

  @UiThread
  public CalendarReplyH5Fragment_ViewBinding(CalendarReplyH5Fragment fragment, View source) {
    // The superclass binding runs first, so its fields are set before these.
    super(fragment, source);

    this.fragment = fragment;

    // Required fields
    fragment.mLocationView = Utils.findRequiredViewAsType(source, R.id.location_view, "field 'mLocationView'", LocationView.class);

    chooseLocationView = Utils.findRequiredView(source, R.id.calendar_input_choose_location, "field 'chooseLocation' and method 'onChooseLocation'");
    fragment.chooseLocation = Utils.castView(chooseLocationView, R.id.calendar_input_choose_location, "field 'chooseLocation'", TextView.class);
    chooseLocationView.setOnClickListener(new CalendarReplyH5ChooseLocationClick(this, fragment));
  }

  @Override
  public void unbind() {
    CalendarReplyH5Fragment target = fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    // Required fields
    target.mLocationView = null;
    target.chooseLocation = null;

    // Removing the listener stops the view from holding the binding and the fragment.
    chooseLocationView.setOnClickListener(null);
    chooseLocationView = null;

    super.unbind();
  }
}
