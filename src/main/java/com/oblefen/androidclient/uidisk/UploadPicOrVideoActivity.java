/*
 * Lists local image or video folders so the user can upload from them, then opens a grid picker
 * for the tapped folder. onCreate reads the intent extras before the base class setup. initAdapter
 * binds an adapter over selectedItems and starts loading through DownloadHelper with this screen
 * as presenter. The load callbacks post messages to the handler, and handleMessage either fills
 * selectedItems in place and refreshes the list or shows an error toast. A RESULT_OK from the grid
 * picker or from request 4024 finishes this screen.
 */
package com.oblefen.androidclient.uidisk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.main.common.component.base.PresenterView;
import com.oblefen.androidclient.domain.CloudFile;
import com.oblefen.androidclient.domain.FolderItem;
import com.oblefen.androidclient.domain.ImageDirectory;
import com.oblefen.androidclient.service.DownloadHelper;
import com.oblefen.androidclient.uidisk.adapter.ImagePickAdapter;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.ToastUtils;

import java.util.ArrayList;

public class UploadPicOrVideoActivity extends DiskBaseActivity implements PresenterView {

    /**
     * Request code for the grid picker; its RESULT_OK closes this screen without setting a result.
     */
    public static final int REQUESE_CODE_CHOOSE_UPLOAD_OK = 1322;

    private ListView listView;
    private BaseAdapter adapter;
    private ArrayList<FolderItem> selectedItems = new ArrayList<FolderItem>();
    private boolean isPicture = true;
    private String uploadType;
    private String categoryId;
    private String albumId;
    private RelativeLayout rootLayout;
    private String uploadPath;
    private CloudFile.ImageShape uploadTarget;
    private Handler handler=new UploadPicOrVideoHandler(this);

    public void handleMessage(Message msg) {
        closeLoadingDialog();
        // What 1 carries the folder list in obj, and what 2 carries the text under "error" in the
        // message data.
        if(msg.what==1){
            showLoadedItems((ArrayList<ImageDirectory>) msg.obj);
        }else if(msg.what==2){
            ToastUtils.show(UploadPicOrVideoActivity.this,msg.getData().getString("error"));
        }
    }

    private static class UploadPicOrVideoHandler extends BaseHandler {

        public UploadPicOrVideoHandler(UploadPicOrVideoActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object object) {
            dispatchMessage(msg,(UploadPicOrVideoActivity) object);
        }

        public void dispatchMessage(Message msg, UploadPicOrVideoActivity activity){
            activity.handleMessage(msg);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView=null;
        // Extras must be read first, because the title uses uploadPath and the adapter uses
        // isPicture.
        readIntentExtras();
        setTitle("上传到 "+uploadPath);
        init();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.upload_pic_or_video;
    }

    @Override
    public void onLoadSDdata(ArrayList<ImageDirectory> listData) {
        // Both load callbacks post to handler, so the list and the toast are updated on the thread
        // that created this activity.
        Message message=handler.obtainMessage();
        message.obj=listData;
        message.what=1;
        message.sendToTarget();
    }

    @Override
    public void onLoadSDerror(String err) {
        Message message=handler.obtainMessage();
        message.getData().putString("error",err);
        message.what=2;
        message.sendToTarget();
    }

    @Override
    public void loadNext() {

    }

    @Override
    protected void findView() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        listView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initAdapter() {
        // The adapter shares selectedItems, so folders added to it later show up after
        // notifyDataSetChanged. Loading starts only once the adapter is in place.
        adapter = new ImagePickAdapter(this, isPicture, selectedItems);
        listView.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Every row is a FolderItem that wraps one ImageDirectory.
                ImageDirectory dir = ((FolderItem) listView.getItemAtPosition(position)).getDirectory();
                openGridPicker(dir);
            }
        });
    }

    private void showNoFileView() {
        showEmptyView(rootLayout, getString(R.string.upload_no_find), R.drawable.ic_chat_empty);
    }

    private void readIntentExtras() {
        uploadTarget=(CloudFile.ImageShape) getIntent().getSerializableExtra("target");
        uploadType = getIntent().getStringExtra("type");
        categoryId = getIntent().getStringExtra("cid");
        albumId = getIntent().getStringExtra("aid");
        uploadPath = getIntent().getStringExtra("upload_path");
        // isPicture is true only when the type extra equals the image type string.
        isPicture = uploadType.equals(getString(R.string.upload_type_img));
    }

    protected void openGridPicker(ImageDirectory dir) {
        Intent intent = new Intent(UploadPicOrVideoActivity.this, UploadPicOrVideoGridActivity.class);
        intent.putExtra("is_picture", isPicture);
        intent.putExtra("cid", categoryId);
        intent.putExtra("aid", albumId);
        intent.putExtra("items", dir);
        intent.putExtra("upload_path",uploadPath);
        intent.putExtra("target",uploadTarget);
        // The category, album, path and target extras are passed on so the grid can upload to the
        // same place.
        ActivityLauncher.startForResult(UploadPicOrVideoActivity.this,intent,REQUESE_CODE_CHOOSE_UPLOAD_OK);
    }

    private void showLoadedItems(ArrayList<ImageDirectory> listData) {
        // A null or empty result shows the empty view. Otherwise each folder is wrapped and added
        // unless contains already finds an equal item.
        if (listData != null && listData.size() > 0) {
            for (ImageDirectory dir:listData) {
                FolderItem item=new FolderItem();
                item.setDirectory(dir);
                if(!selectedItems.contains(item)){
                    selectedItems.add(item);
                }
            }
            hideEmptyView(rootLayout);
            adapter.notifyDataSetChanged();
        } else {
            showNoFileView();
        }
    }

    private void loadData() {
        showLoadingDialog();
        DownloadHelper.init(this);
        DownloadHelper.setPresenter(this);
        DownloadHelper.load(uploadType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from request 4024 is passed up with its data. Other request codes and
        // cancelled results leave this screen open.
        if (requestCode  == 4024 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }else if(requestCode==REQUESE_CODE_CHOOSE_UPLOAD_OK&&resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if(selectedItems!=null){
            for(FolderItem folderItem:selectedItems){
                // Each folder's image list is cleared before the list itself is cleared and set to
                // null.
                folderItem.getDirectory().getImages().clear();
            }
            selectedItems.clear();
            selectedItems=null;
        }
        super.onDestroy();
    }
}
