/*
 * Builds upload request parameters: the signed block upload URL for a file that already has a
 * server, the signed query parameters for a dispatch call, and the form fields that describe the
 * local file. The signature and the form fields both use the pick code only for actions other than
 * initupload.php, so the first call goes out without one. The dispatch signature also depends on
 * the account user key that refreshUploadKey stores.
 */
package com.main.common.component.upload.dispatch.request;

import com.common.log.Logger;
import com.main.common.component.upload.manager.info.UploadFileInfo;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.HashUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.domain.UploadFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 构造上传参数生成器
 */
public class UploadParamBuilder {

    /**
     * 拼接分块上传地址
     */
    public String buildBlockUploadUrl(UploadFileInfo file) {
        String userId = AccountManager2.getUserId();
        // sig is the uppercased SHA-1 of uploadKey placed between fixed strings; uploadUrl,
        // pickcode, fileSize and uploadTime (sent as ets) must already be set on the file before
        // the URL is built.
        String sig = HashUtils.sha1("000000" + file.uploadKey + "0").toUpperCase();

        StringBuilder builder = new StringBuilder();
        builder.append(file.uploadUrl).append("/4.0/blkupload?");
        builder.append("sig=").append(sig).append("&");
        builder.append("pickcode=").append(file.pickcode).append("&");
        builder.append("userid=").append(userId).append("&");
        builder.append("filesize=").append(file.fileSize).append("&");
        builder.append("ets=").append(file.uploadTime).append("&");
        builder.append("format=").append("json").append("&");
        builder.append("appid=").append("0").append("&");
        builder.append("appversion=").append("26.1.0").append("&");
        builder.append("multiple=").append("0");
        Logger.debug("upload", "upload geturl: " + builder.toString());
        return builder.toString();
    }

    public Map<String, String> buildSignedParams(String action, UploadFile file, String target, String fileId,
            String quickId, String time, String token) {
        Map params = new HashMap();
        String userId = AccountManager2.getUserId();

        String pickCode = "";
        // For initupload.php pickCode stays empty and adds nothing to v; later actions use the
        // file's pick code when it has one.
        if (!action.equals("initupload.php")) {
            if (file.getPickCode() != null) {
                pickCode = file.getPickCode();
            }
        }
        // Two hashes are chained: v joins userId, fileId, quickId, pickCode, target and a trailing
        // 0, and its SHA-1 goes between the user key and a fixed suffix before the result is
        // hashed again and uppercased.
        String v = userId + fileId + quickId + pickCode + target + "0";
        String key = DiskApplication.getInstance().getAccount().getUserkey();
        key = key + HashUtils.sha1(v) + "000000";
        String sig = HashUtils.sha1(key);
        sig = sig.toUpperCase();

        params.put("sig", sig);
        params.put("appid", "0");
        params.put("appversion", "26.1.0");
        params.put("format", "json");
        params.put("isp", "0");
        // target and the pick code are signed but not sent here; they travel in the form fields
        // from buildResumableParams.
        params.put("t", time);
        params.put("token", token);
        return params;
    }

    public static HashMap<String, String> buildResumableParams(String action, UploadFile file, String target, String fileId,
            String quickId, String preId, boolean needPath, String exif) {
        String userId = AccountManager2.getUserId();
        String filename = file.getFileName();
        String filepath = file.getPath();
        // media_len is sent only when the sequence is positive, so 0 or a negative value leaves
        // the field out.
        int mediaLen = file.getSequence();
        // The size is read from disk at call time, and File.length gives 0 for a path that does
        // not exist.
        long fileSize = getFileLength(filepath);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("filename", filename);
        params.put("filesize", "" + fileSize);
        params.put("target", target);
        params.put("fileid", fileId);
        params.put("quickid", quickId);
        params.put("preid", preId);
        params.put("exif", exif);
        if (mediaLen > 0) {
            params.put("media_len", String.valueOf(mediaLen));
        }
        if (!action.equals("initupload.php")) {
            if (file.getPickCode() != null) {
                params.put("pickcode", file.getPickCode());
            }
        }
        if (needPath) {
            // Keeps the parent folder's name with its leading slash, lowercased:
            // /sdcard/DCIM/Camera/a.jpg gives /sdcard/DCIM/Camera, then /camera.
            String path = filepath.substring(0, filepath.lastIndexOf("/"));
            String foldername = path.substring(path.lastIndexOf("/"), path.length()).toLowerCase();
            params.put("path", foldername);
        }
        Logger.debug("exif:" + exif);
        return params;
    }

    private static long getFileLength(String path) {
        File file = new File(path);
        return file.length();
    }
}
