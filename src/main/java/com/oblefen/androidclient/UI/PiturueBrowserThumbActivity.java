package com.oblefen.androidclient.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.uidisk.model.FileCacheModel;
import com.main.disk.file.uidisk.presenter.ExifInfoPresenter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.ImageAndUrl;

import java.util.ArrayList;

/**
 * The picture browser's thumbnails in a grid; a tap returns its position to the browser
 * (PictureBrowserActivity.INIT_SELECT_ITEM). Disk lists come from the file cache, and reaching the
 * last cell loads their next page into the cache; other lists come as the "imageAndTexts" extra.
 */
public class PiturueBrowserThumbActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private final Handler handler = new ThumbBrowserHandler(this);
    private PictureThumbAdapter adapter;
    private ExifInfoPresenter pageLoader;
    private boolean fromDisk;
    private boolean loadingMore;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_picture_browser_thumb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromDisk = getIntent().getBooleanExtra("isFromDisk", false);
        ArrayList<ImageAndUrl> images;
        if (fromDisk) {
            images = FileCacheModel.loadCache(this).getImages();
            pageLoader = new ExifInfoPresenter(this, handler);
        } else {
            images = (ArrayList<ImageAndUrl>) getIntent().getSerializableExtra("imageAndTexts");
        }
        GridView gridView = (GridView) findViewById(R.id.thumb_grid);
        adapter = new PictureThumbAdapter(this, images);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setSelection(getIntent().getIntExtra(PictureBrowserActivity.INIT_SELECT_ITEM, 0));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra(PictureBrowserActivity.INIT_SELECT_ITEM, position);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Asks for the next page of a disk list while the cache holds fewer items than the folder. */
    public void loadNextPage() {
        if (!fromDisk || loadingMore) {
            return;
        }
        FileCacheModel cache = FileCacheModel.loadCache(this);
        if (cache.getCount() < cache.getIndex()) {
            loadingMore = true;
            pageLoader.uploadPart(cache.getPath(), cache.getDesc(), cache.getCount(), cache.getLimit(), cache.getStatus());
        }
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 102:
                if (loadingMore) {
                    FileCacheModel page = (FileCacheModel) msg.obj;
                    FileCacheModel cache = FileCacheModel.loadCache(this);
                    cache.appendItems(page.getIndex(), page.getCount(), page.getImages(), page.getObjects());
                    FileCacheModel.saveCache(this, cache);
                    adapter.addImages(page.getImages());
                    loadingMore = false;
                }
                break;
            case 103:
                if (loadingMore) {
                    loadingMore = false;
                    ToastUtils.show(this, (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
