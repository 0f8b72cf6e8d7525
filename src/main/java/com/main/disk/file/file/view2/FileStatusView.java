package com.main.disk.file.file.view2;

import com.main.common.component.base.Releasable;
import com.main.disk.file.file.model.BatchRenameRule;

import java.util.List;

/**
 * The batch-rename presenter as its views see it; every answer goes back to the view's
 * onStatusEvent.
 */
public interface FileStatusView extends Releasable {

    void sendFiles(List<BatchRenameRule> models);

    void sendFilesToUser(String code, List<BatchRenameRule> models);

    void loadSendList(String key);

    void sendFileByCode(String name, String path);

    void sendFileWithHash(String sha1, String reason, String imageHash);

    void cancelSend(String key);

    void loadSendPage();
}
