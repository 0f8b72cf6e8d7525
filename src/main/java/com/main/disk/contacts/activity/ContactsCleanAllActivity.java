package com.main.disk.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.main.disk.contact.activity.ContactMainActivity;
import com.main.disk.contacts.event.ContactsLoadEvent;
import com.oblefen.androidclient.R;

/**
 * The end of a clean-up that covered every contact (type 8 spaces, 9 dashes, 10 "+86", 11
 * slashes): tells what was cleaned; Done reloads the contacts and returns to the contacts screen.
 */
public class ContactsCleanAllActivity extends BaseActivity {

    private static final String EXTRA_TYPE = "select_local_type";

    public static void launch(Context context, int selectLocalType) {
        Intent intent = new Intent(context, ContactsCleanAllActivity.class);
        intent.putExtra(EXTRA_TYPE, selectLocalType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(EXTRA_TYPE, 8);
        setTitle(getActionName(type));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(getString(getActionName(type)) + " " + getString(R.string.clean_succ));
        root.addView(message);

        Button done = new Button(this);
        done.setText(R.string.ok);
        done.setOnClickListener(v -> onDone());
        root.addView(done);

        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        onDone();
    }

    private void onDone() {
        ContactsLoadEvent.post();
        ContactMainActivity.launch(this, true);
        finish();
    }

    private static int getActionName(int type) {
        switch (type) {
            case 9:
                return R.string.contacts_remove_whippletree;
            case 10:
                return R.string.contacts_remove_86;
            case 11:
                return R.string.contacts_remove_slash;
            default:
                return R.string.contacts_remove_space;
        }
    }
}
