package com.game.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Converts between maps and JSON object strings for the JS bridge.
 */
public class JsonUtility {

    public static String mapToJson(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }

    /**
     * Each key of the JSON object with its value as a string. Malformed JSON throws
     * IllegalArgumentException.
     */
    public static HashMap<String, String> jsonToStringMap(String json) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.getString(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return map;
    }
}
