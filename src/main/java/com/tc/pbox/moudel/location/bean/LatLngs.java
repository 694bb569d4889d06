/*
 * Parcelable wrapper that carries a list of Baidu map LatLng points between Android components,
 * writing them as a typed list and rebuilding them with LatLng.CREATOR.
 */
package com.tc.pbox.moudel.location.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LatLngs implements Parcelable {

    public LatLngs(List<LatLng> latLngs) {
        this.latLngs = latLngs;
    }

    /**
     * Starts as an empty list, but both constructors overwrite it, so a null list passed in stays
     * null.
     */
    public List<LatLng> latLngs = new ArrayList<>();

    /**
     * Must read exactly what writeToParcel writes: one typed list.
     */
    protected LatLngs(Parcel in) {
        latLngs = in.createTypedArrayList(LatLng.CREATOR);
    }

    public static final Creator<LatLngs> CREATOR = new Creator<LatLngs>() {
        @Override
        public LatLngs createFromParcel(Parcel in) {
            return new LatLngs(in);
        }

        @Override
        public LatLngs[] newArray(int size) {
            return new LatLngs[size];
        }
    };

    public List<LatLng> getLatLngs() {
        return latLngs;
    }

    public void setLatLngs(List<LatLng> latLngs) {
        this.latLngs = latLngs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(latLngs);
    }
}
