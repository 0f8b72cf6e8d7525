/*
 * Builds a file-share message for one finished upload. The UploadInfo fields are copied into a
 * single FileModel, which then goes through the same conversion, sort and totals steps as in
 * FileListMessageBuilder. The result is a one-entry YywFileModel on the prepared message, with the
 * same type value.
 */
package com.main.partner.message.pipeline;

import com.main.common.component.upload.manager.info.UploadInfo;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.DiskFileUtils;
import com.common.log.Logger;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.FileModel;
import com.main.partner.message.entity.MsgFileConverter;
import com.main.partner.message.entity.MsgFileModel;
import com.main.partner.message.entity.YywFileModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileMessageBuilder extends MessageBuilder {
    public FileMessageBuilder(String to, int isAnonymous, String gid, int resourceType) {
        super(to, isAnonymous, gid, resourceType);
    }

    @Override
    public BaseMessage build(Object object) {
        List<FileModel> files = new ArrayList<>();
        List<MsgFileModel> list = new ArrayList<>();
        FileModel fileModel = new FileModel(0);
        // The argument must be an UploadInfo, otherwise a ClassCastException is thrown.
        UploadInfo uploadInfo = ((UploadInfo) object);
        fileModel.setSize(uploadInfo.getFileSize());
        fileModel.setPid(uploadInfo.getCid());
        fileModel.setFolderFlag(1);
        fileModel.setName(uploadInfo.getFileName());
        fileModel.setSha1(uploadInfo.getSha1());
        // The icon field holds the extension taken from the uploaded file name.
        fileModel.setIco(FileTypeUtils.getExtension(uploadInfo.getFileName()));
        fileModel.setFid(uploadInfo.getFileId());
        // The group id comes from the upload's aid field.
        fileModel.setGid(uploadInfo.getAid());
        fileModel.setPickCode(uploadInfo.getPickCode());
        Logger.debug("UploadInfo:" + uploadInfo);
        files.add(fileModel);

        YywFileModel yywFileModel = new YywFileModel();
        StringBuilder builder = new StringBuilder();
        String cid = "0";
        long size = 0L;
        int fileCount = 0;
        int folderCount = 0;
        // The loop always sees exactly one entry here. So cid is the upload's cid, file and folder
        // counts sum to one, and the name becomes the uploaded file name.
        for (int i = 0; i < files.size(); i++) {
            FileModel file = files.get(i);
            size += file.getSize();
            cid = file.getPid();
            if (file.isFolder()) {
                folderCount++;
            } else {
                fileCount++;
            }
            list.add(new MsgFileConverter().convert(file, file.getPid()));
        }
        Collections.sort(list);
        builder.append(list.get(0).getName());
        yywFileModel.setMsgFiles(list);
        yywFileModel.setCid(cid);
        yywFileModel.setName(builder.toString());
        yywFileModel.setFileCount(fileCount);
        yywFileModel.setFolderCount(folderCount);
        // A zero upload size leaves the size text unset.
        if (size > 0) {
            yywFileModel.setSize(DiskFileUtils.formatSize(size));
        }
        message.setYywFile(yywFileModel);
        message.setType(7);
        return message;
    }
}
