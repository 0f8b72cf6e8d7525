package com.main.common.component.picture;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.main.common.component.base.BaseActivity;
import com.main.common.view.crop.CropResultEvent;
import com.oblefen.androidclient.domain.UploadItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Picks local images through the system picker. For a plain pick (extras "max_count", "aid",
 * "cid") the chosen images come back as the "data" extra, a list of UploadItem. For select and
 * crop the one chosen image is scaled into "max_x" x "max_y", saved as a JPEG in the cache and
 * posted as a CropResultEvent.
 */
public class LocalImageSelectGridActivity extends BaseActivity {

    private static final int REQUEST_PICK = 1;

    /** A plain pick of up to maxCount images, answered to the activity under requestCode. */
    public static void launch(Activity activity, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, LocalImageSelectGridActivity.class);
        intent.putExtra("max_count", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchForSelectAndCropImage(Activity activity, int maxWidth, int maxHeight) {
        launchForSelectAndCropImage(activity, maxWidth, maxHeight, null);
    }

    public static void launchForSelectAndCropImage(Activity activity, int maxWidth, int maxHeight, String sign) {
        Intent intent = new Intent(activity, LocalImageSelectGridActivity.class);
        intent.putExtra("crop", true);
        intent.putExtra("max_x", maxWidth);
        intent.putExtra("max_y", maxHeight);
        intent.putExtra("sign", sign);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !isCrop() && getIntent().getIntExtra("max_count", 1) > 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    private boolean isCrop() {
        return getIntent().getBooleanExtra("crop", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (isCrop()) {
            CropResultEvent.postResult(uris.isEmpty() ? null : scaleToCache(uris.get(0)), getIntent().getStringExtra("sign"));
        } else {
            int maxCount = getIntent().getIntExtra("max_count", 1);
            String aid = getIntent().getStringExtra("aid");
            String cid = getIntent().getStringExtra("cid");
            ArrayList<UploadItem> items = new ArrayList<>();
            for (Uri uri : uris) {
                if (items.size() >= maxCount) {
                    break;
                }
                String path = getPath(uri);
                if (!TextUtils.isEmpty(path)) {
                    items.add(new UploadItem(new File(path).getName(), path, aid, cid));
                }
            }
            Intent result = new Intent();
            result.putExtra("data", items);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /** The file path of a picked image, from the media store when it knows it. */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Saves the image, scaled down to fit the asked size, as a JPEG in the cache; null on failure. */
    private Uri scaleToCache(Uri uri) {
        int maxWidth = getIntent().getIntExtra("max_x", 0);
        int maxHeight = getIntent().getIntExtra("max_y", 0);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            if (maxWidth > 0 && maxHeight > 0 && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
                float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
