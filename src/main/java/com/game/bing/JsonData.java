/*
 * Collects key-value pairs through chainable set calls, a repeated key keeping its last value, and
 * format renders them as one JSON object string.
 */
package com.game.bing;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 封装一个JsonData
public class JsonData {
    Map<String, Object> map = new HashMap<String, Object>();

    public JsonData set(String key, Object value){
        map.put(key, value);
        return this;
    }

    public String format(){
        JSONObject obj = new JSONObject(map);
        return obj.toString();
    }
}
