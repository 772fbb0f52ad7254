package com.sytenia.dev.camera;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class Utils {

	/**
	 * Id of the first back-facing camera, or -1 when there is none.
	 */
	public static int findBackFacingCamera() {
		return findCamera(CameraInfo.CAMERA_FACING_BACK);
	}

	/**
	 * Id of the first front-facing camera, or -1 when there is none.
	 */
	public static int findFrontFacingCamera() {
		return findCamera(CameraInfo.CAMERA_FACING_FRONT);
	}

	private static int findCamera(int facing) {
		CameraInfo info = new CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Hands back the very defaultValue object when the key is absent, so callers may compare it
	 * with !=.
	 */
	public static String getPreference(Context context, String key, String defaultValue) {
		return context.getSharedPreferences(MainActivity.PREFERENCE_NAME, Context.MODE_PRIVATE)
				.getString(key, defaultValue);
	}

	public static void setPreference(Context context, String key, String value) {
		context.getSharedPreferences(MainActivity.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
				.putString(key, value).apply();
	}

	public static String createJSONObject(String type, String data) {
		return MainActivity.createJSONObject(type, data);
	}

	/**
	 * Builds {"type": key, "data": [...]} with the list as a JSON array.
	 */
	public static String createJSONConfigObject(String key, List<String> data) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("type", key);
			obj.put("data", new JSONArray(data));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * The list holds Camera.Size, each written as "WxH".
	 */
	public static String createJSONResolution(String key, List data) {
		List<String> sizes = new ArrayList<String>();
		for (Object item : data) {
			Camera.Size size = (Camera.Size) item;
			sizes.add(size.width + "x" + size.height);
		}
		return createJSONConfigObject(key, sizes);
	}
}
