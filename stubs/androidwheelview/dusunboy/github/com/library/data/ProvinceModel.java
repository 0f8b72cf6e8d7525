package androidwheelview.dusunboy.github.com.library.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for the province entry of the AndroidWheelView library's region data (jitpack only, not
 * on Maven Central), written from its callers: a name, a code and the province's cities ("city").
 */
public class ProvinceModel extends b_2 {
    private final ArrayList<CityModel> cities = new ArrayList<>();

    ProvinceModel(JSONObject json) {
        name = json.optString("name");
        code = json.optString("code");
        JSONArray city = json.optJSONArray("city");
        if (city != null) {
            for (int i = 0; i < city.length(); i++) {
                JSONObject item = city.optJSONObject(i);
                if (item != null) {
                    cities.add(new CityModel(item));
                }
            }
        }
    }

    /** The province's cities. */
    public ArrayList<CityModel> a() {
        return cities;
    }

    public ArrayList<CityModel> getCityList() {
        return cities;
    }
}
