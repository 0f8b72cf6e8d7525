/*
 * Static helpers that read and write text, bytes and serialized objects on local storage, copy and
 * delete files and directories, turn byte counts into labels, sort paths by extension and pick
 * icons, and save images into the gallery or DCIM/Camera. The class holds no mutable state, and
 * its one field is the log tag. Most write helpers create the parent directory and delete any
 * existing target before writing. Most read helpers report failure by returning null or an empty
 * value rather than throwing. The gallery and camera save paths run on an RxJava io thread: they
 * copy the file, ask MediaScannerConnection to index it, then show a toast on the main thread.
 */
package com.main.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.common.log.Logger;
import com.main.disk.file.uidisk.adapter.SortOptionAdapter;
import com.main.disk.file.uidisk.view.SlideListPopupWindow;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.MediaHelper;
import com.melverel.audiolibrary.util.StorageUtil;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutionException;
import java.util.zip.GZIPOutputStream;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件操作类
 * 
 */
public class FileUtils {

    /**
     * Tag passed to Logger.error when saveBase64Image fails to write its file; the other log calls
     * in this class pass their own literal tags or none.
     */
    private static final String logTag = "an";

    /**
     * 读取文件
     * 
     * @param file
     * @return
     */
    public static String readTextFile(File file) {
        // Reads the whole file into memory and decodes it with the platform default charset. It
        // returns null when the file is missing or when any exception occurs while reading; errors
        // are logged, never thrown to the caller.
        Logger.info("readTextFile :" + file.getName());
        if (!file.exists()) {
            Logger.info("File Not Exists");
            return null;
        }

        String line = null;
        InputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
            // Presizing the buffer to the file length avoids regrowth while copying. A zero
            // length, as File.length reports for an empty or unreadable file, falls back to an
            // initial capacity of 1024, and the buffer grows as needed either way.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(
                    file.length() > 0 ? (int) file.length() : 1024);
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4 KB chunks until read reports the end of the stream.
            while ((n = is.read(buffer)) > 0) {
                baos.write(buffer, 0, n);
            }
            baos.close();

            // ByteArrayOutputStream.toString() uses the platform default charset, so text written
            // in another encoding may not decode as expected.
            line = baos.toString();
        } catch (Exception e) {
            Logger.error("readTextFile Error : " + e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception eio) {
                }
            }
        }

        if (line != null) {
            return line;
        }
        return null;
    }

    /**
     * 读取byte 数据
     * 
     * @param url
     * @return
     */
    public static byte[] readFileBytes(String url) {
        // Loads the file at the given path fully into a byte array. Any failure, including a
        // missing file, is printed and yields null, so callers must check for null;
        // readFileAsBase64 relies on exactly that.
        InputStream inStream = null;
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            inStream = new FileInputStream(new File(url));
            byte[] buffer = new byte[1024];
            // 每次读取的字节长度，如果为-1，代表全部读取完毕
            int len = 0;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            return outStream.toByteArray();
        } catch (Exception e) {
            Logger.error("networkHardDisk",
                    "baseServices -->  " + "sendHttpPost" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Both streams are closed on every path, including the successful return, because
            // finally runs after the returned array has been computed.
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 读取文件并编码为字符串
     * 
     * @param url
     * @return
     */
    public static String readFileAsBase64(String url) {
        // Encoding is delegated to DigestUtil.encode. When readFileBytes fails, this method
        // returns an empty string rather than null.
        byte[] fileBytes = readFileBytes(url);
        if (fileBytes != null) {
            return DigestUtil.encode(fileBytes);
        }
        return "";
    }

    /**
     * 写入文件
     * 
     * @param file
     * @param line
     */
    public static void writeTextToFile(File file, String line) {
        // Replaces the file's contents with the string, encoded in the platform default charset,
        // after creating any missing parent directories. Errors are logged and swallowed, so the
        // caller gets no signal of failure; writeBytesToFile is the variant that reports success.
        Logger.info("writeTextToFile : " + file.getName());

        // file.getParent() must be non-null, so the File needs a directory component. A bare name
        // such as "a.txt" makes new File(null) throw before the try block is reached.
        File filePath = new File(file.getParent());
        if (!filePath.exists()) {
            filePath.mkdirs();
        }

        OutputStream os = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            os = new FileOutputStream(file);

            os.write(line.getBytes());
            // Returning inside try still runs the finally block, which closes the stream.
            return;

        } catch (Exception e) {
            Logger.error(" writeTextToFile Error : " + e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 写入文件
     * 
     * @param file
     * @param bytes
     */
    public static boolean writeBytesToFile(File file, byte[] bytes) {
        // Follows the same sequence as writeTextToFile but writes raw bytes. It returns true only
        // when write completed without throwing; a failure during close afterwards does not change
        // the result.
        boolean isSuccess = false;

        File filePath = new File(file.getParent());
        if (!filePath.exists()) {
            filePath.mkdirs();
        }

        OutputStream os = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            os = new FileOutputStream(file);

            os.write(bytes);
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
        return isSuccess;
    }

    /**
     * 保存bitmap到缓存中
     * 
     * @param mContext
     * @param bitmap
     * @return
     */
    public static File saveBitmapToCache(Context mContext, Bitmap bitmap,
            String fileName) {
        // Encodes the bitmap as PNG into the app's internal cache directory under fileName,
        // replacing any existing file. It returns that File, or null on an I/O error.
        try {
            File file = new File(mContext.getCacheDir(), fileName);
            if (file.exists()) {
                file.delete();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so compress ignores the quality argument 0. The whole encoded image
            // is held in memory before it is written out.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
            byte[] bytes = baos.toByteArray();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            fos.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Serializes obj into file with Java serialization, creating parent directories and replacing
     * any existing file. Everything obj's serialized graph reaches must be Serializable; otherwise
     * writeObject throws and the method returns false. readObjectFromFile reads the result back.
     */
    public static boolean writeObjectToFile(File file, Object obj) {
        FileOutputStream fs = null;
        ObjectOutputStream os = null;
        File filePath = new File(file.getParent());
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        try {
            if (file.exists()) {
                file.delete();
            }
            fs = new FileOutputStream(file);
            os = new ObjectOutputStream(fs);

            os.writeObject(obj);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Counterpart of writeObjectToFile. It returns the single object stored in the file, or null
     * when the file is missing, unreadable, or holds a class that cannot be resolved. Every
     * exception is swallowed silently, and callers cast the result themselves.
     */
    public static Object readObjectFromFile(File file) {
        FileInputStream fs = null;
        ObjectInputStream os = null;
        Object obj = null;
        try {
            fs = new FileInputStream(file);
            os = new ObjectInputStream(fs);
            obj = os.readObject();
        } catch (Exception e) {
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
            }
        }
        return obj;
    }

    /**
     * Copies sourceFile byte for byte into targetFile, overwriting it. Unlike most helpers here,
     * it lets IOException reach the caller. The parent directory of targetFile must already exist.
     * The media-scanner notice runs only after both streams are closed, so a failed copy never
     * triggers a scan.
     */
    public static void copyFile(Context context, File sourceFile, File targetFile,
            boolean scan) throws IOException {
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            // 新建文件输入流并对它进行缓冲
            inBuff = new BufferedInputStream(new FileInputStream(sourceFile));

            // 新建文件输出流并对它进行缓冲
            outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));

            // 缓冲数组
            byte[] b = new byte[1024 * 5];
            int len;
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
        } finally {
            // 关闭流
            if (inBuff != null)
                inBuff.close();
            if (outBuff != null)
                outBuff.close();
        }

        if (scan) {
            notifyMediaScanner(context, targetFile.getAbsolutePath());
        }
    }

    public static void notifyMediaScanner(Context context, String filePath) {
        File filesFile = new File(filePath);
        if (filesFile.exists()) {
            // 通知系统相册刷新
            Intent scanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(filesFile);
            scanIntent.setData(contentUri);
            context.sendBroadcast(scanIntent);
        }
    }

    /**
     * Returns the last path segment: "/sdcard/a/b.jpg" gives "b.jpg", and a null path gives an
     * empty string. The file does not need to exist.
     */
    public static String getFileName(String filePath) {
        String result = "";
        if (filePath != null) {
            File file = new File(filePath);
            result = file.getName();
        }
        return result;
    }

    /**
     * Picks the unit from the base-1024 logarithm. For 1536, log10(1536)/log10(1024) is about
     * 1.06, which truncates to 1, so the value is 1536/1024 = 1.5 and the result is "1.5KB". At
     * most two decimals are kept and trailing zeros are dropped, so 2048 prints "2KB" and 1000
     * prints "1000B".
     */
    public static String formatByteSize(long size) {
        if (size <= 0) {
            return "0B";
        }

        String[] units = new String[] {"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("###0.##").format(size / Math.pow(1024, digitGroups))
                + units[digitGroups];
    }

    /**
     * 删除文件或目录
     * 
     * @param file
     * @return
     */
    public static boolean deleteFileOrDir(File file) {
        // Deletes a file, or a directory after recursively deleting its children. Child results
        // are ignored and only the final delete decides the return value. That value is false
        // whenever a child survived, because a non-empty directory cannot be deleted. Null or
        // missing input returns false.
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        File[] fileList = file.listFiles();
        for (File f : fileList) {
            deleteFileOrDir(f);
        }
        return file.delete();
    }

    /**
     * 判断是否是一个展示图片的文件
     * 
     * @param filepath
     * @return
     */
    public static boolean isImageFile(String filepath) {
        // The path is lowercased first so "PHOTO.JPG" matches. The extension is compared with its
        // leading dot, unlike isImageSuffix, which takes a bare suffix.
        if (TextUtils.isEmpty(filepath))
            return false;

        filepath = filepath.toLowerCase();
        switch (FileTypeUtils.getDottedExtension(filepath)) {
            case ".png":
            case ".jpg":
            case ".jpeg":
            case ".bmp":
            case ".gif":
            case ".svg":
                return true;
        }
        return false;
    }

    /**
     * 判断是否是一个展示图片的文件
     * 
     * @param suffix 后缀名
     * @return
     */
    public static boolean isImageSuffix(String suffix) {
        // Expects a bare suffix without the dot and matches case-sensitively, so "png" is true
        // while "PNG" and ".png" are false.
        if (TextUtils.isEmpty(suffix))
            return false;

        switch (suffix) {
            case "png":
            case "jpg":
            case "jpeg":
            case "bmp":
            case "gif":
            case "svg":
                return true;
        }
        return false;
    }

    /**
     * Also takes a bare suffix that is already lowercase: "srt" is true, while ".srt" and "SRT"
     * are false.
     */
    public static boolean isSubtitleFile(String suffix) {
        if (TextUtils.isEmpty(suffix))
            return false;

        switch (suffix) {
            case "srt":
            case "ssa":
            case "ass":
            case "smi":
            case "sub":
            case "sup":
                return true;
        }

        return false;
    }

    /**
     * Accepts only mkv, f4v and webm, a much narrower set than isVideoExtension. filepath must be
     * non-null, because toLowerCase runs before any check.
     */
    public static boolean isVideoFile(String filepath) {
        final String ext = FileTypeUtils.getDottedExtension(filepath.toLowerCase());
        switch (ext) {
            case ".mkv":
            case ".f4v":
            case ".webm":
                return true;
        }
        return false;
    }

    /**
     * Maps the dotted extension to an icon resource and falls back to the unknown icon. Unlike the
     * is*File checks, the name is passed on without lowercasing, so case handling depends on
     * FileTypeUtils.getDottedExtension. Some icons come from R.mipmap rather than R.drawable.
     */
    public static int getFileIconResId(String fileName) {
        String fileType = FileTypeUtils.getDottedExtension(fileName);
        int drawID;
        switch (fileType) {
            case ".jpg":
                drawID = R.drawable.ic_parttern_jpg;
                break;
            case ".jpeg":
                drawID = R.drawable.ic_parttern_icon_jpeg;
                break;
            case ".bmp":
            // bmp, tiff and exif share the generic image icon, while gif is grouped with raw
            // further down.
            case ".tiff":
            case ".exif":
                drawID = R.drawable.ic_parttern_icon_img;
                break;
            case ".png":
                drawID = R.drawable.ic_parttern_icon_png;
                break;
            case ".svg":
                drawID = R.drawable.ic_parttern_svg;
                break;
            case ".wav":
            case ".midi":
            case ".mid":
            case ".flac":
            case ".aac":
            case ".m4a":
            case ".ogg":
            case ".amr":
                drawID = R.drawable.ic_parttern_icon_music;
                break;
            case ".mp3":
                drawID = R.drawable.ic_parttern_icon_mp3;
                break;
            case ".wma":
                drawID = R.drawable.ic_parttern_icon_wma;
                break;
            case ".mp4":
                drawID = R.drawable.ic_parttern_icon_mp4;
                break;
            case ".rm":
                drawID = R.drawable.ic_parttern_icon_rm;
                break;
            case ".rmvb":
                drawID = R.drawable.ic_parttern_icon_rmvb;
                break;
            case ".wmv":
                drawID = R.drawable.ic_parttern_icon_wmv;
                break;
            case ".mkv":
                drawID = R.drawable.ic_parttern_icon_mkv;
                break;
            case ".mov":
                drawID = R.drawable.ic_parttern_icon_mov;
                break;
            case ".avi":
                drawID = R.drawable.ic_parttern_icon_avi;
                break;
            case ".flv":
                drawID = R.drawable.ic_parttern_icon_flv;
                break;
            case ".f4v":
            case ".webm":
            case ".dat":
            case ".vob":
            case ".m4u":
            case ".m4v":
            case ".mpe":
            case ".mpeg":
            case ".mpeg4":
            case ".mpg":
            case ".mpg4":
            case ".asf":
            case ".ts":
            case ".divx":
            case ".mod":
            case ".m2ts":
            case ".ram":
                drawID = R.drawable.ic_parttern_icon_video;
                break;
            case ".iso":
                drawID = R.drawable.ic_parttern_icon_iso;
                break;
            case ".7z":
            case ".cab":
            case ".rar":
            case ".tar":
            case ".zip":
                drawID = R.drawable.ic_parttern_icon_zip;
                break;
            case ".exe":
                drawID = R.drawable.ic_parttern_icon_exe;
                break;
            case ".pdf":
                drawID = R.drawable.ic_parttern_icon_pdf;
                break;
            case ".doc":
            case ".docx":
            case ".docm":
            case ".dot":
            case ".dotm":
            case ".dotx":
                drawID = R.drawable.ic_parttern_icon_doc;
                break;
            case ".xls":
            case ".xlsx":
            case ".xlt":
            case ".xltx":
            case ".xlsm":
            case ".xltm":
            case ".xlam":
            case ".xlsb":
                drawID = R.drawable.ic_parttern_icon_xls;
                break;
            case ".ppt":
            case ".pptx":
            case ".pot":
            case ".potm":
            case ".potx":
            case ".ppa":
            case ".ppam":
            case ".pps":
            case ".ppsm":
            case ".ppsx":
            case ".pptm":
                drawID = R.drawable.ic_parttern_ppt;
                break;
            case ".txt":
                drawID = R.drawable.ic_parttern_icon_txt;
                break;
            case ".log":
                drawID = R.drawable.ic_parttern_icon_log;
                break;
            // xml, js, .code and the source-language group below all map to the same code icon,
            // each in a separate case group.
            case ".xml":
                drawID = R.drawable.ic_parttern_icon_code;
                break;
            case ".css":
            case ".sass":
            case ".scss":
            case ".less":
                drawID = R.drawable.ic_parttern_icon_css;
                break;
            case ".htm":
            case ".html":
                drawID = R.drawable.ic_parttern_icon_html;
                break;
            case ".chm":
                drawID = R.drawable.ic_parttern_icon_chm;
                break;
            case ".js":
                drawID = R.drawable.ic_parttern_icon_code;
                break;
            case ".code":
                drawID = R.drawable.ic_parttern_icon_code;
                break;
            case ".c":
            case ".cpp":
            case ".asp":
            case ".php":
            case ".tpl":
            case ".cs":
            case ".h":
            case ".plist":
            case ".py":
            case ".rb":
                drawID = R.drawable.ic_parttern_icon_code;
                break;
            case ".dwg":
                drawID = R.mipmap.ic_parttern_dwg;
                break;
            case ".et":
                drawID = R.mipmap.ic_parttern_et;
                break;
            case ".dps":
                drawID = R.mipmap.ic_parttern_dps;
                break;
            case ".ape":
                drawID = R.drawable.ic_parttern_icon_ape;
                break;
            case ".bat":
                drawID = R.drawable.ic_parttern_icon_bat;
                break;
            case ".torrent":
            case ".bt":
                drawID = R.drawable.ic_parttern_icon_bt;
                break;
            case ".fla":
                drawID = R.drawable.ic_parttern_icon_fla;
                break;
            case ".psd":
                drawID = R.drawable.ic_parttern_icon_psd;
                break;
            case ".ai":
                drawID = R.drawable.ic_parttern_icon_ai;
                break;
            case ".dmg":
                drawID = R.drawable.ic_parttern_icon_dmg;
                break;
            case ".key":
                drawID = R.mipmap.ic_parttern_keynote_big;
                break;
            case ".pages":
                drawID = R.mipmap.ic_parttern_pages_big;
                break;
            case ".numbers":
                drawID = R.mipmap.ic_parttern_numbers_big;
                break;
            case ".ipa":
                drawID = R.drawable.ic_parttern_icon_ipa;
                break;
            case ".apk":
                drawID = R.drawable.ic_parttern_icon_apk;
                break;
            case ".msi":
                drawID = R.drawable.ic_parttern_icon_msi;
                break;
            case ".pkg":
                drawID = R.mipmap.ic_parttern_pkg;
                break;
            case ".pic":
                drawID = R.mipmap.ic_parttern_pic;
                break;
            case ".rp":
                drawID = R.mipmap.ic_parttern_rp;
                break;
            case ".mdf":
                drawID = R.mipmap.ic_parttern_mdf;
                break;
            // Only these three subtitle types get their own icons. Other suffixes that
            // isSubtitleFile accepts, such as .smi, fall through to the default.
            case ".ssa":
                drawID = R.drawable.ic_parttern_icon_ssa;
                break;
            case ".srt":
                drawID = R.drawable.ic_parttern_icon_srt;
                break;
            case ".ass":
                drawID = R.drawable.ic_parttern_icon_ass;
                break;
            case ".wps":
                drawID = R.mipmap.ic_parttern_wps;
                break;
            case ".rtf":
                drawID = R.mipmap.ic_parttern_rtf;
                break;
            case ".cdr":
                drawID = R.mipmap.ic_parttern_cdr;
                break;
            case ".mpp":
                drawID = R.mipmap.ic_parttern_mpp;
                break;
            case ".xmind":
                drawID = R.mipmap.ic_parttern_xmind;
                break;
            case ".sketch":
                drawID = R.mipmap.ic_parttern_sketch;
                break;
            case ".gif":
            case ".raw":
                drawID = R.drawable.ic_parttern_icon_gif;
                break;
            case ".3g2":
            case ".3gp":
            case ".3gp2":
            case ".3gpp":
                drawID = R.drawable.ic_parttern_icon_3gp;
                break;
            case ".swf":
                drawID = R.drawable.ic_parttern_icon_swf;
                break;
            // Any extension not listed above gets the unknown icon.
            default:
                drawID = R.drawable.ic_parttern_unknown;
                break;
        }
        return drawID;
    }

    /**
     * True when the path string starts with the external storage root or the internal cache
     * directory. This is a plain string prefix test: it neither resolves ".." segments nor checks
     * that the file exists.
     */
    public static boolean isInCacheOrExternal(Context context, String filePath) {
        return filePath != null
                && context != null
                && (filePath.startsWith((Environment.getExternalStorageDirectory()).getAbsolutePath()) || filePath
                        .startsWith(context.getCacheDir().getAbsolutePath()));
    }

    /**
     * Formats a regular file's size with formatBytesShort. Directories and missing paths give "0B"
     * rather than a folder total; getFileSize is the helper that sums directories.
     */
    public static String getFileSizeText(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            long size = file.length();
            return formatBytesShort(size);
        } else {
            return "0B";
        }
    }

    /**
     * Uses fixed binary thresholds. 1536 is at least 1024 and below 1048576, so it becomes
     * 1536/1024 = 1.5 and prints "1.5KB"; 5000000 prints "4.77MB". Sizes below 1024 print as whole
     * bytes, and the top unit is written "G" rather than "GB". Negative values fall into the first
     * branch and print as negative byte counts.
     */
    public static String formatBytesShort(long fileS) {
        if (fileS == 0)
            return "0B";

        DecimalFormat df = new DecimalFormat("#.##");
        String fileSizeString = null;

        if (fileS < 1024) {
            fileSizeString = fileS + "B";
        } else if (fileS < 1048576) {
            double doubleValue = (double) fileS / 1024;
            fileSizeString = df.format(doubleValue) + "KB";
        } else if (fileS < 1073741824) {
            double doubleValue = (double) fileS / 1048576;
            fileSizeString = df.format(doubleValue) + "MB";
        } else {
            double doubleValue = (double) fileS / 1073741824;
            fileSizeString = df.format(doubleValue) + "G";
        }
        return fileSizeString;
    }

    /**
     * Copies originFile into an app-named folder under the cache directory from
     * StorageUtil.getCacheDirIn and has the media scanner index the copy. It then toasts the
     * folder on success or save_fail otherwise. Work runs on Schedulers.io and the toast on the
     * main thread, so the call returns at once and the outcome is visible only through the toast.
     */
    public static void saveImageToGallery(final Context context, final File originFile, String original_name, final boolean is_gif,
            int form) {
        // File name precedence: content detected as GIF always ends in .gif, keeping original_name
        // when one is given. Otherwise original_name is used unchanged, and only when it is empty
        // is a timestamp name built from is_gif (.svg) and form.
        Observable.create((Observable.OnSubscribe<File>) observableEmitter -> {
            if (originFile != null && originFile.exists()) {
                String fileName = original_name;
                if (AppUtils.isGifFile(originFile)) {
                    if (TextUtils.isEmpty(fileName))
                        fileName = System.currentTimeMillis() + ".gif";
                    else if (!fileName.endsWith(".gif"))
                        fileName = fileName + ".gif";
                } else {
                    if (TextUtils.isEmpty(fileName)) {
                        if (is_gif) {
                            fileName = System.currentTimeMillis() + ".svg";
                        } else if (form == 0) {
                            fileName = System.currentTimeMillis() + ".jpg";
                        } else {
                            // fileName is still empty here, so isImageFile returns false and this
                            // branch produces a .mp4 name for any non-zero form.
                            if (isImageFile(fileName)) {
                                fileName = System.currentTimeMillis() + ".jpg";
                            } else {
                                fileName = System.currentTimeMillis() + ".mp4";
                            }
                        }
                    }
                }

                DiaryUtils.reserved("", "file " + originFile.getAbsolutePath());
                Logger.info("saveImageToGallery", "保存前 file size=" + formatBytesShort(
                        originFile.length()));
                String appName = context.getResources().getString(R.string.app_name);
                // The folder is named after the app label. mkdir creates only this last level, so
                // the parent returned by getCacheDirIn must already exist for the folder to be
                // made.
                File tempGalleryDir = new File(StorageUtil.getCacheDirIn(context, true, "demodisk", "temp"),
                        appName);
                if (!tempGalleryDir.exists()) {
                    tempGalleryDir.mkdir();
                }

                File copyFile = new File(tempGalleryDir, fileName);
                try {
                    // An existing file with the same name is overwritten by the copy, not renamed.
                    if (!copyFile.exists()) {
                        copyFile.createNewFile();
                    }
                    copyFile(context, originFile, copyFile, false);
                    // When is_gif is true the source file is deleted after a successful copy, so
                    // the caller must not reuse originFile. If the copy threw, control jumps to
                    // the catch block and the source is kept.
                    if (is_gif) {
                        DiaryUtils.reserved("", " file 删除了 ");
                        originFile.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    copyFile.delete();
                }
                // The copy is emitted even when copying threw. A failed copy has been deleted, so
                // downstream reports failure.
                observableEmitter.onNext(copyFile);
            } else {
                // A missing source emits null, which the next stage turns into a failure pair.
                observableEmitter.onNext((File) null);
            }
        }).flatMap(file -> {
            // flatMap turns each emitted file into a scan result. observeOn moves delivery to the
            // main thread, whatever thread the scan callback runs on.
            return Observable.create((Observable.OnSubscribe<FlagTextPair>) observableEmitter -> {
                if (file != null && file.exists()) {
                    Logger.info("saveImageToGallery", "保存后 file size=" + formatBytesShort(
                            file.length()));
                    String parentPath = file.getParentFile().getPath();
                    // The displayed directory is cut to begin at the first "demodisk" in the path,
                    // so the toast shows a short location instead of the full cache path.
                    parentPath = parentPath.substring(parentPath.indexOf("demodisk"));
                    String finalParentPath = parentPath;
                    // The pair is emitted only from the scan callback, so the success toast waits
                    // for indexing to finish. Neither stage calls onCompleted, so the stream ends
                    // without a completion signal.
                    MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()},
                            null, (path, uri) -> {
                                Logger.info("saveImageToGallery", "扫描成功 scanned_path=" + path
                                        + " uri=" + uri + " showDir=" + finalParentPath);
                                observableEmitter.onNext(new FlagTextPair(true, finalParentPath));
                            });
                } else {
                    observableEmitter.onNext(new FlagTextPair(false, null));
                }
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ao1 -> {
            // ao1.text holds the shortened folder from the scan stage and fills the
            // save_picture_success_with_path message.
            if (ao1 != null && ao1.flag) {
                ToastUtils.show(context, context.getString(
                        R.string.save_picture_success_with_path, ao1.text), 1);
            } else {
                ToastUtils.showResource(context, R.string.save_fail, 2);
            }
        }, e -> {
            e.printStackTrace();
            ToastUtils.showResource(context, R.string.save_fail, 2);
        });
    }

    /**
     * Uses the same pipeline as saveImageToGallery, but copies straight into DCIM/Camera on public
     * external storage, has no form-based naming and keeps the full parent path. The success toast
     * appears only when showToast is true, while failures always toast save_fail.
     */
    public static void saveImageToCamera(final Context context, final File originFile, String original_name, final boolean is_gif,
            final boolean showToast) {
        Observable.create((Observable.OnSubscribe<File>) observableEmitter -> {
            if (originFile != null && originFile.exists()) {
                String fileName = original_name;
                if (AppUtils.isGifFile(originFile)) {
                    if (TextUtils.isEmpty(fileName))
                        fileName = System.currentTimeMillis() + ".gif";
                    else if (!fileName.endsWith(".gif"))
                        fileName = fileName + ".gif";
                } else {
                    if (TextUtils.isEmpty(fileName)) {
                        if (is_gif) {
                            fileName = System.currentTimeMillis() + ".svg";
                        } else {
                            fileName = System.currentTimeMillis() + ".jpg";
                        }
                    }
                }

                DiaryUtils.reserved("", "file " + originFile.getAbsolutePath());
                Logger.info("saveImageToGallery", "保存前 file size=" + formatBytesShort(
                        originFile.length()));
                // DCIM/Camera must already exist. If it is missing, createNewFile throws
                // IOException, the target is deleted, the nonexistent file is emitted, and the
                // next stage reports failure.
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                        + "/Camera";
                File cameraFile = new File(filePath, fileName);

                try {
                    if (!cameraFile.exists()) {
                        cameraFile.createNewFile();
                    }
                    copyFile(context, originFile, cameraFile, false);
                    if (is_gif) {
                        DiaryUtils.reserved("", " file 删除了 ");
                        originFile.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    cameraFile.delete();
                }
                observableEmitter.onNext(cameraFile);
            } else {
                observableEmitter.onNext((File) null);
            }
        }).flatMap(file -> {
            return Observable.create((Observable.OnSubscribe<FlagTextPair>) observableEmitter -> {
                if (file != null && file.exists()) {
                    Logger.info("saveImageToGallery", "保存后 file size=" + formatBytesShort(
                            file.length()));
                    String parentPath = file.getParentFile().getPath();
                    MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()},
                            null, (path, uri) -> {
                                Logger.info("saveImageToGallery", "扫描成功 scanned_path=" + path
                                        + " uri=" + uri + " showDir=" +
                                        parentPath);
                                observableEmitter.onNext(new FlagTextPair(true, parentPath));
                            }
                    );
                } else {
                    observableEmitter.onNext(new FlagTextPair(false, null));
                }
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ao1 -> {
            if (ao1 != null && ao1.flag) {
                if (showToast)
                    ToastUtils.show(context, context.getString(R.string.save_picture_success), 1);
            } else {
                ToastUtils.showResource(context, R.string.save_fail, 2);
            }
        }, e -> {
            e.printStackTrace();
            ToastUtils.showResource(context, R.string.save_fail, 2);
        });
    }

    /**
     * Returns free bytes on primary external storage as block size times available blocks:
     * 1,000,000 blocks of 4096 bytes give 4,096,000,000. Returns 0 when storage is not mounted.
     */
    public static long getAvailableExternalSize() {
        long size = 0;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize;
            long availableBlocks;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            }
            size = blockSize * availableBlocks;
        }
        return size;
    }

    /**
     * Like getAvailableExternalSize, but multiplies by the total block count, so it gives the
     * volume's capacity rather than its free space. Returns 0 when storage is not mounted.
     */
    public static long getTotalExternalSize() {
        long size = 0;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize;
            long totalBlocks;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                totalBlocks = stat.getBlockCountLong();
                blockSize = stat.getBlockSizeLong();
            } else {
                totalBlocks = stat.getBlockCountLong();
                blockSize = stat.getBlockSizeLong();
            }
            size = totalBlocks * blockSize;
        }
        return size;
    }

    /**
     * Sums sizes recursively: a regular file counts its length, a directory the total of its
     * children, and null or missing input 0. A folder holding files of 100 and 250 bytes plus a
     * subfolder with one 50-byte file gives 400. Directory entries themselves add nothing.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isFile()) {
            long totalSize = 0;
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                totalSize = totalSize + getFileSize(fileList[i]);
            }
            return totalSize;
        } else {
            return Long.parseLong(String.valueOf(file.length()));
        }
    }

    /**
     * Uses the same logarithmic unit choice as formatByteSize, adds PB as a sixth unit, and prints
     * non-positive input as "0KB". For example, 3×1024^4 bytes gives a ratio of about 4.16, hence
     * digitGroups 4, and prints "3TB".
     */
    public static String formatBytesWithPb(long fileS) {
        if (fileS <= 0) {
            return "0KB";
        }
        String[] units = new String[] {"B", "KB", "MB", "GB", "TB", "PB"};
        int digitGroups = (int) (Math.log10(fileS) / Math.log10(1024));
        return new DecimalFormat("###0.##").format(fileS / Math.pow(1024, digitGroups)) + units[digitGroups];
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     * 
     * @param file 将要删除的文件目录
     * @return boolean Returns "true" if all deletions were successful. If a deletion fails, the
     *         method stops attempting to
     *         delete and returns "false".
     */
    public static boolean deleteDirectory(File file) {
        // A failed delete of a plain file stops the walk and returns false at once, leaving later
        // entries in place. Recursive results are not checked, but a subdirectory that could not
        // be emptied makes the final delete fail, so false is still returned. Passing a plain file
        // makes listFiles return null, so the method returns false without deleting it.
        if (!file.exists()) {
            return false;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return false;
        }
        for (File f1 : files) {
            if (f1.isDirectory()) { // 判断是否为文件夹
                deleteDirectory(f1);
            } else {
                if (!f1.delete()) { // 否则删除文件
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * 根据路径删除指定的文件
     * 
     * @param filePath 要删除的文件的路径
     */
    public static boolean deleteFileByPath(String filePath) {
        // For an existing regular file, calls CommonUtils.deleteMediaRecord first and then deletes
        // the file itself. Directories and missing paths return false. A null path throws inside
        // the try block and also yields false.
        boolean success = false;
        try {
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                CommonUtils.deleteMediaRecord(file);
                success = file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * In-memory counterpart of readObjectFromFile. It reads one serialized object from the byte
     * array and returns null on any failure, including null or truncated input, without logging.
     */
    public static Object deserializeObject(byte[] bytes) {
        ByteArrayInputStream bis = null;
        ObjectInputStream is = null;
        Object result = null;
        try {
            bis = new ByteArrayInputStream(bytes);
            is = new ObjectInputStream(bis);
            result = is.readObject();
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e2) {
                }
            }

        }
        return result;
    }

    /**
     * 将文件内容Gzip压缩，并且返回字节数组
     *
     * @param content
     */
    public static byte[] gzipString(String content) {
        // Compresses the string into a gzip byte array. Null or empty input returns null rather
        // than an empty archive.
        if (TextUtils.isEmpty(content))
            return null;

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            // getBytes uses the platform default charset, so whoever decompresses must decode with
            // the same charset.
            gzip.write(content.getBytes());
            // close must run before toByteArray, because it writes the final deflate block and the
            // gzip trailer into out; reading earlier would yield a truncated stream.
            gzip.close();
            byte[] byteArray = out.toByteArray();
            out.flush();
            out.close();
            return byteArray;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCacheDirPath(Context context) {
        String cachePath;

        // Prefers the app-specific external cache when external storage is mounted or built in,
        // and falls back to the internal cache otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        return cachePath;
    }

    public static Bitmap decodeBitmapFromFile(Context context, @NonNull File file) {
        Bitmap bm = null;
        try {
            // API level 28 is the first that provides ImageDecoder, so the literal guards that
            // class.
            if (Build.VERSION.SDK_INT >= 28) {
                ImageDecoder.Source source = ImageDecoder.createSource(file);
                bm = ImageDecoder.decodeBitmap(source);
            } else {
                Uri uri = Uri.fromFile(file);
                ContentResolver resolver = context.getContentResolver();
                bm = MediaStore.Images.Media.getBitmap(resolver, uri);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Returns a cold Observable that fetches the image as a file through Glide when subscribed,
     * keyed by CacheKeyGlideUrl.from(imageUrl). submit().get() blocks, so subscribers must run it
     * off the main thread, as saveUrlImageToGallery does with Schedulers.io.
     */
    public static Observable<File> loadImageFile(Context context,
            final String imageUrl) {
        return Observable.create((Observable.OnSubscribe<File>) observableEmitter -> {
            try {
                observableEmitter.onNext(GlideApp.with(context)
                        .asFile()
                        .load((Object) CacheKeyGlideUrl.from(imageUrl))
                        .submit()
                        .get());
                observableEmitter.onCompleted();
            } catch (ExecutionException | InterruptedException e) {
                // On an interrupt or a load failure, the error is passed to the subscriber.
                e.printStackTrace();
                observableEmitter.onError(e);
            }
        });
    }

    public static void saveUrlImageQuiet(final Context context, String url) {
        saveUrlImageToGallery(context, url, false);
    }

    /**
     * Downloads url on the io scheduler and hands the resulting file to saveImageToGallery with no
     * original name, form 0 and is_gif false. The gallery copy therefore gets a timestamped .jpg
     * name unless the content is detected as GIF, and the Glide file itself is never deleted.
     */
    public static void saveUrlImageToGallery(final Context context, String url, final boolean toast) {
        loadImageFile(context, url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(file -> {
            // The download is saved as a non-gif image; gif content is still detected from the file.
            saveImageToGallery(context, file, null, false, 0);
        }, e -> {
            // Only download errors land here; saveImageToGallery reports its own failures.
            ToastUtils.showResource(context, R.string.save_fail, 2);
        });
    }

    /**
     * Copies originFile into a "share" folder under the application cache path as "ymp_" plus the
     * original name plus ".png", replacing any earlier copy; "a.jpg" becomes "ymp_a.jpg.png". The
     * File is returned even when the copy failed, so it may not exist.
     */
    public static File createShareImage(Context context, File originFile) {
        // 复制图片到分享目录
        String ympDir = DiskApplication.getInstance().getCacheDirPath() + File.separator + "share";
        File ympImage = new File(ympDir + File.separator + "ymp_" + originFile.getName() + ".png");
        if (ympImage.exists()) {
            ympImage.delete();
        }

        File shareFile = new File(ympDir);
        if (!shareFile.exists()) {
            shareFile.mkdirs();
        }

        try {
            MediaHelper.copyFile(context, originFile, ympImage);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ympImage;
    }

    /**
     * Accepts a data URL or plain Base64: everything up to the first comma is dropped, so
     * "data:image/png;base64,AAAA" keeps "AAAA". Without a comma, indexOf returns -1 and the whole
     * string is kept. The decoded bytes are written as a timestamped .png in DCIM/Camera and then
     * handed to the media scanner.
     */
    public static boolean saveBase64Image(Context context, String img) {
        if (TextUtils.isEmpty(img))
            return false;

        byte[] bytes;
        File imgFile;
        String imgDir = img.substring(img.indexOf(",") + 1);
        // folder.mkdir creates only the Camera level, so DCIM must already exist.
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdir();
        }
        imgFile = new File(folder, System.currentTimeMillis() + ".png");
        // Base64.decode throws IllegalArgumentException on malformed input. That call sits before
        // the try block, so the exception reaches the caller instead of returning false.
        bytes = Base64.decode(imgDir, Base64.DEFAULT);

        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] < 0) {// 调整异常数据
                bytes[i] += 256;
            }
        }
        // 写入图片文件
        try {
            OutputStream out = new FileOutputStream(imgFile);
            out.write(bytes);
            out.flush();
            out.close();

            // The scan is started but not awaited: true is returned as soon as the bytes are
            // written, and no toast is shown because showToast is false.
            notifyGalleryScan(context, imgFile, false);
            return true;
        } catch (FileNotFoundException e) {
            Logger.error(logTag, e);
            e.printStackTrace();
        } catch (IOException e) {
            Logger.error(logTag, e);
            e.printStackTrace();
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Asks MediaScannerConnection to index one file. When showToast is true, the callback toasts
     * the parent directory once scanning completes.
     */
    private static void notifyGalleryScan(Context context, File filesFile, boolean showToast) {
        String parentPath = filesFile.getParentFile().getPath();
        MediaScannerConnection.scanFile(context, new String[] {
                filesFile.getAbsolutePath()
        }, null, (scanned_path, uri1) -> {
            if (showToast) {
                ToastUtils.show(context, context.getString(R.string.save_picture_success_with_path, parentPath), 1);
            }
        });
    }

    /**
     * Returns the duration in whole seconds, truncated, for paths with a known video or audio
     * extension: a METADATA_KEY_DURATION of "90500" ms gives 90. Other extensions, empty paths and
     * any retriever failure give 0.
     */
    public static int getMediaDuration(String path) {
        int duration = 0;
        try {
            if (TextUtils.isEmpty(path)) {
                return 0;
            }
            if (!isVideoExtension(path) && !isAudioFile(path)) {
                return 0;
            }
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(path);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retr.release();
            if (!TextUtils.isEmpty(time)) {
                duration = Integer.parseInt(time) / 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * A broader video list than isVideoFile, used by getMediaDuration. Matching ignores case
     * because the path is lowercased first; a null path throws.
     */
    public static boolean isVideoExtension(String filePath) {
        switch (FileTypeUtils.getDottedExtension(filePath.toLowerCase())) {
            case ".mp4":
            case ".m4u":
            case ".m4v":
            case ".avi":
            case ".f4v":
            case ".mov":
            case ".3gp":
            case ".flv":
            case ".wmv":
            case ".rmvb":
            case ".vob":
            case ".mkv":
            case ".mpg4":
            case ".mpeg":
            case ".mpe":
            case ".mpg":
            case ".ts":
            case ".asf":
            case ".divx":
            case ".mod":
            case ".m2ts":
            case ".webm":
            case ".rm":
            case ".dat":
            case ".mpga":
                return true;
        }
        return false;
    }

    /**
     * Six audio extensions. Others that get the music icon in getFileIconResId, such as .aac or
     * .ogg, return false here, so getMediaDuration gives 0 for them.
     */
    public static boolean isAudioFile(String path) {
        switch (FileTypeUtils.getDottedExtension(path.toLowerCase())) {
            case ".mp3":
            case ".ape":
            case ".flac":
            case ".wav":
            case ".m4a":
            case ".wma":
                return true;
        }
        return false;
    }

    /**
     * Only the seven PDF and Office extensions listed count. isTextDocument accepts a wider set.
     */
    public static boolean isDocumentFile(String path) {
        switch (FileTypeUtils.getDottedExtension(path.toLowerCase())) {
            case ".pdf":
            case ".doc":
            case ".docx":
            case ".ppt":
            case ".pptx":
            case ".xls":
            case ".xlsx":
                return true;
        }
        return false;
    }

    /**
     * 在线预览/下载文件选项弹出框
     */
    public static void showOpenOptionsDialog(View mRootView, final Context ctx,
            final ActionCallback callback) {
        // Shows a bottom popup with two choices and maps them onto ActionCallback: the first,
        // online preview, calls onConfirm, and the second, download, calls onCancel. The cancel
        // button only dismisses. Without a network connection, a tap shows a network error and
        // leaves the popup open.
        if (ctx == null)
            return;

        if (mRootView == null)
            return;

        final String[] items = new String[] {
                ctx.getString(R.string.online_preview),
                ctx.getString(R.string.download_file)
        };
        // The order of items defines the positions checked in the click listener; reordering the
        // array would swap which callback runs.
        SortOptionAdapter adapter = new SortOptionAdapter(ctx, 0, items);
        final SlideListPopupWindow popup = new SlideListPopupWindow(ctx, adapter,
                ctx.getString(R.string.cancel), "");
        popup.setOnBottomClickListener(popup::dismiss);
        popup.setOnPopItemClickListener((view, position) -> {
            if (!NetworkUtils.isNetworkAvailable(ctx)) {
                ToastUtils.showNetworkError(ctx);
                return;
            }
            popup.dismiss();
            if (position == 0) {
                if (callback != null) {
                    callback.onConfirm();
                }
            } else if (position == 1) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        popup.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Accepts a wider, mixed set of office and text formats than isDocumentFile; .txt, .wps and
     * .xmind return true here but false there.
     */
    public static boolean isTextDocument(String path) {
        switch (FileTypeUtils.getDottedExtension(path.toLowerCase())) {
            case ".ppt":
            case ".doc":
            case ".page":
            case ".docx":
            case ".xls":
            case ".xlsx":
            case ".txt":
            case ".key":
            case ".chm":
            case ".mmap":
            case ".pdf":
            case ".vsd":
            case ".rtf":
            case ".xmind":
            case ".wps":
                return true;
        }
        return false;
    }

    /**
     * Resolves a URI to a file path by querying the MediaStore DATA column and reading the first
     * row. It returns an empty string when the query gives no cursor, no rows or no such column.
     * The value may itself be null when the row holds no path.
     */
    public static String getFilePathFromUri(Uri uri, ContentResolver resolver) {
        String path = "";
        String[] proj = new String[] {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = resolver.query(uri, proj, null, null, null);
        if (actualimagecursor != null) {
            if (actualimagecursor.moveToFirst()) {
                int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
                if (actual_image_column_index > -1)
                    path = actualimagecursor.getString(actual_image_column_index);
            }
            // The cursor is closed whether or not a row was found.
            actualimagecursor.close();
        }
        return path;
    }
}
