/*
 * Shows external storage usage next to the size of the download folder and clears that folder on
 * request. On the first window focus, refreshCacheSize measures the folder and the storage on a
 * background task, then draws a three-layer progress ring and labels in onPostExecute. The clean
 * button asks for confirmation, then pauses transfers, deletes the folder, empties the download
 * tables and clears the download manager. Outcomes come back as CleanResult events on the
 * greenrobot EventBus and are shown by onEventMainThread.
 */
package com.oblefen.androidclient.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database2.HardDiskDbHelper;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.partner.settings.event.CleanResult;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileUtils;
import com.main.partner.settings.view.RateTextCircularProgressBar;
import com.main.common.utils.BackgroundTask;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.MediaScanner;

import java.io.File;

public class CleanCacheActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private TextView cleanButton;

    /**
     * totalSpace and availableSpace are written in doInBackground and read in onPostExecute.
     */
    private long totalSpace;
    private long availableSpace;
    private long downloadSize;
    /**
     * Taken from the first measurement while it is still 0, so after cleaning it keeps the
     * pre-clean size that the success toast reports.
     */
    private long initialDownloadSize = 0;
    /**
     * Total minus available, so it also includes the download folder.
     */
    private long othersSpace;

    private TextView usageText;
    private TextView appUsageText;
    private TextView othersText;
    private TextView leftText;
    private RateTextCircularProgressBar progressView;
    private static final String storagePath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Makes the measurement run only on the first window focus, not on every return to the screen.
     */
    private boolean needsRefresh = true;
    private HardDiskDbHelper downloadDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registered for CleanResult events; unregistered in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);
        initViews();
        setTitle(getString(R.string.clear_cache));
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.clean_cache_activity;
    }

    private void initViews() {
        progressView = (RateTextCircularProgressBar) findViewById(R.id.progress_show_space);
        usageText = (TextView) findViewById(R.id.show_space_usage);
        appUsageText = (TextView) findViewById(R.id.space_usage_115_occu);
        othersText = (TextView) findViewById(R.id.space_usage_others_occu);
        leftText = (TextView) findViewById(R.id.space_usage_left);
        cleanButton = (TextView) findViewById(R.id.space_cache_clean);
        // 34 dp is converted with the screen density, for example 68 px at density 2.0.
        progressView.getCircularProgressBar().setStrokeWidth(dpToPx(34));
        progressView.getCircularProgressBar().setBackgroundProgressColor(getResources().getColor(R.color.progress_background));
        progressView.getCircularProgressBar().setMiddleProgessColor(getResources().getColor(R.color.progress_foreground));
        progressView.getCircularProgressBar().setForegroundProgessColor(getResources().getColor(R.color.progress_middle));
        cleanButton.setOnClickListener(this);
    }


    private void refreshCacheSize() {
        new BackgroundTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                // The folder size and both storage sizes are read off the main thread; only the
                // folder size is returned, and the other two go through fields.
                long size = CommonUtils.getFolderSize(new File(CommonUtils.getDefaultDownloadDir()));
                availableSpace = FileUtils.getAvailableExternalSize();
                totalSpace = FileUtils.getTotalExternalSize();
                return size;
            }

            @Override
            protected void onPostExecute(Long result) {
                // Skipped if the screen is closing or the views were never found.
                if (!isFinishing() && usageText != null) {
                    downloadSize = result;
                    if (initialDownloadSize == 0) {
                        initialDownloadSize = result;
                    }
                    // A zero total or a zero available size is treated as failure: a
                    // get_memory_fail result is posted, and onEventMainThread shows the failure
                    // toast.
                    if (availableSpace == 0 || totalSpace == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("get_memory_fail", true);
                        de.greenrobot.event.EventBus.getDefault().post(new CleanResult(bundle));
                        finish();

                    } else {
                        // Every layer is reset to 0 first, so a refresh after cleaning animates
                        // from empty.
                        progressView.getCircularProgressBar().setMax(0);
                        progressView.getCircularProgressBar().setProgressBackground(0);
                        progressView.getCircularProgressBar().setSecondProgress(0);
                        progressView.getCircularProgressBar().setProgress(0);
                        // Example: total 64 GiB and available 20 GiB leaves 44 GiB for others.
                        othersSpace = totalSpace - availableSpace;
                        // All ring values are in MiB, with integer division done before the float
                        // conversion, so 1572864 bytes becomes 1 and not 1.5.
                        int max = (int) ((totalSpace) / 1024 / 1024);
                        float freeSpace = totalSpace / 1024 / 1024;
                        float usageSpace = totalSpace / 1024 / 1024 - availableSpace / 1024 / 1024;
                        float downloadSize1 = downloadSize / 1024 / 1024;
                        Log.e("DemoCloud", "max:" + max + " freeSpace" + freeSpace + " usageSpace" + usageSpace + " downloadSize" + downloadSize1);
                        progressView.getCircularProgressBar().setMax(max);
                        // The background layer gets the total (a full ring), the second layer gets
                        // the download size, and the top layer gets the used size.
                        progressView.getCircularProgressBar().setProgressBackgroundWithAnimation(freeSpace);
                        progressView.getCircularProgressBar().setSecondProgressWithAnimation(downloadSize1);
                        progressView.getCircularProgressBar().setProgressWithAnimation(usageSpace);
                        usageText.setText(getString(R.string.space_usage_tips, CommonUtils.formatSize(downloadSize)));
                        cleanButton.setText(getString(R.string.space_clean_cache, CommonUtils.formatSize(downloadSize)));
                        // With nothing to clean, the button is disabled and restyled as frozen.
                        if ((int) downloadSize == 0) {
                            cleanButton.setEnabled(false);
                            cleanButton.setText(getString(R.string.space_clean_cache_not_need));
                            cleanButton.setTextColor(getResources().getColor(R.color.delete_btn_false));
                            cleanButton.setBackgroundResource(R.drawable.delete_download_file_freeze);
                        }
                        appUsageText.setText(CommonUtils.formatSize(downloadSize));
                        othersText.setText(CommonUtils.formatSize(othersSpace));
                        leftText.setText(CommonUtils.formatSize(availableSpace));
                    }
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * On a successful delete it re-measures, posts is_delete_success and scans the emptied folder;
     * a failed delete posts nothing.
     */
    private void clearCache() {
        new BackgroundTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                File cacheDir = new File(CommonUtils.getDefaultDownloadDir());
                if (FileUtils.deleteDirectory(cacheDir)) {
                    refreshCacheSize();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_delete_success", true);
                    de.greenrobot.event.EventBus.getDefault().post(new CleanResult(bundle));
                    new MediaScanner(CleanCacheActivity.this).scanFile(cacheDir);
                }
                return null;
            }
        }.execute(new Void[0]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.space_cache_clean:
                new AlertDialog.Builder(context)
                        .setMessage(getString(R.string.setting_delete_download))
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // Transfers are paused before their files are deleted. clearCache runs
                            // in the background, so the database and the manager are cleared on
                            // this thread, possibly before the deletion finishes.
                            TransferManager.getInstance().pauseAllTasks();
                            clearCache();
                            clearDownloadDatabase();
                            DiskApplication.getInstance().getDownloadManager().clear();
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus is the first point at which the ring has been laid out and can be drawn.
        if (hasFocus && needsRefresh) {
            refreshCacheSize();
            needsRefresh = false;
        }
    }

    public void onEventMainThread(CleanResult event) {
        // Success is checked first; the toast shows initialDownloadSize, the size measured before
        // cleaning.
        if (event.getDeleteSuccess()) {
            ToastUtils.show(context, getString(R.string.clear_download_success, CommonUtils.formatSize(initialDownloadSize)));
        } else if (event.getMemoryFail()) {
            ToastUtils.show(context, "获取内存详情失败，请稍后再试！");
            finish();
        }
    }

    /**
     * Converts dp to pixels with the display metrics.
     */
    private float dpToPx(int dp) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, CleanCacheActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs as a single transaction: both tables are emptied, created if absent, and their
     * AUTOINCREMENT counters reset. Any exception is printed, and endTransaction without
     * setTransactionSuccessful rolls the whole set back.
     */
    private void clearDownloadDatabase() {
        downloadDbHelper = HardDiskDbHelper.getInstance(context);
        SQLiteDatabase sqLiteDatabase = downloadDbHelper.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            sqLiteDatabase.delete("download_list_info", null, null);
            sqLiteDatabase.delete("download_info", null, null);
            //新增表
            String downloadHistory = "CREATE TABLE IF NOT EXISTS" + " " + "download_info"
                    + "(_id integer PRIMARY KEY AUTOINCREMENT, " + "pickcode char, tid integer, down_size char, tem_path char)";
            sqLiteDatabase.execSQL(downloadHistory);
            String downloadListHistory = "CREATE TABLE IF NOT EXISTS" + " " + "download_list_info"
                    + "(_id integer PRIMARY KEY AUTOINCREMENT, " + "aid char, pc char, type integer, "
                    + "state integer, downloaded integer, save_path char, down_size char, size char, name char, "
                    + "percent char, finish_date char, folder integer, message char, fid char, uid char)";
            sqLiteDatabase.execSQL(downloadListHistory);
            // Resetting seq in sqlite_sequence makes the next inserted _id start at 1 again.
            String sql1 = "update sqlite_sequence set seq=0 where name='download_info'";
            sqLiteDatabase.execSQL(sql1);
            String sql2 = "update sqlite_sequence set seq=0 where name='download_list_info'";
            sqLiteDatabase.execSQL(sql2);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

}
