/*
 * Builds a picture message from a local UploadItem. It fills a MsgPic whose URLs all point at the
 * local file, sizes it by EXIF rotation, and attaches an UploadFile for the later upload. It
 * returns null when the argument is not an UploadItem, the file is missing, or the image bounds
 * cannot be read.
 */
package com.main.partner.message.pipeline;

import android.graphics.BitmapFactory;

import com.main.common.utils.AppUtils;
import com.main.common.utils.HashUtils;
import com.main.common.utils.ImageUtils4;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MsgPic;
import com.main.partner.message.entity.UploadFileConverter;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadItem;

import java.io.File;
import java.util.Date;

public class ImageMessageBuilder extends MessageBuilder {
    public ImageMessageBuilder(String to, int isAnonymous, String gid, int resourceType) {
        super(to, isAnonymous, gid, resourceType);
    }

    @Override
    public BaseMessage build(Object object) {
        if (object instanceof UploadItem) {
            UploadItem item = (UploadItem) object;
            File fileDiskRec = new File(item.getFilePath());
            if (!fileDiskRec.exists()) {
                return null;
            }
            MsgPic msgPic = new MsgPic();
            String path;
            if (item.getFilePath().contains("file://")) {
                path = item.getFilePath();
            } else {
                path = "file://" + item.getFilePath();
            }
            msgPic.setThumbPicUrl(path);
            msgPic.setSrcPicUrl(path);
            msgPic.setMiddlePicUrl(path);
            // GIF is judged by the file itself and SVG only by its name; anything else counts as a
            // plain picture.
            if (AppUtils.isGifFile(fileDiskRec)) {
                msgPic.setPicType(1);
            } else if (AppUtils.isSvgPath(fileDiskRec.getName())) {
                msgPic.setPicType(2);
            } else {
                msgPic.setPicType(0);
            }
            msgPic.setThumbGif(path);
            msgPic.setMiddleGif(path);
            msgPic.setFileName(item.getFileName());
            // This time is in milliseconds, whereas the message's own send time is in seconds.
            msgPic.setSendTime(new Date().getTime());
            msgPic.setPrimaryKeyId(message.getPrimaryKeyId());
            // With inJustDecodeBounds, only the dimensions are read and no bitmap is allocated; a
            // non-positive width or height means the file did not decode as an image.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.getFilePath(), options);
            if (!(options.outWidth > 0 && options.outHeight > 0)) {
                return null;
            }
            // width and height are swapped for images rotated by 90 or 270 degrees
            int angle = ImageUtils4.getExifRotation(new File(item.getFilePath()));
            // For example, a 4000 by 3000 photo at 90 degrees gets width 3000 and height 4000. Any
            // angle other than 0, 90, 180 or 270 leaves both unset.
            switch (angle) {
                case 0:
                    msgPic.setWidth(options.outWidth);
                    msgPic.setHeight(options.outHeight);
                    break;
                case 90:
                    msgPic.setWidth(options.outHeight);
                    msgPic.setHeight(options.outWidth);
                    break;
                case 180:
                    msgPic.setWidth(options.outWidth);
                    msgPic.setHeight(options.outHeight);
                    break;
                case 270:
                    msgPic.setWidth(options.outHeight);
                    msgPic.setHeight(options.outWidth);
                    break;
                default:
                    break;
            }
            UploadFile uploadFile = new UploadFile("3", "-1", item.getFilePath(), item.getFileName());
            uploadFile.setOriginal(item.isOriginal());
            // The id hashes the path plus the current millisecond, so sending the same file twice
            // gives two different ids.
            uploadFile.setFileId(HashUtils.sha1(uploadFile.getPath() + "/" + new Date().getTime()));
            uploadFile.setTaskKey(item.getFilePath());
            // With no voice or thumb set, this pic makes UploadMessageSender route the message
            // through HandlerMessageSender.
            message.setPic(msgPic);
            message.setUploadFile(new UploadFileConverter().toUploadFile(uploadFile));
            message.setDeleted(false);
            return message;
        }
        return null;
    }
}
