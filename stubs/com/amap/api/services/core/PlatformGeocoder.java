// Stand-in for the AMap search SDK (com.amap.api.services). The vendor's search runs on its servers; these stand-ins hand place and address look-ups to
// the platform's android.location.Geocoder on a worker thread, and answer on the main thread. The
// places of the stand-in's data set (amapPlaces in standin-data.json, in the folder the stand-in
// server reads, when it is at hand), or those a test gives (setAddresses), are searched instead:
// positions then find the nearest of them and names the ones whose name or address holds every
// word asked for. The codes "cityCode" and "adCode" come from the Address extras of the same names
// when they are given.
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PlatformGeocoder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static List<Address> given;
    private static List<Address> places;

    /** for tests: the addresses that look-ups search instead of the platform geocoder; null ends it */
    public static synchronized void setAddresses(List<Address> addresses) {
        given = addresses == null ? null : new ArrayList<>(addresses);
    }

    /** the places the stand-in's data set holds (amapPlaces); null when its data file is not at hand */
    private static synchronized List<Address> known() {
        if (given != null) {
            return given;
        }
        if (places == null) {
            File file = new File(System.getProperty("standin.dir", "stubs/com/Galnelio/standin"), "standin-data.json");
            try {
                List<Address> read = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonArray("amapPlaces")) {
                    read.add(place(e.getAsJsonObject()));
                }
                places = read;
            } catch (Exception e) {
                return null;
            }
        }
        return places;
    }

    private static Address place(JsonObject p) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(p.get("name").getAsString());
        a.setAddressLine(0, p.get("address").getAsString());
        a.setAdminArea(p.get("province").getAsString());
        a.setLocality(p.get("city").getAsString());
        a.setSubLocality(p.get("district").getAsString());
        a.setThoroughfare(p.get("street").getAsString());
        a.setSubThoroughfare(p.get("number").getAsString());
        a.setLatitude(p.get("lat").getAsDouble());
        a.setLongitude(p.get("lon").getAsDouble());
        Bundle extras = new Bundle();
        extras.putString("cityCode", p.get("cityCode").getAsString());
        extras.putString("adCode", p.get("adCode").getAsString());
        a.setExtras(extras);
        return a;
    }

    /** addresses near a position; empty when none (or no geocoder) */
    public static List<Address> near(Context context, final double lat, final double lng, int max) {
        synchronized (PlatformGeocoder.class) {
            if (known() != null) {
                List<Address> sorted = new ArrayList<>(known());
                Collections.sort(sorted, (a, b) -> Float.compare(metres(lat, lng, a), metres(lat, lng, b)));
                return sorted.subList(0, Math.min(max, sorted.size()));
            }
        }
        if (!Geocoder.isPresent()) {
            return Collections.emptyList();
        }
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, max);
            return list == null ? Collections.<Address>emptyList() : list;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /** places matching a name; empty when none (or no geocoder) */
    public static List<Address> named(Context context, String name, int max) {
        if (name == null || name.isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (PlatformGeocoder.class) {
            if (known() != null) {
                List<Address> found = new ArrayList<>();
                for (Address a : known()) {
                    String text = a.getFeatureName() + " " + formatted(a);
                    boolean all = true;
                    for (String word : name.trim().split("\\s+")) {
                        all &= text.contains(word);
                    }
                    if (all && found.size() < max) {
                        found.add(a);
                    }
                }
                return found;
            }
        }
        if (!Geocoder.isPresent()) {
            return Collections.emptyList();
        }
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocationName(name, max);
            return list == null ? Collections.<Address>emptyList() : list;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    private static float metres(double lat, double lng, Address a) {
        float[] out = new float[1];
        Location.distanceBetween(lat, lng, a.getLatitude(), a.getLongitude(), out);
        return out[0];
    }

    public static String extra(Address a, String key) {
        Bundle extras = a.getExtras();
        return extras == null ? null : extras.getString(key);
    }

    /** the address lines joined, or its parts when it has no lines */
    public static String formatted(Address a) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
            sb.append(a.getAddressLine(i));
        }
        if (sb.length() == 0) {
            for (String part : new String[]{a.getAdminArea(), a.getLocality(), a.getSubLocality(),
                    a.getThoroughfare(), a.getSubThoroughfare(), a.getFeatureName()}) {
                if (part != null) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    public static PoiItem toPoi(Address a) {
        return new PoiItem(a.getFeatureName(), formatted(a), new LatLonPoint(a.getLatitude(), a.getLongitude()),
                a.getLocality(), extra(a, "cityCode"), a.getSubLocality(), a.getThoroughfare());
    }

    public static void inBackground(Runnable work) {
        new Thread(work).start();
    }

    public static void onMain(Runnable r) {
        MAIN.post(r);
    }
}
