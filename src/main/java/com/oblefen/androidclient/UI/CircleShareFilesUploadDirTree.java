/*
 * Lets the user pick a destination directory and hands it back to the caller as an activity
 * result. onCreate seeds one root entry under key "-1", which matches the initial currentDirId,
 * and wires the list, the root layout and the confirm button to helper listeners. Each time the
 * window gains focus, a DirLoadThread is started. The DirTreeCallback methods onDirLoaded and
 * onError do not touch views; they pack their data into Messages for the handler. addItems appends
 * to the shared items list and records it in dirItems, and finishWithResult reports the current
 * id, albumId and the stored path.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.callback.DirTreeCallback;
import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CircleShareFilesUploadDirTree extends BaseActivity implements DirTreeCallback
{

    /**
     * Id of the directory being shown; "-1" stands for the seeded root level and is the key used
     * in dirPaths and dirItems.
     */
    String currentDirId;
    String rootDirId;
    String albumId;
    /**
     * Maps a directory id to its display path; finishWithResult sends the entry for currentDirId
     * as saveDir, so an id with no entry yields a null extra.
     */
    Map dirPaths;
    /**
     * Maps a directory id to the list of items shown for it.
     */
    Map dirItems;
    BaseAdapter adapter;
    ListView dirList;
    LayoutInflater inflater;
    TextView titleView;
    LinearLayout loadingLayout;
    LinearLayout contentLayout;
    ArrayList items;
    private RelativeLayout rootLayout;
    private String type;
    private String groupId;
    Button uploadYesButton;
    int touchDownX;
    int touchDownY;
    int touchUpX;
    int touchUpY;
    private android.widget.AdapterView.OnItemClickListener itemClickListener;
    private View.OnTouchListener touchListener;
    private Handler handler;

    public CircleShareFilesUploadDirTree()
    {
        currentDirId = "-1";
        rootDirId = "-1";
        dirPaths = new HashMap();
        dirItems = new HashMap();
        items = new ArrayList();
        itemClickListener = new DirItemClickListener(this);
        handler = new DirHandler(this);
        touchListener = new DirTouchListener(this);
    }

    protected static void initData()
    {
    }

    protected final void finishWithResult()
    {
        // String form of the current id; for the untouched root level this is "-1".
        String ids = "".concat(String.valueOf(currentDirId));
        // The upload_type_other branch and the fallback branch both send cid, aid and saveDir;
        // only "getAidCid" leaves out saveDir.
        if (type.equals(getString(R.string.upload_type_other)))
        {
            Intent intent = new Intent();
            intent.putExtra("cid", ids);
            intent.putExtra("aid", albumId);
            intent.putExtra("saveDir", (String) dirPaths.get(currentDirId));
            // -1 is the value of Activity.RESULT_OK.
            setResult(-1, intent);
        } else if (type.equals("getAidCid"))
        {
            Intent intent = new Intent();
            intent.putExtra("cid", ids);
            intent.putExtra("aid", albumId);
            setResult(-1, intent);
        } else
        {
            Intent intent = new Intent();
            intent.putExtra("cid", ids);
            intent.putExtra("aid", albumId);
            intent.putExtra("saveDir", (String) dirPaths.get(currentDirId));
            setResult(-1, intent);
        }
        finish();
    }

    @Override
    public final void onError(String s)
    {
        // The error text travels in the Message's data bundle under "error", and what 0x6f tells
        // it apart from the 0x70 load result.
        Message msg = handler.obtainMessage();
        msg.getData().putString("error", s);
        msg.what = 0x6f;
        msg.sendToTarget();
    }

    protected final void addItems(ArrayList arraylist)
    {
        // An empty batch skips the adapter refresh, but the current directory is still mapped to
        // items below, so it still gets a dirItems entry.
        if (arraylist.size() > 0)
        {
            // Appends each element in order without filtering duplicates; the loop body is empty
            // because the add happens in the update clause.
            for (Iterator it = arraylist.iterator(); it.hasNext(); items.add(it.next()))
            { }
            adapter.notifyDataSetChanged();
        }
        // Stores the list currently held in items, which is the object put under "-1" in onCreate
        // unless items has been replaced, so both keys then see the appended entries.
        dirItems.put(currentDirId, items);
    }

    @Override
    public final void onDirLoaded(ArrayList arraylist, String s, String s1)
    {
        // The loaded list rides in msg.obj, and the directory and album ids go in the data bundle,
        // under what 0x70.
        Message msg = handler.obtainMessage();
        msg.obj = arraylist;
        msg.getData().putString("curDir", s);
        msg.getData().putString("aid", s1);
        msg.what = 0x70;
        msg.sendToTarget();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // Registered in AppManager.activities here and removed in onDestroy.
        AppManager.activities.add(this);
        super.onCreate(bundle);
        setContentView(R.layout.circle_upload_dir_list);
        type = getIntent().getStringExtra("type");
        groupId = getIntent().getStringExtra("gid");
        uploadYesButton = (Button) findViewById(R.id.upload_dir_yes);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_data);
        titleView = (TextView) findViewById(R.id.title);
        rootLayout = (RelativeLayout) findViewById(R.id.rootBg);
        contentLayout = (LinearLayout) findViewById(R.id.contentBg);
        inflater = LayoutInflater.from(this);
        dirList = (ListView) findViewById(R.id.dir_list);
        adapter = new DirAdapter(this);
        dirList.setAdapter(adapter);
        titleView.setText(R.string.upload_select_save_dir_title);
        // Seeds the root level with a single entry whose ids are all "0", stored under key "-1"
        // along with its path text, before any directory has loaded.
        items.add(new com.oblefen.androidclient.domain.DirItem("\u7A7A\u95F4", "0", "0", "0"));
        dirItems.put("-1", items);
        dirPaths.put("-1", "\u9009\u62E9\u4FDD\u5B58\u8DEF\u5F84");
        adapter.notifyDataSetChanged();
        rootLayout.setOnTouchListener(touchListener);
        dirList.setOnItemClickListener(itemClickListener);
        uploadYesButton.setOnClickListener(new UploadYesClickListener(this));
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

    @Override
    public void onWindowFocusChanged(boolean flag)
    {
        if (flag)
        {
            // A new loader thread starts on every focus gain, so coming back to this screen
            // triggers another load.
            new DirLoadThread(this)
                    .start();
        }
    }

}
