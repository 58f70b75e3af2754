/*
 * Part of the AMap stand-ins (AMap's web services need its servers and key): the places data file
 * amap-places.tsv that input tips, reverse geocoding and the location fix answer from, and the
 * great-circle distance that they and the route planner measure with.
 */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Places {

    /** One line of the data file; point is null for a tip without coordinates. */
    public static final class Place {
        public final String name, address, province, city, cityCode, district, adCode, township;
        public final LatLonPoint point;

        Place(String[] f) {
            name = f[0];
            address = f[1];
            point = f[2].isEmpty() ? null : new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
            province = f[4];
            city = f[5];
            cityCode = f[6];
            district = f[7];
            adCode = f[8];
            township = f.length > 9 ? f[9] : "";
        }

        /** Province, city (when it differs), district and street address, as a full address reads. */
        public String formatAddress() {
            return province + (city.equals(province) ? "" : city) + district + address;
        }
    }

    private static List<Place> all;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (all == null) {
            all = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("/amap-places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        all.add(new Place(line.split("\t", -1)));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("amap-places.tsv unreadable", e);
            }
        }
        return all;
    }

    /** The place with coordinates nearest to the point. */
    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        for (Place place : all()) {
            if (place.point != null && (best == null || distance(latitude, longitude, place.point)
                    < distance(latitude, longitude, best.point))) {
                best = place;
            }
        }
        return best;
    }

    public static double distance(double latitude, double longitude, LatLonPoint to) {
        return distance(latitude, longitude, to.getLatitude(), to.getLongitude());
    }

    /** Great-circle distance in metres (haversine on a 6371 km sphere). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
