/*
 * Builds a file-share message from a list of FileModel entries. Each entry is converted to a
 * MsgFileModel, and the sorted list, totals and display name are packed into one YywFileModel on
 * the builder's prepared message.
 */
package com.main.partner.message.pipeline;

import com.main.common.utils.DiskFileUtils;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.FileModel;
import com.main.partner.message.entity.MsgFileConverter;
import com.main.partner.message.entity.MsgFileModel;
import com.main.partner.message.entity.YywFileModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileListMessageBuilder extends MessageBuilder {
    public FileListMessageBuilder(String to, int isAnonymous, String gid, int resourceType) {
        super(to, isAnonymous, gid, resourceType);
    }

    @Override
    public BaseMessage build(Object object) {
        // The argument must be an ArrayList of FileModel; any other type throws ClassCastException
        // here.
        List<FileModel> files = ((ArrayList) object);
        List<MsgFileModel> list = new ArrayList<>();
        YywFileModel yywFileModel = new YywFileModel();
        yywFileModel.setReceive(false);
        StringBuilder builder = new StringBuilder();
        String cid = "0";
        long size = 0L;
        int fileCount = 0;
        int folderCount = 0;
        for (int i = 0; i < files.size(); i++) {
            FileModel file = files.get(i);
            size += file.getSize();
            // Each pass overwrites cid, so the model takes the parent id of the last file in input
            // order.
            cid = file.getPid();
            if (file.isFolder()) {
                folderCount++;
            } else {
                fileCount++;
            }
            list.add(new MsgFileConverter().convert(file, file.getPid()));
        }
        // Sorting uses MsgFileModel's natural order, and the shown name is the first entry after
        // sorting, so an empty list makes get(0) throw.
        Collections.sort(list);
        builder.append(list.get(0).getName());
        yywFileModel.setMsgFiles(list);
        yywFileModel.setCid(cid);
        yywFileModel.setName(builder.toString());
        yywFileModel.setFileCount(fileCount);
        yywFileModel.setFolderCount(folderCount);
        // A total of zero, for example folders only with size 0, leaves the size text unset.
        if (size > 0) {
            yywFileModel.setSize(DiskFileUtils.formatSize(size));
        }
        message.setYywFile(yywFileModel);
        message.setType(7);
        return message;
    }
}
