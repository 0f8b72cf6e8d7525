package com.melverel.audiolibrary.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * File, format and device helpers of the voice recorder and player. Recordings are AMR-NB files
 * (".amr") in the recorder's storage folder.
 */
public final class AudioFileUtil {

    private static final String TAG = "AudioFileUtil";

    /** Header every AMR-NB file starts with; merged files keep only the first one. */
    private static final byte[] AMR_HEADER = {'#', '!', 'A', 'M', 'R', '\n'};

    /**
     * Makers whose MediaPlayer must be released and built again instead of reset between files;
     * on them the player also keeps its progress when switching between speaker and earpiece.
     */
    private static final String[] SPECIAL_BRANDS = {"xiaomi", "meizu"};

    private AudioFileUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Formats a length in milliseconds with the pattern, "mm:ss" when the pattern is empty.
     */
    public static String formatDate(String pattern, long milliseconds) {
        String format = TextUtils.isEmpty(pattern) ? "mm:ss" : pattern;
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(new Date(Math.max(0, milliseconds)));
    }

    public static String formatFileSize(File file) {
        if (file == null || !file.exists()) {
            return "0B";
        }
        long size = file.length();
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
    }

    public static boolean isUrl(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    public static boolean isSpecialBrand() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            return false;
        }
        String lower = manufacturer.toLowerCase(Locale.US);
        for (String brand : SPECIAL_BRANDS) {
            if (lower.contains(brand)) {
                return true;
            }
        }
        return false;
    }

    /** The file at path when it exists and is not empty, else null. */
    public static File getExistingFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0 ? file : null;
    }

    /** The file at path, created with its folders when missing; null when it cannot be made. */
    public static File getOrCreateFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            return file;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        try {
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            Log.e(TAG, "create " + path, e);
            return null;
        }
    }

    /** A new recording path in the folder, named by the current time. */
    public static String buildVoicePath(String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, System.currentTimeMillis() + ".amr").getAbsolutePath();
    }

    /**
     * Writes the AMR files one after another into outputPath, keeping the header of the first
     * only. Missing inputs are skipped.
     */
    public static boolean mergeAudioFiles(String outputPath, String... inputPaths) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(outputPath);
            boolean headerWritten = false;
            byte[] buffer = new byte[8192];
            for (String inputPath : inputPaths) {
                File input = new File(inputPath);
                if (!input.isFile()) {
                    continue;
                }
                InputStream in = new FileInputStream(input);
                try {
                    byte[] header = new byte[AMR_HEADER.length];
                    int headerLength = readFully(in, header);
                    boolean hasHeader = headerLength == AMR_HEADER.length && startsWithAmrHeader(header);
                    if (!headerWritten) {
                        out.write(AMR_HEADER);
                        headerWritten = true;
                    }
                    if (!hasHeader) {
                        out.write(header, 0, headerLength);
                    }
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
            }
            return headerWritten;
        } catch (IOException e) {
            Log.e(TAG, "merge into " + outputPath, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing more to write
                }
            }
        }
    }

    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int read = in.read(buffer, total, buffer.length - total);
            if (read == -1) {
                break;
            }
            total += read;
        }
        return total;
    }

    private static boolean startsWithAmrHeader(byte[] header) {
        for (int i = 0; i < AMR_HEADER.length; i++) {
            if (header[i] != AMR_HEADER[i]) {
                return false;
            }
        }
        return true;
    }

    /** True when every byte of the captured data is 0 (silence). */
    public static boolean isAllZero(byte[] bytes) {
        if (bytes == null) {
            return true;
        }
        for (byte b : bytes) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Volume level 0-100 of FFT data from a Visualizer: the mean magnitude of the frequency bins,
     * on a decibel scale.
     */
    public static int getVolumeLevel(byte[] fft) {
        if (fft == null || fft.length < 2) {
            return 0;
        }
        double sum = 0;
        int bins = 0;
        for (int i = 2; i + 1 < fft.length; i += 2) {
            double re = fft[i];
            double im = fft[i + 1];
            sum += Math.hypot(re, im);
            bins++;
        }
        if (bins == 0 || sum <= 0) {
            return 0;
        }
        double magnitude = sum / bins;
        double db = 20 * Math.log10(magnitude);
        int level = (int) (db * 100 / 42);
        return Math.max(0, Math.min(100, level));
    }
}
