/*
 * ButterKnife binding that, after the base binding runs, finds the voice level view and the time
 * label in the fragment's root view and assigns them to its fields; unbind nulls them before
 * delegating to the base.
 */
package com.main.common.component.shot.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.common.component.base.MVP.MVPAudioBaseFragment_ViewBinding;
import com.oblefen.androidclient.R;
import com.melverel.audiolibrary.view.VoiceLineView;

public class RecordAudioFragment_ViewBinding extends MVPAudioBaseFragment_ViewBinding {
  private RecordAudioFragment target;

  @UiThread
  public RecordAudioFragment_ViewBinding(RecordAudioFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.fullRecordVoice = Utils.findRequiredViewAsType(source, R.id.full_record_voice, "field 'fullRecordVoice'", VoiceLineView.class);
    target.fullRecordTime = Utils.findRequiredViewAsType(source, R.id.full_record_time, "field 'fullRecordTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordAudioFragment target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullRecordVoice = null;
    target.fullRecordTime = null;

    super.unbind();
  }
}
