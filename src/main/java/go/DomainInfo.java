package go;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainInfo {
    private int state;//结果状态：1为成功
    private int code;//错误码
    private String message; //提示信息
    private String domain; //state=1时才读取，多个域名以英文逗号隔开

    public boolean isState() {
        return state == 1;
    }

    public int getError() {
        return code;
    }

    public String getErrorMessage () {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    public static DomainInfo fromJson(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        DomainInfo vi = new DomainInfo();

        vi.state = jsonObject.optInt("state");
        vi.code = jsonObject.optInt("code");
        vi.message = jsonObject.optString("message");
        if (vi.isState()) {
            vi.domain = jsonObject.optString("domain");
        }
        return vi;

    }
}
