/*
 * Asks the user whether to keep sending a transfer file, using a custom dialog shown over this
 * activity's own layout. The TransferFile arrives as a serializable extra under "file", and its
 * name fills the message. The yes and no buttons get listeners that receive the dialog, and the
 * yes listener also gets the file.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.service.AppManager;

public class ContinueSendActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle bundle)
    {
        TransferFile file;
        CustomerDialog customdialog;
        View view;
        TextView textview;
        TextView textview1;
        Button button;
        Button button1;
        AppManager.activities.add(this);
        super.onCreate(bundle);
        setContentView(R.layout.continue_bg);
        // Callers must put a TransferFile under "file", because the message line below calls
        // getFileName on it.
        file = (TransferFile) getIntent().getSerializableExtra("file");
        customdialog = new CustomerDialog(this);
        view = LayoutInflater.from(this).inflate(R.layout.customer_dialog_clean_cache, null);
        textview = (TextView) view.findViewById(R.id.title);
        textview1 = (TextView) view.findViewById(R.id.msg);
        textview.setText(getString(R.string.tip));
        // share_wait_finish is a format string whose single argument is the file name.
        textview1.setText(getString(R.string.share_wait_finish, new Object[] {
                file.getFileName()
        }));
        button = (Button) view.findViewById(R.id.clean_cache_dialog_yes);
        button1 = (Button) view.findViewById(R.id.clean_cache_dialog_no);
        // The buttons of the clean-cache dialog layout are relabelled for this prompt.
        button.setText(R.string.shrea_continue_send);
        button1.setText(R.string.shrea_no_send);
        button1.setOnClickListener(new ContinueSendNoListener(this, customdialog));
        button.setOnClickListener(new ContinueSendYesListener(this, customdialog, file));
        // The inflated view becomes the dialog content before show is called.
        customdialog.setContentView(view);
        customdialog.show();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        AppManager.activities.remove(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The Flurry session opened here is closed in onStop.
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
