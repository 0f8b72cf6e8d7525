/*
 * Shows the device's other local photo albums in a three-column grid, one entry per bucket name,
 * leaving out camera, screenshot and similar default buckets. onCreate sets the title, builds the
 * grid and its adapter, then creates the presenter and starts a load. The presenter's callback
 * groups the returned photos by bucket and passes the groups to the adapter, so the adapter must
 * exist before the first load. Create, model and update events from the event bus each repeat the
 * load. Tapping a group opens it in SmartClassifyPhotoListActivity.
 */
package com.main.disk.smartalbum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.disk.photo.view.SpaceItemAutoPhotoDecoration;
import com.main.disk.smartalbum.adapter.OtherPhotoListAdapter;
import com.main.disk.smartalbum.data.SmartAlbumShareInfo;
import com.main.disk.smartalbum.event.SmartAlbumCreateEvent;
import com.main.disk.smartalbum.event.SmartAlbumModelEvent;
import com.main.disk.smartalbum.event.SmartAlbumUpdateEvent;
import com.main.disk.smartalbum.mediasync.AlbumActionType;
import com.main.disk.smartalbum.model.PhotoPage;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.main.disk.smartalbum.presenter.SmartAlbumPresenter;
import com.main.disk.smartalbum.presenter.SmartAlbumRepository;
import com.main.disk.smartalbum.localdata.SmartAlbumLocalDataSource;
import com.main.disk.smartalbum.presenter.remote.SmartAlbumRequests;
import com.main.disk.smartalbum.view.SmartAlbumEmptyView;
import com.main.disk.smartalbum.view.SmartAlbumView;
import com.melverel.greenDao.DaoManager;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherPhotoListActivity extends BaseActivity {

    public static final String TITLE = "title";
    public static final String DIS_PLAY_NAME = "dis_play_name";

    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;

    @BindView(R.id.layoutDelete)
    View layoutDelete;

    @BindView(R.id.layoutLock)
    View layoutLock;

    @BindView(R.id.layoutBottom)
    LinearLayout layoutBottom;

    @BindView(R.id.empty_layout)
    View emptyLayout;

    @BindView(R.id.text)
    TextView emptyText;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.btnCancel)
    TextView btnCancel;

    @BindView(R.id.tvEdit)
    TextView tvEdit;

    private SmartAlbumPresenter presenter;

    OtherPhotoListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        initTitle();
        resetToolbarFocus();
    }

    /**
     * setupRecyclerView must run before initPresenter, because the load that initPresenter starts
     * ends in the callback, which writes into adapter.
     */
    private void resetToolbarFocus() {
        setupRecyclerView();
        initPresenter();
    }

    private void initPresenter() {
        // The progress indicator is shown before the first load, and showAlbumDetail hides it when
        // the album page arrives.
        showProgressLoading();
        presenter = new SmartAlbumPresenter(callback,
                new SmartAlbumRepository(new SmartAlbumRequests(this), new SmartAlbumLocalDataSource(this)));
        loadPhotos();
    }

    private void loadPhotos() {
        presenter.loadAlbumPage(AlbumActionType.SWITCH_LOCAL.getCode(), 2);
    }

    private SmartAlbumView callback = new SmartAlbumEmptyView() {

        @Override
        public void showAlbumDetail(PhotoPage video) {
            hideProgressLoading();

            DaoManager.getInstance().queryLocalCommonAlbums().list();

            // photoMap groups photos by upper-cased bucket name, and names records the keys in
            // first-seen order, which the HashMap does not keep. For buckets Travel, travel, DCIM
            // and Pets, names becomes [TRAVEL, PETS], both Travel and travel photos go under
            // TRAVEL, and DCIM is dropped.
            Map<String, List<SmartAlbumPhotoModel>> photoMap = new HashMap<>();
            List<String> names = new ArrayList<>();
            for (SmartAlbumPhotoModel model : video.getPhotos()) {
                // Upper-casing makes the grouping and the skip list case-insensitive, so Camera
                // and camera both match CAMERA.
                String bucketName = model.getBucketName().toUpperCase();
                if (TextUtils.equals("WEIXIN", bucketName)
                        || TextUtils.equals("DCIM", bucketName)
                        || TextUtils.equals("CAMERA", bucketName)
                        || TextUtils.equals("SCREENSHOTS", bucketName)
                        || TextUtils.equals("相机", bucketName)
                        || TextUtils.equals("截图", bucketName)
                        || TextUtils.equals("自拍", bucketName)
                        || TextUtils.equals("微信", bucketName)) {
                    //跳过相机、截图、微信等默认相册
                    continue;
                }

                // The first photo of a bucket creates its list and records its name, and later
                // photos of that bucket only append to the list.
                if (!photoMap.containsKey(bucketName)) {
                    names.add(bucketName);
                    photoMap.put(bucketName, new ArrayList<>());
                }
                photoMap.get(bucketName).add(model);
            }

            // Each load replaces the adapter content with the full grouping. The map is empty when
            // every photo was skipped.
            adapter.setData(photoMap, names);

        }
    };

    /**
     * Each of these three bus handlers reloads the whole list through loadPhotos, for as long as
     * the registration made in onCreate lasts.
     */
    public void onEventMainThread(SmartAlbumCreateEvent event) {
        loadPhotos();
    }


    public void onEventMainThread(SmartAlbumModelEvent event) {
        loadPhotos();
    }

    public void onEventMainThread(SmartAlbumUpdateEvent event) {
        loadPhotos();
    }

    private void setupRecyclerView() {
        // Half of the spacing dimension goes to each decoration argument: 12px gives 6 and 6.
        int space = this.getResources().getDimensionPixelSize(R.dimen.image_sort_person_space);
        rvPhoto.addItemDecoration(new SpaceItemAutoPhotoDecoration(space / 2, space / 2));
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new OtherPhotoListAdapter(this);
        adapter.setClickListener(this::openAlbum);
        rvPhoto.setAdapter(adapter);
    }

    private void openAlbum(SmartAlbumPhotoModel model) {
        // Opens the bucket by its parent folder path, with the raw bucket name as the title and
        // the result of containsAlbum as the common flag.
        new PhotoListIntentBuilder(this)
                .setPhotoTitle(model.getBucketName())
                .setLocalPath(model.getParentPath())
                .setPhotoType("5")
                .setCommonType(containsAlbum(model))
                .setTargetClass(SmartClassifyPhotoListActivity.class)
                .start();
    }

    private void initTitle() {
        setTitle(getIntent().getStringExtra(DIS_PLAY_NAME));
    }

    public static void launch(Context context, String title) {
        Intent intent = new Intent(context, OtherPhotoListActivity.class);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    public static void launch(Context context, String tag, String displayName) {
        Intent intent = new Intent(context, OtherPhotoListActivity.class);
        // The tag goes under TITLE, and the display name goes under DIS_PLAY_NAME, which initTitle
        // turns into the screen title.
        intent.putExtra(TITLE, tag);
        intent.putExtra(DIS_PLAY_NAME, displayName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_auto_photo_person_list;
    }

    /**
     * 相册是否重复
     */
    private boolean containsAlbum(SmartAlbumPhotoModel child) {
        // The stored common albums are read fresh on every call. Each saved bucket name is
        // compared with the translated form of the child's bucket name, not the raw one. The first
        // exact match returns true, and an empty table gives false.
        for (SmartAlbumShareInfo shareInfo: DaoManager.getInstance().queryLocalCommonAlbums().list()) {
            if (TextUtils.equals(shareInfo.getBucketName(), CommonUtils.translateAlbumName(this, child.getBucketName()))) {
                return true;
            }
        }

        return false;
    }

    protected boolean disablePermanentMenuKey() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reloading a destroyed activity, and the null check
        // keeps release from running on a missing presenter.
        EventBusUtils.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.release();
        }
    }
}
