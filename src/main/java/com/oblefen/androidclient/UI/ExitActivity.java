/*
 * Presents an exit confirmation dialog and shuts the app down once it is answered. onCreate binds
 * and prepares ExitDialog, looks up the running MainBossActivity through AppManager and opens the
 * shared preferences. In onDialogClick, when getNetworkType does not return -1, the code shows a
 * non-cancelable progress dialog over the main activity and calls MessageConnector.logout with
 * exitHandler. Otherwise it calls AppManager.exitApp directly. dismissProgressDialog is a static
 * helper that closes that progress dialog from outside the instance.
 */
package com.oblefen.androidclient.UI;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.message.client.MessageConnector;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.view.dialog.BaseDialog;
import com.oblefen.androidclient.view.dialog.BaseDialogActivity;
import com.oblefen.androidclient.view.dialog.ExitDialog;

public class ExitActivity extends BaseDialogActivity
{
    private MainBossActivity mainActivity;

    /**
     * Built during field initialization with this activity, before onCreate runs.
     */
    protected ExitDialog exitDialog = new ExitDialog(this);

    ProgressDialog progressDialog;
    private SharedPreferences prefs;
    /**
     * Passed to MessageConnector.logout in onDialogClick.
     */
    Handler exitHandler = new ExitHandler(this);

    static void dismissProgressDialog(ExitActivity activity)
    {
        // Does nothing when no progress dialog has been created or it is no longer showing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    protected final void showDialog()
    {
        bindDialog(exitDialog);
    }

    @Override
    public final void onDialogClick(BaseDialog dialog, int i)
    {
        prefs.getBoolean("pre_prarm_name_exit_break_transfer", false);
        // Any result other than -1 takes the logout path; -1 exits straight away.
        if (NetworkUtils.getNetworkType(getApplicationContext()) != -1)
        {
            // Uses mainActivity as the dialog's context, so it relies on the lookup in onCreate
            // having found that activity.
            progressDialog = new ProgressDialog(mainActivity);
            progressDialog.setMessage("\u9000\u51FA\u6D88\u606F\u670D\u52A1\u5668\u4E2D,\u8BF7\u7A0D\u5019...");
            // Not cancelable, so it stays up until code dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            MessageConnector.logout(exitHandler);
            return;
        } else
        {
            AppManager.exitApp(getApplicationContext());
            return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        if ((getResources().getConfiguration().orientation != 2 && getResources()
                .getConfiguration().orientation == 1))
        {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        AppManager.activities.add(this);
        super.onCreate(savedInstanceState);
        // The dialog is bound before prepare is called on it.
        showDialog();
        exitDialog.prepare();
        mainActivity = (MainBossActivity) AppManager.findActivityContaining("MainBossActivity");
        // Private mode keeps the file to this app; the same "network_disk" file is
        // shared with the other screens.
        prefs = getSharedPreferences("network_disk", MODE_PRIVATE);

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
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
