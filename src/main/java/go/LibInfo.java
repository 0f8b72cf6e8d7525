package go;

import org.json.JSONException;
import org.json.JSONObject;

public class LibInfo {
    private int state;//结果状态：1为成功
    private int code;//错误码
    private String message; //提示信息
    private VersionInfo full;
    private VersionInfo inc;

    public boolean isState() {
        return state == 1;
    }

    public int getError() {
        return code;
    }

    public String getErrorMessage () {
        return message;
    }

    public VersionInfo getFullVersion() {
        return full;
    }

    public static LibInfo fromJson(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        LibInfo vi = new LibInfo();

        vi.state = jsonObject.optInt("state");
        vi.code = jsonObject.optInt("code");
        vi.message = jsonObject.optString("message");
        if (vi.isState()) {
            JSONObject j = jsonObject.getJSONObject("data");
            if (j != null) {
                JSONObject data = j.getJSONObject("full");
                if(data != null) {
                    vi.full = new VersionInfo();
                    vi.full.url = data.optString("url");
                    vi.full.fileSize = data.optLong("filesize");
                    vi.full.sha1 = data.optString("sha1");
                }
            }
        }
        return vi;

    }

    public static class VersionInfo {
        String url;
        long fileSize;
        String sha1;

        public String getUrl() {
            return url;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getSha1() {
            return sha1;
        }
    }
}
