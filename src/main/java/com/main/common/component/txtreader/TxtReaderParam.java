package com.main.common.component.txtreader;

import java.io.Serializable;

/**
 * The text file the reader opens: its pick code in the disk, its name, and the local path.
 */
public class TxtReaderParam implements Serializable {
    private final String pickCode;
    private final String fileName;
    private final String path;

    public TxtReaderParam(String pickCode, String fileName, String path) {
        this.pickCode = pickCode;
        this.fileName = fileName;
        this.path = path;
    }

    public String getPickCode() {
        return pickCode;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }
}
