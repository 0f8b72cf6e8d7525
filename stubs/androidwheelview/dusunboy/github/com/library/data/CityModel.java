package androidwheelview.dusunboy.github.com.library.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for the city entry of the AndroidWheelView library's region data (jitpack only, not on
 * Maven Central), written from its callers: a name, a code and the city's districts ("area").
 */
public class CityModel extends b_2 {
    private final ArrayList<DistrictModel> districts = new ArrayList<>();

    public CityModel() {
    }

    CityModel(JSONObject json) {
        name = json.optString("name");
        code = json.optString("code");
        JSONArray area = json.optJSONArray("area");
        if (area != null) {
            for (int i = 0; i < area.length(); i++) {
                JSONObject item = area.optJSONObject(i);
                if (item != null) {
                    districts.add(new DistrictModel(item));
                }
            }
        }
    }

    /** The city's districts. */
    public ArrayList<DistrictModel> a() {
        return districts;
    }
}
