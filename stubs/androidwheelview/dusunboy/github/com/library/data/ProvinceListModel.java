package androidwheelview.dusunboy.github.com.library.data;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Stand-in for the region list of the AndroidWheelView library (jitpack only, not on Maven
 * Central), written from its callers: read from the JSON array of the app's raw location file,
 * each province {"name", "code", "city": [{"name", "code", "area": [{"name", "code"}]}]}.
 */
public class ProvinceListModel {
    private final ArrayList<ProvinceModel> provinces = new ArrayList<>();
    private final ArrayList<String> provinceNames = new ArrayList<>();

    public ProvinceListModel(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            ProvinceModel province = new ProvinceModel(array.getJSONObject(i));
            provinces.add(province);
            provinceNames.add(province.getName());
        }
    }

    /** The provinces, in file order. */
    public ArrayList<ProvinceModel> a() {
        return provinces;
    }

    public ArrayList<ProvinceModel> getProvinceList() {
        return provinces;
    }

    /** The province names, in the order of a(). */
    public ArrayList<String> c() {
        return provinceNames;
    }
}
