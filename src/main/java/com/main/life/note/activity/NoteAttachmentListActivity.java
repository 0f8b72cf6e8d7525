package com.main.life.note.activity;

import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.life.note.fragment.NoteAttachmentFragment;
import com.oblefen.androidclient.R;

/**
 * Lists a note's attachments. NoteWriteIntentBuilder's extras (note id, attachments, picked file,
 * offer flags) are handed to NoteAttachmentFragment as its arguments.
 */
public class NoteAttachmentListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            NoteAttachmentFragment fragment = new NoteAttachmentFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Shows the attachment count after the title, e.g. "Note attachment(3)"; no count when empty.
     */
    public void updateTitle(int count) {
        setTitle(count > 0 ? getString(R.string.note_attachment) + "(" + count + ")"
                : getString(R.string.note_attachment));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_life_fragment_list;
    }
}
