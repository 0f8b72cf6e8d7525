/*
 * post wraps the given id in a new FileIdEvent and sends it through EventBusUtils.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;


public final class FileIdEventCompanion {

    public final void post(String fileId) {
        EventBusUtils.post(new FileIdEvent(fileId));
    }

    private FileIdEventCompanion() {
    }

    public FileIdEventCompanion(Object $constructor_marker) {
        this();
    }
}
