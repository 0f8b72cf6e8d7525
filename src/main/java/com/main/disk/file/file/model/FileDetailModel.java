/*
 * Hands the whole reply object, not a "data" member, to DiskFileInfoParser.parseFileItem and keeps
 * the single RemoteFile it returns. A null object leaves the stored file untouched.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;
import com.main.disk.file.uidisk.parser.DiskFileInfoParser;
import com.oblefen.androidclient.domain.RemoteFile;

import org.json.JSONObject;

public class FileDetailModel extends BaseRxModel {

    private RemoteFile file;

    public RemoteFile getFile() {
        return file;
    }

    public void setFile(RemoteFile file) {
        this.file = file;
    }

    @Override
    public void parseData(JSONObject object) {
        if (object != null) {
            DiskFileInfoParser diskFileInfoParser = new DiskFileInfoParser();
            setFile(diskFileInfoParser.parseFileItem(object));
        }
    }
}
