package androidwheelview.dusunboy.github.com.library;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.DistrictModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceListModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the region wheel picker fragment of the AndroidWheelView library (jitpack only, not on
 * Maven Central), written from its callers: a(level, current) makes the fragment, a() gives the picked
 * names joined by spaces, b() the picked index on each level (province, city, district). The regions
 * are read from the app's raw "location" file; the wheels are platform NumberPickers.
 */
public class h extends Fragment {
    private static final String ARG_LEVEL = "level";
    private static final String ARG_CURRENT = "current";

    private ProvinceListModel provinces;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private int wheelCount;

    public static h a(int level, String current) {
        h fragment = new h();
        Bundle args = new Bundle();
        args.putInt(ARG_LEVEL, level);
        args.putString(ARG_CURRENT, current);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int level = getArguments() != null ? getArguments().getInt(ARG_LEVEL, 3) : 3;
        wheelCount = Math.max(1, Math.min(3, level));
        try {
            int id = getResources().getIdentifier("location", "raw", getActivity().getPackageName());
            InputStream in = getResources().openRawResource(id);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            provinces = new ProvinceListModel(out.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < wheelCount; i++) {
            NumberPicker wheel = new NumberPicker(inflater.getContext());
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            final int levelIndex = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> fill(levelIndex + 1));
            wheels[i] = wheel;
            layout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(0);
        select(getArguments() != null ? getArguments().getString(ARG_CURRENT) : null);
        return layout;
    }

    /** Picks the entries whose names the current text holds, level by level. */
    private void select(String current) {
        if (current == null || current.isEmpty()) {
            return;
        }
        for (int i = 0; i < wheelCount; i++) {
            List<String> names = names(i);
            for (int j = 0; j < names.size(); j++) {
                if (!names.get(j).isEmpty() && current.contains(names.get(j))) {
                    wheels[i].setValue(j);
                    fill(i + 1);
                    break;
                }
            }
        }
    }

    /** Refills the wheels from the given level down, after a change above it. */
    private void fill(int from) {
        for (int i = from; i < wheelCount; i++) {
            List<String> names = names(i);
            NumberPicker wheel = wheels[i];
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(Math.max(0, names.size() - 1));
            wheel.setDisplayedValues(names.isEmpty() ? new String[]{""} : names.toArray(new String[0]));
            wheel.setValue(0);
        }
    }

    private List<String> names(int level) {
        List<String> names = new ArrayList<>();
        if (provinces == null) {
            return names;
        }
        List<ProvinceModel> pList = provinces.a();
        if (level == 0) {
            for (ProvinceModel p : pList) {
                names.add(p.getName());
            }
            return names;
        }
        if (pList.isEmpty()) {
            return names;
        }
        List<CityModel> cList = pList.get(wheels[0].getValue()).a();
        if (level == 1) {
            for (CityModel c : cList) {
                names.add(c.getName());
            }
            return names;
        }
        if (cList.isEmpty()) {
            return names;
        }
        for (DistrictModel d : cList.get(wheels[1].getValue()).a()) {
            names.add(d.getName());
        }
        return names;
    }

    /** The picked names, joined by spaces. */
    public String a() {
        StringBuilder sb = new StringBuilder();
        int[] indexes = b();
        for (int i = 0; i < indexes.length; i++) {
            List<String> names = names(i);
            if (indexes[i] < names.size()) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(names.get(indexes[i]));
            }
        }
        return sb.toString();
    }

    /** The picked index on each level that has entries. */
    public int[] b() {
        List<Integer> picked = new ArrayList<>();
        for (int i = 0; i < wheelCount && wheels[i] != null && !names(i).isEmpty(); i++) {
            picked.add(wheels[i].getValue());
        }
        int[] result = new int[picked.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = picked.get(i);
        }
        return result;
    }
}
