/*
 * Handles shared image intents. When the intent's MIME type starts with image/, the data URI is
 * resolved to a file path and opened as a one-image set. The activity then always finishes, and no
 * URI scheme is parsed.
 */
package com.main.disk.file.uidisk;

import android.content.Intent;

import com.main.common.utils.ImageUtils2;
import com.main.common.utils.UriPathResolver;

import java.util.ArrayList;
import java.util.List;

public class SchemePictureActivity extends SchemeMainActivity {
    @Override
    protected void handleSchemeType(int schemeType) {
        Intent intent = getIntent();
        String action = intent.getAction();
        String uriType = intent.getType();

        if (uriType != null && uriType.startsWith("image/")) {
            String filepath = UriPathResolver.getPath(this, intent.getData());

            List<String> images = new ArrayList<>();
            images.add(filepath);
            ImageUtils2.openImageSet(this, images, 0);
        }
        finish();
    }
}
