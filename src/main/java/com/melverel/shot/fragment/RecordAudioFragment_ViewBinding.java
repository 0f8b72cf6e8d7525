/*
 * Binds RecordAudioFragment's waveform and time views from the inflated source after the base
 * class binding has run, and sets both fields back to null on unbind. findRequiredViewAsType
 * throws if either view is missing from the layout or has another type.
 */
package com.melverel.shot.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.Base.MVP.MVPAudioBaseFragment_ViewBinding;
import com.oblefen.androidclient.R;
import com.melverel.audiolibrary.view.VoiceLineView;

public class RecordAudioFragment_ViewBinding<T extends RecordAudioFragment> extends MVPAudioBaseFragment_ViewBinding<T> {

    public RecordAudioFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.fullRecordVoice = Utils.findRequiredViewAsType(source, R.id.full_record_voice, "field 'fullRecordVoice'", VoiceLineView.class);
        target.fullRecordTime = Utils.findRequiredViewAsType(source, R.id.full_record_time, "field 'fullRecordTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind(), so the local reference stays valid even if the
        // base class clears its own field.
        T target = this.target;

        super.unbind();

        target.fullRecordVoice = null;
        target.fullRecordTime = null;
    }
}
