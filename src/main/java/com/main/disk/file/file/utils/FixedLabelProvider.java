/*
 * Implements LabelProvider with a name, path and hint fixed at construction and returned unchanged
 * by the getters. The helper is stored but read by none of the three getters.
 */
package com.main.disk.file.file.utils;

import com.main.disk.file.uidisk.f.LabelProvider;

class FixedLabelProvider implements LabelProvider {
    final FileOperationHelper helper;
    final String hint;
    final String name;
    final String path;

    /**
     * The arguments come in the order name, path, hint, which differs from the order of the field
     * declarations.
     */
    FixedLabelProvider(FileOperationHelper fileOperationHelper, String name, String path, String hint) {
        this.helper = fileOperationHelper;
        this.name = name;
        this.path = path;
        this.hint = hint;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public String getHint() {
        return this.hint;
    }
}
