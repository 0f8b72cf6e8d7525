package com.main.disk.file.file.utils;

import com.main.disk.file.uidisk.f.LabelProvider;

/**
 * Holds name, path and hint captured when created; the getters return them without change.
 */
class FixedLabelProvider implements LabelProvider {
    final FileOperationHelper this$0;
    final String val$hint;
    final String val$name;
    final String val$path;

    /**
     * The order of arguments is name, path, hint; a caller that swaps them gets mixed-up labels.
     */
    FixedLabelProvider(FileOperationHelper fileOperationHelper, String str, String str2, String str3) {
        this.this$0 = fileOperationHelper;
        this.val$name = str;
        this.val$path = str2;
        this.val$hint = str3;
    }

    @Override
    public String getName() {
        return this.val$name;
    }

    @Override
    public String getPath() {
        return this.val$path;
    }

    @Override
    public String getHint() {
        return this.val$hint;
    }
}
