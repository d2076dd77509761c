package com.Galnelio.widget;

import android.content.Context;
import android.view.View;

import com.Galnelio.auto.R;
import com.Galnelio.model.bean.City;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Two wheels in the layout province_city_picker: provinces, and the cities of the chosen
 * province, from the bundled list res/raw/base_province_city.json
 * ([{"province": name, "cities": [{"name": .., "no": ..}]}]).
 */
public class ProvinceCityPicker {
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final List<String> provinces = new ArrayList<>();
    private final List<List<City>> cities = new ArrayList<>();

    public ProvinceCityPicker(Context context, View view) {
        provinceWheel = view.findViewById(R.id.province);
        cityWheel = view.findViewById(R.id.city);
        try (InputStream in = context.getResources().openRawResource(R.raw.base_province_city)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                provinces.add(p.getString("province"));
                JSONArray cs = p.getJSONArray("cities");
                List<City> list = new ArrayList<>();
                for (int j = 0; j < cs.length(); j++) {
                    list.add(new City(cs.getJSONObject(j).getString("name"), cs.getJSONObject(j).getString("no")));
                }
                cities.add(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Text size from the picker's height (3% of it), as the date wheels do; mode as in WheelView. */
    public void setHeightAndMode(int height, int mode) {
        WheelView.TEXT_SIZE = height / 100 * 3;
        provinceWheel.setOnMeasureModeForce(mode);
        cityWheel.setOnMeasureModeForce(mode);
    }

    /** Shows the given province and city, or the first ones when they are not in the list. */
    public void initProvinceCityPicker(String province, String cityName) {
        provinceWheel.setAdapter(new ArrayWheelAdapter<>(provinces.toArray(new String[0])));
        int p = Math.max(0, provinces.indexOf(province));
        provinceWheel.setCurrentItem(p);
        setCurrnetProvince(p);
        List<City> list = p < cities.size() ? cities.get(p) : new ArrayList<City>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).cityName.equals(cityName)) {
                cityWheel.setCurrentItem(i);
            }
        }
    }

    /** Told when the province wheel is moved; the owner then calls setCurrnetProvince. */
    public void setWheelViewDataChangeListener(WheelView.WheelViewDataChangeListener listener) {
        provinceWheel.setWheelViewDataChangeListener(listener);
    }

    /** Fills the city wheel with the cities of the province at position, from the first. */
    public void setCurrnetProvince(int position) {
        List<City> list = position >= 0 && position < cities.size() ? cities.get(position) : new ArrayList<City>();
        cityWheel.setAdapter(new ArrayWheelAdapter<>(list.toArray(new City[0])));
        cityWheel.setCurrentItem(0);
    }

    public String getProvince() {
        int p = provinceWheel.getCurrentItem();
        return p < provinces.size() ? provinces.get(p) : "";
    }

    public String getCityName() {
        City city = currentCity();
        return city == null ? "" : city.cityName;
    }

    public String getCityNo() {
        City city = currentCity();
        return city == null ? "" : city.cityNo;
    }

    private City currentCity() {
        int p = provinceWheel.getCurrentItem();
        if (p >= cities.size()) {
            return null;
        }
        int c = cityWheel.getCurrentItem();
        return c < cities.get(p).size() ? cities.get(p).get(c) : null;
    }
}
