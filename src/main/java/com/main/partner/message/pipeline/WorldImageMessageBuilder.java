/*
 * Builds a picture message from a remote file wrapped in an IndexedItem. Its pick code, hash,
 * display name and URLs go into a MsgPic, and the 480 thumbnail is reused for the middle, thumb
 * and GIF fields. Other argument types yield null.
 */
package com.main.partner.message.pipeline;

import com.common.log.Logger;
import com.main.common.utils.AppUtils;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MsgPic;
import com.main.world.message.model.IndexedItem;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.Date;

public class WorldImageMessageBuilder extends MessageBuilder {
    public WorldImageMessageBuilder(String to, int isAnonymous, String gid, int resourceType) {
        super(to, isAnonymous, gid, resourceType);
    }

    @Override
    public BaseMessage build(Object object) {
        if (object instanceof IndexedItem) {
            IndexedItem item = (IndexedItem) object;
            RemoteFile remoteFile = item.getItem();
            MsgPic msgPic = new MsgPic();
            msgPic.setPickCode(remoteFile.getPickCode());
            msgPic.setSha1(remoteFile.getSha1());
            msgPic.setFileName(remoteFile.getFileNameForDisplay());
            msgPic.setSrcPicUrl(remoteFile.getSourcesUrl());
            msgPic.setMiddlePicUrl(remoteFile.getThumbUrl480());
            msgPic.setThumbPicUrl(remoteFile.getThumbUrl480());
            msgPic.setRawPicUrl(remoteFile.getIcoPreviewUrl());
            msgPic.setThumbGif(remoteFile.getThumbUrl480());
            msgPic.setMiddleGif(remoteFile.getThumbUrl480());
            msgPic.setWidth(item.getIndex());
            msgPic.setHeight(item.getSize());
            // The extension is lowercased, so "A.GIF" and "a.gif" both count as GIF; SVG is judged
            // by the name.
            String ext = AppUtils.getFileExtension(msgPic.getFileName()).toLowerCase();
            if (ext.equals("gif")) {
                msgPic.setPicType(1);
            } else if (AppUtils.isSvgPath(msgPic.getFileName())) {
                msgPic.setPicType(2);
            } else {
                msgPic.setPicType(0);
            }
            Logger.debug("new Date().getTime()=" + new Date().getTime());
            // Milliseconds, unlike the message's own send time, which is in seconds.
            msgPic.setSendTime(new Date().getTime());
            msgPic.setPrimaryKeyId(message.getPrimaryKeyId());
            // Storing the picture as thumb rather than pic makes UploadMessageSender route it to
            // LocalMessageSender. The message is also marked deleted, the opposite of
            // ImageMessageBuilder.
            message.setThumb(msgPic);
            message.setDeleted(true);
            return message;
        }
        return null;
    }
}
