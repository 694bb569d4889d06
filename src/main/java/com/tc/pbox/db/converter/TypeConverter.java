/*
 * Room type converters that store a List<MyDeviceBean> column as Gson JSON text and rebuild it;
 * the anonymous TypeToken keeps the generic element type that List.class alone would lose.
 */
package com.tc.pbox.db.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;

import java.util.List;

public class TypeConverter {
    @androidx.room.TypeConverter
    public List<MyDeviceBean> stringToObject(String json) {
        return new Gson().fromJson(json, new TypeToken<List<MyDeviceBean>>() {}.getType());
    }

    @androidx.room.TypeConverter
    public String objectToString(List<MyDeviceBean> data) {
        Gson gson = new Gson();
        return gson.toJson(data);
    }
}
