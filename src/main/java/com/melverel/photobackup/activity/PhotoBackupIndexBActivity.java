/*
 * Handles the folder-choice step of auto-backup setup on top of PhotoBackupChooseFolderActivity.
 * After the parent loads the folders, it reveals the bottom button row and picks the button's
 * label and listener according to whether the adapter holds any folder. enableAutoBackup writes
 * both the auto-backup flag and the backup-all flag as true to the app preferences. The screen
 * also joins CommonsService.activities for its lifetime and runs a Flurry session between onStart
 * and onStop.
 */
package com.melverel.photobackup.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.CommonsService;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class PhotoBackupIndexBActivity extends PhotoBackupChooseFolderActivity {

    /**
     * Both keys come from the application's photo backup checker, and a single commit applies them
     * together, so the two flags are never saved apart.
     */
    static void enableAutoBackup() {
        SharedPreferences.Editor editor = DiskApplication.getInstance().getPrefsHelper().getEditor();
        editor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getAutoBackupKey(), true);
        editor.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getKeyOfBackupAll(), true);
        editor.commit();
    }

    @Override
    protected final void onFoldersLoaded(ArrayList folders) {
        // The parent handles the folders first; the adapter count below is read after that.
        super.onFoldersLoaded(folders);

        LinearLayout layout = (LinearLayout) findViewById(R.id.setting_index_next);
        layout.setVisibility(View.VISIBLE);
        Button finishButton = (Button) findViewById(R.id.setting_index_next_btn);
        // With no folders, the button only acknowledges and the method returns early, so the
        // confirm listener is never attached.
        if (folderAdapter.getCount() == 0) {
            finishButton.setText("我知道了");
            finishButton.setOnClickListener(new KnownButtonClickListener(this));
            return;
        }

        // With at least one folder, the same button confirms turning backup on.
        finishButton.setText("确认开启");
        finishButton.setOnClickListener(new ConfirmOpenClickListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonsService.activities.add(this);
        showBackButton();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonsService.activities.remove(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

}
