/*
 * API result whose success is defined only by a code of 0; message is carried alongside it.
 */
package com.main.disk.file.uidisk.model;

import com.main.partner.settings.model.ApiResultBase;

public class FileResultModel extends ApiResultBase {
    public int code;

    public String message;

    public boolean isSuccess() {
        return code == 0;
    }
}
