/*
 * Stand-in for AMap's input-tip web service (AMap's servers and key can't be had here): matches
 * the keyword in the name or address of the places data file, within the query's city when one is
 * given, and posts the tips with code 1000 to the main looper.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        List<Tip> tips = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            boolean inCity = TextUtils.isEmpty(query.city) || place.city.startsWith(query.city)
                    || query.city.startsWith(place.city);
            if (inCity && (place.name.contains(query.keyword) || place.address.contains(query.keyword))) {
                Tip tip = new Tip();
                tip.setName(place.name);
                tip.setAddress(place.address);
                tip.setPostion(place.point);
                tips.add(tip);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetInputtips(tips, 1000));
    }
}
