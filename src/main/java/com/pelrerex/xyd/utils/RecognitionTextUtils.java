package com.pelrerex.xyd.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns one dictation result of the speech recognizer into plain text.
 */
public class RecognitionTextUtils {

	/**
	 * The result is JSON {"ws":[{"cw":[{"w":word},...]},...]}: the text is the first candidate
	 * word of each segment, in order. Text that is not such JSON gives "".
	 */
	public static String formatResult(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
				if (candidates.length() > 0) {
					text.append(candidates.getJSONObject(0).optString("w"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
