/*
 * Copies a FileModel's fields into a new MsgFileModel attached to a message. Each original field
 * is paired with its received counterpart: the fid with the new fid as recFid, the name with the
 * new name as recName, and the pick code with the new pc as recPickCode. The receiving cid comes
 * from the caller, not from the file. The two convert overloads differ only in that the second
 * also stores orgGid.
 */
package com.main.partner.message.entity;

import com.common.log.Logger;

public class MsgFileConverter {
    /**
     * fileModel must be non-null, since its getters are called from the first line on. The pid and
     * gid are logged along the way. The from field is assigned directly, while every other field
     * goes through a setter.
     */
    public MsgFileModel convert(FileModel fileModel, String recCid) {
        Logger.log("MsgFileModel pid=" + fileModel.getPid());
        MsgFileModel msgFileModel = new MsgFileModel();
        msgFileModel.from = fileModel.getDownloadFrom();
        msgFileModel.setFid(fileModel.getFid());
        msgFileModel.setRecFid(fileModel.getNewFid());
        msgFileModel.setName(fileModel.getName());
        msgFileModel.setRecName(fileModel.getNewName());
        msgFileModel.setRecCid(recCid);
        msgFileModel.setPid(fileModel.getPid());
        msgFileModel.setPickCode(fileModel.getPickCodeValue());
        msgFileModel.setRecPickCode(fileModel.getNewPc());
        msgFileModel.setFolder(fileModel.isFolder());
        Logger.log("file build gid=" + fileModel.getGid());
        msgFileModel.setGid(fileModel.getGid());
        msgFileModel.setIco(fileModel.getIco());
        msgFileModel.setSize(fileModel.getSize());
        msgFileModel.setSha1(fileModel.getSha1());
        msgFileModel.setVideo(fileModel.isVideo());
        msgFileModel.setDefinition(fileModel.getDefinition());
        return msgFileModel;
    }

    /**
     * Uses the same field mapping as the two-argument convert and then calls setOrgGid with the
     * caller's value. A change to the shared mapping has to be made in both overloads.
     */
    public MsgFileModel convert(FileModel fileModel, String recCid, String orgGid) {
        Logger.log("MsgFileModel pid=" + fileModel.getPid());
        MsgFileModel msgFileModel = new MsgFileModel();
        msgFileModel.from = fileModel.getDownloadFrom();
        msgFileModel.setFid(fileModel.getFid());
        msgFileModel.setRecFid(fileModel.getNewFid());
        msgFileModel.setName(fileModel.getName());
        msgFileModel.setRecName(fileModel.getNewName());
        msgFileModel.setRecCid(recCid);
        msgFileModel.setPid(fileModel.getPid());
        msgFileModel.setPickCode(fileModel.getPickCodeValue());
        msgFileModel.setRecPickCode(fileModel.getNewPc());
        msgFileModel.setFolder(fileModel.isFolder());
        Logger.log("file build gid=" + fileModel.getGid());
        msgFileModel.setGid(fileModel.getGid());
        msgFileModel.setIco(fileModel.getIco());
        msgFileModel.setSize(fileModel.getSize());
        msgFileModel.setSha1(fileModel.getSha1());
        msgFileModel.setVideo(fileModel.isVideo());
        msgFileModel.setDefinition(fileModel.getDefinition());
        msgFileModel.setOrgGid(orgGid);
        return msgFileModel;
    }
}
