package com.main.disk.photo.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.main.common.utils.CommonUtils;
import com.main.disk.photo.callback.GridItemClickListener;
import com.main.disk.photo.model.PhotoBackupCountModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding.view.RxView;

@SuppressLint("NewApi")
public class photoBackupFileListItem extends LinearLayout {

    private int basePosition, rowIndex;

    private ImageView firstPhotoView, secondPhotoView, thirdPhotoView, fourthPhotoView; //imageViews for each position

    private int photoMargin = 2;

    private GridItemClickListener itemClickListener;

    private String fileKey;

    private int screenWidth;

    public photoBackupFileListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fileKey = "";
        screenWidth = CommonUtils.getScreenWidth(context);
    }

    public photoBackupFileListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Here backupListsize is the row index into list, not a size; it must be a valid index or
     * list.get throws.
     */
    public photoBackupFileListItem(Activity context, int backupListsize, int basePosition, ArrayList<PhotoBackupCountModel> list) {
        this(context, null);
        this.fileKey = list.get(backupListsize).getTimeName();

        this.basePosition = basePosition;
        this.rowIndex = backupListsize;

        initViews();
    }

    /**
     * itemClickListener is assigned after initViews subscribes, which works because the click
     * handlers read the field at click time.
     */
    public photoBackupFileListItem(Context context, int basePosition, GridItemClickListener listener) {
        this(context, null);
        this.basePosition = basePosition;

        initViews();
        itemClickListener = listener;
    }

    /**
     * Each call subscribes new throttled click streams on the same views without disposing the old
     * ones.
     */
    public void setBasePosition(int basePosition) {
        this.basePosition = basePosition;

        setClickListeners();
    }

    // Rebind this row's data and click listeners
    public void bindPhotos(int fileListsize, int basePosition, ArrayList<PhotoBackupCountModel> list) {

        // fileListsize is used as the row index into list, so it must be below list.size().
        this.fileKey = list.get(fileListsize).getTimeName();
        this.basePosition = basePosition;
        this.rowIndex = fileListsize;

        setClickListeners();
    }

    /**
     * Initialize the layout and widget variables for the class
     */
    private void initViews() {
        //get a layout inflater to put the layout in this view
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //inflate the row item layout and attach it to this class
        inflater.inflate(R.layout.item_photo_backup_file_list, this, true);
        setBackgroundColor(Color.WHITE);
        //reference the photo views by id
        firstPhotoView = findViewById(R.id.photoImageView0);
        secondPhotoView = findViewById(R.id.photoImageView1);
        thirdPhotoView = findViewById(R.id.photoImageView2);
        fourthPhotoView = findViewById(R.id.photoImageView3);

        // Four cells share the screen width with three margins between them, e.g. (1080 - 2 * 3) /
        // 4 = 268 pixels per cell.
        int imgSize = (screenWidth - photoMargin * 3) / 4;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgSize, imgSize);
        params.topMargin = photoMargin;
        params.rightMargin = photoMargin;
        firstPhotoView.setLayoutParams(params);

        params = new FrameLayout.LayoutParams(imgSize, imgSize);
        params.rightMargin = photoMargin;
        params.topMargin = photoMargin;
        secondPhotoView.setLayoutParams(params);

        params = new FrameLayout.LayoutParams(imgSize, imgSize);
        params.rightMargin = photoMargin;
        params.topMargin = photoMargin;
        thirdPhotoView.setLayoutParams(params);

        params = new FrameLayout.LayoutParams(imgSize, imgSize);
        params.rightMargin = photoMargin;
        params.topMargin = photoMargin;
        fourthPhotoView.setLayoutParams(params);

        // The photo views must be looked up first, since the click streams attach to them.
        setClickListeners();
    }


    /**
     * Set throttled click handlers for the four ImageViews in this view
     */
    public void setClickListeners() {
        //Handle clicks on first ImageView
        RxView.clicks(firstPhotoView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    onFirstPhotoClick(click);
                });

        //Handle clicks on second ImageView
        RxView.clicks(secondPhotoView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    onSecondPhotoClick(click);
                });

        //Handle clicks on third ImageView
        RxView.clicks(thirdPhotoView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    onThirdPhotoClick(click);
                });

        //Handle clicks on fourth ImageView
        RxView.clicks(fourthPhotoView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    onFourthPhotoClick(click);
                });

    }

    /**
     * OnClick for the first ImageView in the layout
     */
    private void onFirstPhotoClick(Void click) {
        // itemClickListener is null unless set through a constructor or setItemClickListener, and
        // then a click throws.
        itemClickListener
                .onGridItemClick(basePosition + 0, rowIndex, fileKey); //pass the click back through itemClickListener
    }

    /**
     * OnClick for the second ImageView in the layout
     */
    private void onSecondPhotoClick(Void click) {
        itemClickListener
                .onGridItemClick(basePosition + 1, rowIndex, fileKey);
    }


    /**
     * OnClick for the third ImageView in the layout
     */
    private void onThirdPhotoClick(Void click) {
        itemClickListener
                .onGridItemClick(basePosition + 2, rowIndex, fileKey);
    }

    /**
     * OnClick for the fourth ImageView in the layout
     */
    private void onFourthPhotoClick(Void click) {
        itemClickListener
                .onGridItemClick(basePosition + 3, rowIndex, fileKey);
    }

    public void setItemClickListener(GridItemClickListener listener) {
        itemClickListener = listener;
    }
}
