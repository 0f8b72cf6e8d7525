package go;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.main.common.utils.HashAlgorithm;
import com.main.common.utils.HashUtils;
import com.main.common.utils.LogIdResponse;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.prefs.AppPreferences;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.net.ApiRequest;

import go.httptrace.Httptrace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public class LoadHelper {
    private static boolean NETWORK_TEST_LOADED = false;
    private static final String KEY_DOMAIN = "network_test_domain";
    public final static String NETWORK_DOMAIN = "http://logtrace.service.example/api/1.0/android/26.1.0/log/network/domain"; // test domain
    public final static String NETWORK_LIB = "http://logtrace.service.example/api/1.0/android/26.1.0/load/"; // abi
    public final static String NETWORK_REPORT = "http://logtrace.service.example/api/1.0/android/26.1.0/log/network";
    public static final int ERROR_SUCCESS = 0;
    public static final int ERROR_PARAM = -1;
    public static final int ERROR_SRC_NOTFOUND = -2;
    public static final int ERROR_ACCESS = -3;
    public static final int ERROR_DOWNLOAD = -4;
    public static final int ERROR_JSONPARSE = -5;
    public static final int ERROR_SERVER_STATE = -5;
    public static final int ERROR_USERCANCEL = -6;
    public static final int ERROR_HTTP503 = -7;
    public static final int ERROR_LOADLIB = -8;

    private final Context context;
    private final AtomicBoolean isRunning = new AtomicBoolean(true);

    public LoadHelper(Context context) {
        this.context = context;
    }

    public void cancel() {
        isRunning.set(false);
    }

    public String doNetworkTest() {
        try {
            String lib = "libgojni";
            int result = downloadLoad(lib);
            if(result == ERROR_SUCCESS)
                return Httptrace.doMuilt(getTestDomainList());

        } catch (Throwable ex) {

        }
        return null;
    }

    /**
     * 加载libso
     * @param libfilename 包含路径的文件名
     * @param update  强制更新
     * @return 错误码
     */
    public int checkLoad(String libfilename, boolean update) {
        if (TextUtils.isEmpty(libfilename))
            return ERROR_PARAM;
        File srcFile = new File(libfilename);
        if (!srcFile.exists())
            return ERROR_SRC_NOTFOUND;
        File outdir = context.getCacheDir();
        if (outdir == null || !outdir.exists())
            return ERROR_ACCESS;
        int i = libfilename.lastIndexOf('/');
        if(i < 0)
            return ERROR_PARAM;
        String name = libfilename.substring(i + 1);
        File dstFile = new File(outdir, name);

        // 文件存在
        if(dstFile.exists()) {
            // 不覆盖
            if(!update && dstFile.canExecute()) {
               return ERROR_SUCCESS;
            }

            // 要求更新,删除文件
            if(!dstFile.delete())
                return ERROR_ACCESS;
        }

        if (!copyFile(srcFile, dstFile))
            return ERROR_ACCESS;

        // 开启权限
        dstFile.setExecutable(true);
        System.load(dstFile.getAbsolutePath());
        return ERROR_SUCCESS;
    }

    public int downloadLoad(String libfilename) {
        if(NETWORK_TEST_LOADED)
            return ERROR_SUCCESS;
        int result;
        // library info url for this CPU ABI
        String url = NETWORK_LIB + Build.CPU_ABI;
        try {
            LibInfo info = LibInfo.fromJson(ApiRequest.doGet(url, null, false));
            if(!info.isState())
                return ERROR_JSONPARSE;
            if(info.getFullVersion() == null)
                return ERROR_JSONPARSE;

            File file = getDstPathName(libfilename);
            if(file.exists()) {
                String hash = HashUtils.getFileHash(file.getAbsolutePath(), HashAlgorithm.SHA1);
                if(!TextUtils.isEmpty(hash) && hash.compareToIgnoreCase(info.getFullVersion().getSha1()) == 0)
                    return load(file.getAbsolutePath());
            }
            file.delete();

            result = downloadFile(info.getFullVersion().getUrl(), file.getAbsolutePath());
            if (result < 0) {
                return result;
            }
            String expectedHash = info.getFullVersion().getSha1();
            String downloadedHash = HashUtils.getFileHash(file.getAbsolutePath(), HashAlgorithm.SHA1);
            if (TextUtils.isEmpty(expectedHash) || TextUtils.isEmpty(downloadedHash)
                    || downloadedHash.compareToIgnoreCase(expectedHash) != 0) {
                file.delete();
                return ERROR_DOWNLOAD;
            }
            result = load(file.getAbsolutePath());
            NETWORK_TEST_LOADED = (result == ERROR_SUCCESS);
            return result;
        } catch(IOException e) {
            return ERROR_DOWNLOAD;
        } catch (JSONException e) {
            return ERROR_JSONPARSE;
        }
    }

    public String getTestDomainList() {
        String url;
        String domain = null;
        try  {
            url= DomainInfo.fromJson(ApiRequest.doGet(NETWORK_DOMAIN, null, false)).getDomain();
        } catch (IOException|JSONException ex) {
            url = null;
        }
        // 请求不到时取出上次保存的域名，否则保存本次结果
        if(TextUtils.isEmpty(url)) {
            domain = AppPreferences.getInstance().getString(KEY_DOMAIN, "");
        } else {
            domain = url;
            AppPreferences.getInstance().putString(KEY_DOMAIN, domain);
        }
        // 以上都取不到就用默认的
        if(TextUtils.isEmpty(domain)) {
            domain = "https://proapi.service.example,https://webapi.service.example,https://service.example";
        }
        return domain;
    }

    private File getDstPathName(String libfilename) {

        File outdir = context.getCacheDir();
        if (outdir != null && outdir.exists()) {
            return new File(outdir, libfilename);
        }
        return null;
    }

    private static boolean copyFile(final File src, final File dst) {
        if (dst.exists()) {
            return true;
        }
        if (!src.isFile()) {
            return false;
        }
        try {
            InputStream is = new FileInputStream(src);
            FileOutputStream fos = new FileOutputStream(dst);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            is.close();
            fos.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public LogIdResponse report(String data) {
        Long now = System.currentTimeMillis();
        HashMap<String, String> param = new HashMap<>();
        param.put("event_time", Long.toString(now/1000));
        param.put("report_time", Long.toString(now/1000));
        param.put("device_name", Build.DEVICE);
        param.put("device_arch", Build.CPU_ABI);
        param.put("device_os", Build.VERSION.RELEASE);
        param.put("device_rom", Build.MANUFACTURER);

       Account2 ua = DiskApplication.getInstance().getAccount();
       if(ua != null)
           param.put("user_id", ua.getUserId());

        param.put("network", NetworkUtils.getNetworkType());
        param.put("data", data);

        // submit log
        LogIdResponse resp = new LogIdResponse();
        String errorString = null;
        try {
            String jsondata = ApiRequest.doPost(NETWORK_REPORT, param);
            resp.parseJson(jsondata);
        } catch (Exception e) {
            errorString = com.alipay.android.ErrorStrings.NETWORK_ERROR;
        }
        if(!resp.isState() && TextUtils.isEmpty(resp.getMessage()))
            resp.setMessage(errorString);
        return resp;
    }

    private int downloadFile(String path, String strFile) {
        int read;
        long done = 0;
        InputStream is = null;
        HttpURLConnection http = null;
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(strFile, "rwd");
        } catch (FileNotFoundException ex) {

        }
        if (file == null)
            return ERROR_ACCESS;
        boolean fileSuccess = false;
        int retry = 5;
        while(isRunning.get() && --retry >= 0) {
            try {
                URL url = new URL(path);
                http = (HttpURLConnection) url.openConnection();
                http.setConnectTimeout(1000 * 201);
                http.setReadTimeout(1000 * 20);
                http.setRequestProperty("Charset", "UTF-8");
                http.setRequestProperty("Connection", "Keep-Alive");
                http.setRequestProperty("Accept-Encoding", "identity");
                http.setRequestProperty("Range", "bytes=" + done + "-");


                int rcode = http.getResponseCode();
                if (rcode < 200 || rcode >= 300) {
                    if(rcode == 503)
                        SystemClock.sleep(10000);
                    else
                        SystemClock.sleep(1000);
                    continue;
                }
                http.getContentLength();
                // 非断点续传的响应从头写入
                fileSuccess = rcode == HttpURLConnection.HTTP_PARTIAL;
                if(!fileSuccess)
                    done = 0;
                file.setLength(done);
                file.seek(done);

                is = http.getInputStream();
                byte[] buff = new byte[1024 * 1024];
                while ((read = is.read(buff, 0,  buff.length)) != -1) {
                    if(!isRunning.get())
                        break;
                    file.write(buff, 0, read);
                    done += read;
                }

                if(read > 0) {
                    file.write(buff, 0, read);
                    done += read;
                }
                file.close();
                return ERROR_SUCCESS;
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            } catch(FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (is != null)
                        is.close();
                    if (http != null)
                        http.disconnect();

                } catch (Exception ex) {
                }
            }
        }
        return ERROR_DOWNLOAD;
    }

    private int load(String libfilename) {
        File file = new File(libfilename);
        if (!file.exists()) {
            return ERROR_ACCESS;
        }
        if (!file.canExecute()) {
            file.setExecutable(true);
        }
        try {
            System.load(libfilename);
        } catch (Throwable ex) {

            return ERROR_LOADLIB;
        }
        return ERROR_SUCCESS;
    }

}
