/*
 * Forwards game statistics commands, given as JSON strings, to static handlers that pass them on
 * to the VigameMgr singleton. handle reads an "act" name and a "params" array, finds by reflection
 * the public static method of that name that takes a JSONArray, and invokes it. Each handler then
 * reads its own arguments from the array by position.
 */
package com.game.umeng;

import com.game.Vigame.VigameMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UmengMgr {

	public static void handle(String jsonStr) throws Exception{
		JSONObject e = new JSONObject(jsonStr);
		String act = e.getString("act");
		JSONArray params = e.getJSONArray("params");
		// The receiver is ignored for a static method. An unknown act raises
		// NoSuchMethodException, and a handler's JSONException arrives wrapped in
		// InvocationTargetException.
		UmengMgr.class.getMethod(act, JSONArray.class).invoke(UmengMgr.class, params);
	}

	// 关卡
	public static void startLevel(JSONArray params) throws JSONException {
		String level = params.getString(0);
		VigameMgr.getInstance().startLevelStatistics(level);
	}

	public static void finishLevel(JSONArray params) throws JSONException {
		String level = params.getString(0);
		VigameMgr.getInstance().finishLevelStatistics(level, null);
	}

	public static void failLevel(JSONArray params) throws JSONException {
		String level = params.getString(0);
		VigameMgr.getInstance().failLevelStatistics(level, null);
	}

	// 购买
	public static void buy(JSONArray params) throws JSONException {
		String item = params.getString(0);
		// The positions are item name, count and cash, in that order; getInt throws when a value
		// is not numeric.
		int num = params.getInt(1);
		int cash = params.getInt(2);
		VigameMgr.getInstance().buyStatitics(item, num, cash);
	}

	public static void pay(JSONArray params) throws JSONException {
		int price = params.getInt(0);
		int serial = params.getInt(1);
		int type = params.getInt(2);
		VigameMgr.getInstance().payStatistics(price, serial, type);
	}

	// 用户
	public static void onProfileSignIn(JSONArray params) throws JSONException {
		String provider = params.getString(0);
		String id = params.getString(1);
		// The array holds the provider first and the id second, but the call takes them in the
		// opposite order.
		VigameMgr.getInstance().profileSignIn(id, provider);
	}

	public static void onProfileSignOff(JSONArray params) throws JSONException {
		VigameMgr.getInstance().profileSignOff();
	}

	public static void setPlayerLevel(JSONArray params) throws JSONException {
		int level = params.getInt(0);
		VigameMgr.getInstance().setPlayerLevel(level);
	}

	public static void setTraceSleepTime(JSONArray params) throws JSONException {
	}

}
