package com.main.disk.file.uidisk.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The file made by a directory export: its export id and the exported file's id, name, pick code
 * and icon type, read from the reply's data object.
 */
public class ExportResult implements Serializable {

    private String exportId;
    private String fileId;
    private String fileName;
    private String pickCode;
    private String ico;

    public ExportResult() {
    }

    public void parse(JSONObject data) {
        exportId = data.optString("export_id");
        fileId = data.optString("file_id");
        fileName = data.optString("file_name");
        pickCode = data.optString("pick_code");
        ico = data.optString("ico");
    }

    public String getExportId() {
        return exportId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPickCode() {
        return pickCode;
    }

    public String getIco() {
        return ico;
    }
}
