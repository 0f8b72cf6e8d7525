/*
 * Handles viewed or shared images instead of deep links. When the intent's MIME type starts with
 * image/, the data URI is resolved to a path and opened in a one-item preview, and the activity
 * finishes either way.
 */
package com.oblefen.androidclient.uidisk;

import android.content.Intent;

import com.oblefen.androidclient.utils.ImagePreviewLauncher;
import com.main.common.utils.UriPathResolver;

import java.util.ArrayList;
import java.util.List;

public class SchemePictureActivity extends SchemeMainActivity {
    @Override
    protected void dispatchScheme(int type) {
        Intent intent = getIntent();
        intent.getAction();
        String type1 = intent.getType();
        List<String> fileList = new ArrayList<>();
        if (type1 != null && type1.startsWith("image/")) {
            String path = UriPathResolver.getPath(this, intent.getData());
            fileList.add(path);
            ImagePreviewLauncher.launch(this, fileList, 0);
        }
        finish();
    }
}
