package com.main.disk.smartalbum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.photo.event.SelectedPhotosEvent;
import com.main.disk.smartalbum.model.Photo;
import com.main.disk.smartalbum.model.PhotoListModel;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.main.disk.smartalbum.request.AddToAlbumRequest;
import com.main.disk.smartalbum.request.PhotoListRequest;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Picks cloud photos to put into an album: the user's photos are shown in a grid, tapped ones are
 * selected, and the confirm action adds them to the album named in the extras. The album list
 * hears of it through SelectedPhotosEvent and reloads.
 */
public class SelectPhotoActivity extends BaseActivity {

    private static final int PAGE_SIZE = 500;
    private static final int MENU_ADD = 1;

    private final List<Photo> photos = new ArrayList<>();
    private final Set<Photo> selected = new HashSet<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private PhotoGridAdapter adapter;
    private String albumId;

    /**
     * @param albumType the album's type ("6" is the private album); the photos are added the same
     *                  way whatever the type
     * @param newAlbum  whether the album was created just before
     */
    public static void launch(Context context, String albumId, String albumName, String albumType, boolean newAlbum) {
        Intent intent = new Intent(context, SelectPhotoActivity.class);
        intent.putExtra("album_id", albumId);
        intent.putExtra("album_name", albumName);
        intent.putExtra("album_type", albumType);
        intent.putExtra("new_album", newAlbum);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumId = getIntent().getStringExtra("album_id");
        String albumName = getIntent().getStringExtra("album_name");
        if (!TextUtils.isEmpty(albumName)) {
            setTitle(albumName);
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        int gap = CommonUtils.dpToPx(this, 2.0F);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        adapter = new PhotoGridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(position));
        ((ViewGroup) findViewById(R.id.fragment_container)).addView(grid,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadPhotos();
    }

    private void loadPhotos() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        showProgressLoading();
        disposables.add(new PhotoListRequest(this, null, null, -1, 0, PAGE_SIZE, 0).createRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onPhotosLoaded((PhotoListModel) result), e -> onRequestError((Throwable) e)));
    }

    private void onPhotosLoaded(PhotoListModel result) {
        hideProgressLoading();
        if (!result.isState()) {
            ToastUtils.show(this, result.getMessage());
            return;
        }
        photos.clear();
        if (result.getPhotos() != null) {
            photos.addAll(result.getPhotos().values());
        }
        // Newest first, as in the photo timeline.
        Collections.sort(photos, (a, b) -> Long.compare(b.getPhotoTime(), a.getPhotoTime()));
        adapter.notifyDataSetChanged();
    }

    private void onRequestError(Throwable e) {
        hideProgressLoading();
        e.printStackTrace();
        ToastUtils.show(this, getString(R.string.add_to_album_fail));
    }

    private void toggle(int position) {
        Photo photo = photos.get(position);
        if (!selected.remove(photo)) {
            selected.add(photo);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ADD, Menu.NONE, R.string.add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ADD) {
            addSelectedToAlbum();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void addSelectedToAlbum() {
        if (selected.isEmpty()) {
            finish();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (Photo photo : selected) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(photo.getFileId());
        }
        showProgressLoading();
        disposables.add(new AddToAlbumRequest(this, albumId, ids.toString()).createRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onAdded((BaseRxModel) result), e -> onRequestError((Throwable) e)));
    }

    private void onAdded(BaseRxModel result) {
        hideProgressLoading();
        if (!result.isState()) {
            ToastUtils.show(this, TextUtils.isEmpty(result.getMessage())
                    ? getString(R.string.add_to_album_fail) : result.getMessage());
            return;
        }
        ToastUtils.show(this, getString(R.string.add_to_album_success));
        Set<SmartAlbumPhotoModel> added = new HashSet<>();
        for (Photo photo : selected) {
            added.add(new SmartAlbumPhotoModel(photo, null));
        }
        SelectedPhotosEvent.post(added);
        finish();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /** Square thumbnails; a selected photo is dimmed. */
    private class PhotoGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(SelectPhotoActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int size = parent.getWidth() / 4;
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        size > 0 ? size : AbsListView.LayoutParams.WRAP_CONTENT));
            }
            Photo photo = photos.get(position);
            imageView.setAlpha(selected.contains(photo) ? 0.4F : 1.0F);
            Glide.with(SelectPhotoActivity.this).load(photo.getThumbUrl()).into(imageView);
            return imageView;
        }
    }
}
