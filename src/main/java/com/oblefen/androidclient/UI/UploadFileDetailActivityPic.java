/*
 * Lets the user pick photos from a folder passed in the launching intent and queue them as upload
 * tasks. onCreate reads the gid, cid, aid, folder and destination label from the intent and builds
 * one unchecked UploadFileItem per folder path into fileList, which backs the grid adapter. The
 * click listeners built from this activity drive updateSelection and uploadSelected, and
 * selectedFiles tracks the items whose checked flag is set. uploadSelected skips paths already in
 * the upload list, hands the rest to TransferManager and finishes with result -1 (RESULT_OK).
 * Returning from the folder picker (request 1321) changes cid and, if anything is selected,
 * uploads at once.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.f.a.b.d_2;
import com.f.a.b.e_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.PhotoFolder;
import com.oblefen.androidclient.domain.UploadFileItem;
import com.main.common.component.upload.manager.task.UploadTask;
import com.oblefen.androidclient.service.CommonsService;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadFileDetailActivityPic extends BaseActivity {
    private PhotoFolder items = null;
    private ArrayList fileList;
    protected GridView gridView;
    public CheckFileAdapter adapter;
    protected Button pathButton;
    protected Button checkAllButton;
    protected Button uploadButton;
    private String aid;
    String cid;
    String gid;
    String uploadTo;
    private String uploadPath;

    protected boolean detailMode;
    d_2 imageOptions;

    /**
     * Items whose checked flag is set; updateSelection keeps this list in step with the flags, and
     * uploadSelected reads it.
     */
    ArrayList selectedFiles;
    private View.OnClickListener clickListener = new UploadClickListener(this);
    protected AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(this);

    private View.OnClickListener backListener = new BackClickListener3(this);
    HashMap pendingMap;
    private ExecutorService executor;

    public UploadFileDetailActivityPic()
    {
        items = null;
        fileList = new ArrayList();
        selectedFiles = new ArrayList();
        pendingMap = new HashMap();
        executor = Executors.newSingleThreadExecutor();
    }

    // Shows the number of selected files on the upload button.
    static void updateUploadCount(UploadFileDetailActivityPic activity, int count)
    {
        // For a count of 3 the label becomes the upload text followed by "(3)"; zero or a negative
        // count shows the plain upload text.
        if (count > 0)
            activity.uploadButton.setText((new StringBuilder(String.valueOf(activity.getString(R.string.trans_upload)))).append("(").append(count).append(")").toString());
        else
            activity.uploadButton.setText(activity.getString(R.string.trans_upload));
    }

    private void shutdownExecutor()
    {
        executor.shutdownNow();
    }

    protected void bindListeners()
    {
        uploadButton.setOnClickListener(clickListener);
        pathButton.setOnClickListener(clickListener);
        gridView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Mode 1 checks every item, mode 2 inverts each item, mode 3 unchecks every item and empties
     * the selection; any other value changes nothing but still refreshes the grid. Example for
     * mode 2: A checked and B unchecked gives A unchecked and removed, B checked and added.
     */
    protected final void updateSelection(int i)
    {
        Iterator iterator = fileList.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            UploadFileItem itemfile = (UploadFileItem) iterator.next();
            if (i == 1)
            {
                itemfile.setChecked(true);
                // selectedFiles is a list, so the contains check is what keeps an item from being
                // added twice.
                if (!selectedFiles.contains(itemfile))
                    selectedFiles.add(itemfile);
            } else
            if (i == 2)
            {
                if (itemfile.isChecked())
                {
                    itemfile.setChecked(false);
                    if (selectedFiles.contains(itemfile))
                        selectedFiles.remove(itemfile);
                } else
                {
                    itemfile.setChecked(true);
                    if (!selectedFiles.contains(itemfile))
                        selectedFiles.add(itemfile);
                }
            } else
            if (i == 3)
            {
                itemfile.setChecked(false);
                // The whole selection is cleared on each pass, so it is empty after the loop
                // whatever it held.
                selectedFiles.clear();
            }
        } while (true);
        // Redraws the grid so the check marks match the new flags.
        adapter.notifyDataSetChanged();
    }

    /**
     * With 5 selected files of which 2 are already queued, 3 tasks are built, the notification
     * reports 3, and a toast says 2 files are already in the list. The activity then finishes with
     * result -1 even if no task was added. With nothing selected, it only shows a toast and stays
     * open.
     */
    protected final void uploadSelected()
    {
        if (selectedFiles.size() > 0)
        {
            ArrayList arraylist = new ArrayList();
            ArrayList arraylist1 = new ArrayList();
            int i = 0;
            Iterator iterator = selectedFiles.iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                UploadFileItem uploadfileitem = (UploadFileItem) iterator.next();
                // A path that CommonsService already lists is not queued again; only its name is
                // kept for the toast.
                if (!CommonsService.isInUploadList(uploadfileitem.getPath()))
                {
                    UploadTask uploadtask = new UploadTask(aid, cid, uploadfileitem.getPath(), uploadfileitem.getName());
                    // A non-null, non-empty gid marks the task as a group upload.
                    if (gid != null && !"".equals(gid))
                        uploadtask.setGroupUpload();
                    i++;
                    arraylist.add(uploadtask);
                } else
                {
                    arraylist1.add(uploadfileitem.getName());
                }
            } while (true);
            if (i > 0)
            {
                // The notification carries the number of files just queued and the upload count
                // CommonsService reports at this moment.
                com.oblefen.androidclient.utils.NotificationUtils.showNotification(this, getString(R.string.message_upload_add_queue, new Object[] {
                    (new StringBuilder(String.valueOf(i))).append("\u4E2A\u6587\u4EF6").toString()
                }), getString(R.string.message_notify_upload_msg, new Object[] {
                    Integer.valueOf(CommonsService.getUploadCount())
                }), 20111108, MainBossActivity.class, 1102);
                // TransferManager's static currentTarget is cleared and currentCid is set to the
                // chosen folder before the tasks are handed over.
                TransferManager.currentTarget = null;
                TransferManager.currentCid = cid;
                TransferManager.addUploads(this, arraylist);
            }
            // A single duplicate is named in the toast; several are reported only by their count.
            if (arraylist1.size() > 0)
                if (arraylist1.size() == 1)
                {
                    getString(R.string.tip);
                    ToastUtils.show(this, (new StringBuilder()).append((String)arraylist1.get(0)).append(" \u5DF2\u5B58\u5728\u4E8E\u4E0A\u4F20\u5217\u8868\u4E2D").toString());
                } else
                {
                    getString(R.string.tip);
                    ToastUtils.show(this, (new StringBuilder()).append(arraylist1.size()).append("\u4E2A\u6587\u4EF6\u5DF2\u5B58\u5728\u4E8E\u4E0A\u4F20\u5217\u8868\u4E2D").toString());
                }
            // -1 is RESULT_OK, which tells the caller the selection was handled.
            setResult(-1);
            finish();
            return;
        } else
        {
            getString(R.string.tip);
            ToastUtils.show(this, getString(R.string.message_no_select_file));
            return;
        }
    }

    protected void initViews()
    {
        gridView = (GridView)findViewById(R.id.grid);
        adapter = new CheckFileAdapter(this, fileList);
        gridView.setAdapter(adapter);
        uploadButton = (Button)findViewById(R.id.upload_submit);
        pathButton = (Button)findViewById(R.id.upload_path);
    }

    /**
     * Request 1321 returns the chosen folder: its cid replaces the one used for new tasks, and its
     * saveDir becomes the path button label.
     */
    protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        switch (i)
        {
        case 1321:
            if (j == -1)
            {
                cid = intent.getStringExtra("cid");
                String s = intent.getStringExtra("saveDir");
                pathButton.setText(s);
                // If files were already selected, the upload starts immediately, and that also
                // finishes this activity.
                if (selectedFiles.size() > 0)
                    uploadSelected();
            }
            break;
        default:
            break;
        }
    }

    /**
     * initViews must run before the intent is read, because pathButton is set at once and the
     * adapter has already been given fileList, which is filled below.
     */
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Registers this activity in CommonsService.activities; onDestroy removes it.
        CommonsService.activities.add(this);
        setContentView(R.layout.upload_check_file_list);
        imageOptions = (new e_2()).a().a(true).a(com.f.a.b.a.e.EXACTLY).a(android.graphics.Bitmap.Config.RGB_565).c();
        initViews();
        Intent intent = getIntent();
        gid = intent.getStringExtra("gid");
        cid = intent.getStringExtra("cid");
        aid = intent.getStringExtra("aid");
        items = (PhotoFolder)intent.getSerializableExtra("items");
        uploadTo = intent.getStringExtra("upload_to");
        uploadPath = intent.getStringExtra("upload_path");
        // The aid from the intent is copied onto the folder only when a folder was passed.
        if (items != null)
            items.setAid(aid);
        pathButton.setText(uploadPath);
        // Each path becomes an unchecked item named by its last path segment; "/sdcard/DCIM/a.jpg"
        // gives the name "a.jpg".
        if (items != null && items.getPaths().size() > 0)
        {
            int j = 0;
            do
            {
                if (j >= items.getPaths().size())
                    break;
                String s = (String)items.getPaths().get(j);
                File file = new File(s);
                UploadFileItem itemfile = new UploadFileItem(file.getName(), s, aid, cid, false);
                fileList.add(itemfile);
                j++;
            } while (true);
        }
        Button button = (Button)findViewById(R.id.back_btn);
        TextView textview = (TextView)findViewById(R.id.title_text);
        checkAllButton = (Button)findViewById(R.id.check_all);
        // 8 is GONE and 0 is VISIBLE. In detail mode the folder name is the title and check-all
        // stays hidden; otherwise the title is fixed and check-all shares the upload click
        // listener.
        checkAllButton.setVisibility(8);
        button.setOnClickListener(backListener);
        // Detail mode reads items.getName(), so it needs the intent to have carried a folder.
        if (detailMode)
        {
            textview.setText(items.getName());
        } else
        {
            textview.setText(R.string.upload_check_file);
            checkAllButton.setVisibility(0);
            checkAllButton.setOnClickListener(clickListener);
        }
        bindListeners();
    }

    protected void onDestroy()
    {
        // onPause shuts the executor down as well; here it is shut down only if it is still
        // running.
        if (executor != null && !executor.isShutdown())
            shutdownExecutor();
        super.onDestroy();
        CommonsService.activities.remove(this);
    }

    protected void onPause()
    {
        super.onPause();
        shutdownExecutor();
    }

    protected void onStart()
    {
        super.onStart();
        // The Flurry session opened here is closed in onStop, so each start is paired with one
        // end.
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    protected void onStop()
    {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
