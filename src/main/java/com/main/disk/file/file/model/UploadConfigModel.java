package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

/**
 * The user's disk settings as read before uploading (the transfer flags among them).
 */
public class UploadConfigModel extends BaseRxModel {

    private final FileSortSettingsModel settings;

    public UploadConfigModel(FileSortSettingsModel settings) {
        super(settings.isState(), settings.getCode(), settings.getMessage());
        this.settings = settings;
    }

    public FileSortSettingsModel getSettings() {
        return settings;
    }
}
