package androidwheelview.dusunboy.github.com.library.data;

import org.json.JSONObject;

/**
 * Stand-in for the district entry of the AndroidWheelView library's region data (jitpack only,
 * not on Maven Central), written from its callers: a name and a code.
 */
public class DistrictModel {
    private String name;
    private String code;

    public DistrictModel() {
    }

    DistrictModel(JSONObject json) {
        name = json.optString("name");
        code = json.optString("code");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
