/*
 * Shows photos grouped under headers, lets the user pick single photos, whole groups or
 * everything, and starts clearing the picked ones. launch stores the photo map and group list as
 * transaction data under "data" and "list"; onCreate reads them back, builds the adapter over them
 * and attaches the presenter, and finish removes both keys. Selection is kept in two places: the
 * selected flag on each PhotoFile and the selectedPhotos list. Every selection path updates both
 * before refreshSelection redraws the list, title and clear button.
 */
package com.main.disk.photo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.FileSizeUtils;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.oblefen.androidclient.view.LoadingDialog;
import com.main.disk.photo.adpter.PhotoGroupAdapter;
import com.main.disk.photo.task.PhotoClearTask;
import com.main.disk.photo.listener.PhotoSelectListener;
import com.main.disk.photo.listener.SdLoadCallback;
import com.main.disk.photo.mvp.presenter.PhotoClearPresenter;
import com.main.disk.photo.mvp.view.PhotoClearView;
import com.main.disk.photo.model.PhotoFile;
import com.main.disk.photo.model.PhotoGroup;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileFolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PhotoClearListActivity extends BaseActivity implements SdLoadCallback, PhotoSelectListener, PhotoClearView {
    public static final int GET_DETAIL_INFO_FINISHED = 1050;
    public static final int UPDATE_PHOTO_LIST = 1051;
    @BindView(R.id.photo_listview)
    PinnedHeaderListView mListView;
    @BindView(R.id.common_error_view)
    View emptyView;
    @BindView(R.id.btn_clear)
    Button btnClear;
    private TextView emptyText;
    private ImageView emptyImage;
    protected LayoutInflater inflater;
    protected View footerView;
    protected ProgressBar moreProgress;
    protected int pageIndex = 0;
    // 删除上线
    private int maxCount = 100;
    private int selectedPosition = -1; // 被选择的位置

    private ArrayList<PhotoGroup> photoGroups = new ArrayList<>();

    /**
     * Keyed by group key, each list holding that group's photos; onCreate replaces this empty
     * TreeMap with the map passed to launch.
     */
    private Map<String,List<PhotoFile>> photoMap = new TreeMap<>();
    private ArrayList<Object> items = new ArrayList<>();

    protected PhotoGroupAdapter adapter;
    private ProgressDialog progressDialog;
    private String logTag = "PhotoBackupTimeListActivity";
    /**
     * Photos picked so far; the count in the title and the size on the clear button are both
     * computed from this list.
     */
    private List<PhotoFile> selectedPhotos = new ArrayList<>();

    private PhotoClearPresenter presenter;
    /**
     * Creates the presenter only once; later calls keep the existing one.
     */
    protected void attachPresenter(PhotoClearView view) {
        if (presenter == null) {
            Logger.debug("createAndAttach");
            presenter = (PhotoClearPresenter) PhotoClearPresenter.createAndAttach(view);
        }
    }

    /**
     * Does nothing when no presenter was attached.
     */
    protected void detachPresenter(PhotoClearView view) {
        if (presenter != null) {

            Logger.debug("destroyPresenter");
            PhotoClearPresenter.detach(presenter, view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.photo_clear);
        // Both collections must be read before initAdapter, which builds the adapter over them.
        photoMap =(HashMap<String,List<PhotoFile>>) getTransactionData("data");
        photoGroups = (ArrayList<PhotoGroup>) getTransactionData("list");
        initAdapter();
        attachPresenter(this);
        init();
    }

    @Override
    public void finish() {
        // Drops the entries launch stored so they are not kept after this screen closes; the clear
        // task started in initView was handed the collections before this runs.
        removeTransactionData("data");
        removeTransactionData("list");
        super.finish();
    }


    public static void launch(Context context, Map<String,List<PhotoFile>> photoMap, ArrayList<PhotoGroup> photoGroups) {
        Intent intent = new Intent(context, PhotoClearListActivity.class);
        // The cast requires a Serializable map, such as a HashMap or TreeMap.
        setTransactionData("data", (Serializable) photoMap);
        setTransactionData("list", photoGroups);
        context.startActivity(intent);
    }
    public void init() {
        findView();
        initView();
    }
    public void findView() {
        inflater = LayoutInflater.from(this);
        footerView = inflater.inflate(R.layout.load_data_footer, null);
        footerView.setVisibility(View.VISIBLE);
        moreProgress = (ProgressBar) footerView.findViewById(R.id.progress_more);
        emptyText = (TextView) emptyView.findViewById(androidx.core.R.id.text);
        emptyImage = (ImageView) emptyView.findViewById(R.id.img);
        emptyImage.setImageResource(R.drawable.ic_chat_empty);
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage(getString(R.string.install_play_engine));
        progressDialog.setCancelable(false);
    }


    public void initView() {
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the task only when something is picked; finish is called as soon as
                // execute returns.
                if(selectedPhotos.size()>0) {
                    new PhotoClearTask().execute(selectedPhotos,photoMap,photoGroups);
                    finish();
                }
            }
        });

    }


    private void initAdapter() {
        Logger.debug(logTag, "==showPhotoList==");
        mListView.setVisibility(View.VISIBLE);
        adapter = new PhotoGroupAdapter(this,this,this,photoGroups,photoMap);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * SD card load results are ignored on this screen.
     */
    @Override
    public void onLoadSDdata(ArrayList<FileFolder> list) {

    }

    @Override
    public void onLoadSDerror(String hint) {

    }

    /**
     * id indexes the photo inside the list stored under key. A tap flips its flag and adds or
     * removes it from selectedPhotos to match, so tapping the same photo twice leaves the list as
     * it was.
     */
    @Override
    public void onGridItemClick(int id, int position,String key) {
        PhotoFile photoFile =  photoMap.get(key).get(id);
        photoFile.setSelected(!photoFile.isSelected());
        if(photoFile.isSelected()) {
            selectedPhotos.add(photoFile);
        } else {
            selectedPhotos.remove(photoFile);
        }
        refreshSelection();
    }

    @Override
    public void check(boolean check,String key) {
       // Sets every photo of the group to check but leaves the PhotoGroup's own flag as it is; an
       // unknown key changes nothing yet still refreshes.
       List<PhotoFile> files = photoMap.get(key);
       if(files!=null) {
           for(PhotoFile photoFile:files) {
               photoFile.setSelected(check);
           }
           if(check) {
               // Files of the group already selected are removed first so selectedPhotos
               // holds each file once and the count and size stay right.
               selectedPhotos.removeAll(files);
               // Example: a group of 3 with 1 already picked: removeAll drops that 1 and addAll
               // adds all 3, giving 3 entries, not 4.
               selectedPhotos.addAll(files);
           } else {
               selectedPhotos.removeAll(files);
           }
       }
       refreshSelection();
    }

    /**
     * Sums the sizes of the picked photos. A total of 0, which includes a selection of only
     * zero-size files, disables the button and shows the plain label. Example: picks of 1,000 and
     * 2,500 bytes give 3,500, which is formatted into the button text.
     */
    private void refreshSelection() {
        adapter.notifyDataSetChanged();
        setTitle(getString(R.string.photo_clear_select,selectedPhotos.size()));
        long totalSize = 0;
        for(PhotoFile photoFile:selectedPhotos) {
            totalSize+=photoFile.getSize();
        }
        if(totalSize==0) {
            btnClear.setEnabled(false);
            btnClear.setText(getString(R.string.photo_clear_now));
        } else {
            btnClear.setEnabled(true);
            btnClear.setText(getString(R.string.photo_clear_size,FileSizeUtils.formatSize(totalSize)));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_clear, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == R.id.action_clear) {
            // The menu title doubles as the toggle state: while it reads select-all, everything is
            // selected and the title flips to select-none; otherwise everything is cleared and the
            // title flips back.
            if(getString(R.string.music_select_all).equals(item.getTitle())) {
                item.setTitle(getString(R.string.music_select_none));
                // Emptied first so the full re-add below holds each photo once.
                selectedPhotos.clear();
                Iterator<Map.Entry<String,List<PhotoFile>>> iterator = photoMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String,List<PhotoFile>> entry = iterator.next();
                    List<PhotoFile> value = entry.getValue();
                    for(PhotoFile photoFile:value) {
                        photoFile.setSelected(true);
                        selectedPhotos.add(photoFile);
                    }
                }
                // Group flags are set here too, which check() does not do.
                for(PhotoGroup photoGroup:photoGroups) {
                    photoGroup.setSelected(true);
                }
                refreshSelection();
            } else {
                item.setTitle(getString(R.string.music_select_all));
                selectedPhotos.clear();
                Iterator<Map.Entry<String,List<PhotoFile>>> iterator = photoMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String,List<PhotoFile>> entry = iterator.next();
                    List<PhotoFile> value = entry.getValue();
                    for(PhotoFile photoFile:value) {
                        photoFile.setSelected(false);
                    }
                }
                for(PhotoGroup photoGroup:photoGroups) {
                    photoGroup.setSelected(false);
                }
                refreshSelection();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        // Detaches the presenter attached in onCreate.
        detachPresenter(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_activity_clear_list;
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }
}
