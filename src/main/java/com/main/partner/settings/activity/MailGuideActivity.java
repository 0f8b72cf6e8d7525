package com.main.partner.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.main.disk.contact.activity.ContactMainActivity;
import com.oblefen.androidclient.R;

/**
 * The first visit to the contacts (mail list): a short introduction to the contact backup before
 * its screen opens. Going on marks the guide as seen ("isFastClickMailList" / "isFast" false, the
 * preference the disk screen reads), so later taps open the contacts directly.
 */
public class MailGuideActivity extends BaseActivity {

    static final String PREFS = "isFastClickMailList";
    static final String KEY_SHOW_GUIDE = "isFast";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.contact_backup_title);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, padding);
        TextView intro = new TextView(this);
        intro.setGravity(Gravity.CENTER);
        intro.setText(R.string.backup_all_contact);
        Button goOn = new Button(this);
        goOn.setText(R.string.i_know);
        goOn.setOnClickListener(v -> openContacts());
        content.addView(intro);
        content.addView(goOn);
        setContentView(content);
    }

    private void openContacts() {
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOW_GUIDE, false).apply();
        ContactMainActivity.launch(this);
        finish();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MailGuideActivity.class));
    }
}
