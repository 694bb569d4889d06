/*
 * Serializes key/value collections into JSON object strings that are used as action content. Both
 * overloads return null for null input, and the HashMap overload also returns null for an empty
 * map. A JSONException is printed and also yields null. Entries with a null value are left out of
 * the JSON, because putOpt does nothing when the value is null.
 */
package com.yunos.authority;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionContentUtils {

    public static String getContent(HashMap<String, String> contents) {
        if (contents == null || contents.isEmpty()) {
            return null;
        }
        String result = null;
        try {
        JSONObject content = new JSONObject();
            for (Map.Entry<String, String> entry : contents.entrySet()) {
               content.putOpt(entry.getKey(), entry.getValue());
            }
            result = content.toString();
       } catch (JSONException e) {
            e.printStackTrace();
       }
      return result;
    }


    /**
     * Unlike the HashMap overload, an empty ContentValues is not rejected here and serializes to
     * "{}".
     */
    public static String getContent(ContentValues contents) {
        if (contents == null) {
        return null;
    }
        String result = null;
        try {
            JSONObject content = new JSONObject();
            for (Map.Entry<String, Object> entry : contents.valueSet()) {
                // Every non-null value is stringified, so numbers and booleans reach the JSON as strings,
                // e.g. 3 becomes "3".
                Object value = entry.getValue();
                content.putOpt(entry.getKey(), value == null ? null : value.toString());
            }

            result = content.toString();
       } catch (JSONException e) {
           e.printStackTrace();
      }
        return result;
    }
}
