/*
 * Reply editor variant with voice input disabled, a top offset of 1, and its own finish layout.
 */
package com.main.life.calendar.fragment.publish;

import com.oblefen.androidclient.R;

public class CalendarFinishH5Fragment extends CalendarReplyH5Fragment {
  @Override protected boolean isVoiceEnabled() {
    return false;
  }

  @Override protected int getTopOffset() {
    return 1;
  }

  @Override public int getLayoutResource() {
    return R.layout.layout_of_calendar_h5_finish_fragment;
  }
}
