/*
 * Persists one SignatureResult's signature bytes in a private app file and reads them back. save
 * writes only a result whose state is true, and load rebuilds a result with state true from
 * whatever bytes the file holds. delete removes the file, and all three find it through
 * getFileName, so on one device they touch the same file. IO failures are printed and turned into
 * false or null rather than thrown.
 */
package com.main.partner.user.cache;

import android.content.Context;
import android.os.Build;

import com.main.partner.user.model.SignatureResult;
import com.main.partner.user.util.PassportUrls;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileStore {
    private final Context context;

    public FileStore(Context context) {
        this.context = context;
    }

    /**
     * Save byte array to a file.
     *
     * @param result File content to save.
     * @return Is save success.
     */
    public boolean save(SignatureResult result) {
        boolean isSuccess = false;
        if (result == null || !result.isState()) {
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE without the append flag truncates the file, so each save replaces the
            // previous signature instead of adding to it.
            outputStream = context.openFileOutput(getFileName(), Context.MODE_PRIVATE);
            outputStream.write(result.getSignature());
            outputStream.flush();
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    public SignatureResult load() {
        SignatureResult result = null;
        FileInputStream inputStream = null;
        try {
            inputStream = context.openFileInput(getFileName());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int nbread;
            // Reads in 8192-byte chunks until read returns -1, so a file of any length is
            // collected whole.
            while ((nbread = inputStream.read(b)) != -1) {
                bos.write(b, 0, nbread);
            }
            byte[] bytes = bos.toByteArray();
            // A missing file throws and is caught, and an empty file leaves result null, so
            // callers get null in both cases rather than a result with no signature.
            if (bytes != null && bytes.length > 0) {
                result = new SignatureResult();
                result.setState(true);
                result.setSignature(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public boolean delete() {
        File file = new File(context.getFilesDir(), getFileName());
        if (file.exists()) {
            return file.delete();
        }
        // An absent file counts as already deleted.
        return true;
    }

    private String getFileName() {
        // The name depends only on Build.MODEL and a fixed suffix passed through
        // PassportUrls.hashString, so it stays the same across runs on one device.
        return PassportUrls.hashString(Build.MODEL + "PrivateKeyAccessor2");
    }

}
