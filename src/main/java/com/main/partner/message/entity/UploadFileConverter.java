package com.main.partner.message.entity;

import com.oblefen.androidclient.domain.UploadFile;

/**
 * Converts between a message's stored upload record and the upload task that sends the file.
 * The record's upload id is the task's file id, the key pending uploads are found by.
 */
public class UploadFileConverter {

    public MsgUploadFile toUploadFile(UploadFile uploadFile) {
        MsgUploadFile file = new MsgUploadFile();
        file.setAid(uploadFile.getAid());
        file.setCid(uploadFile.getCid());
        file.setPath(uploadFile.getPath());
        file.setFileName(uploadFile.getFileName());
        file.setUpFileId(uploadFile.getFileId());
        file.setUploadOrigin(uploadFile.isOriginal());
        return file;
    }

    public UploadFile toDomainFile(MsgUploadFile file) {
        UploadFile uploadFile = new UploadFile(file.getAid(), file.getCid(), file.getPath(), file.getFileName());
        uploadFile.setFileId(file.getUpFileId());
        uploadFile.setOriginal(file.isUploadOrigin());
        uploadFile.setTaskKey(file.getPath());
        return uploadFile;
    }
}
