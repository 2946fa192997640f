package com.dralelio.speech.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the recognizer's JSON results: "ws" holds the words, each with candidates in "cw" whose
 * text is "w"; "ls" marks the last result of a session.
 */
public class JsonParser {

    /**
     * @return the first candidate of each word, joined; empty when the JSON can't be read
     */
    public static String parseResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            // A missing or non-array "ws" or "cw" throws, and the whole result is "". Words with
            // no candidates add nothing.
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                if (candidates.length() > 0) {
                    // A candidate without "w" adds "".
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException | NullPointerException e) {
            return "";
        }
        return text.toString();
    }

    public static boolean isLastResult(String json) {
        try {
            // A missing or non-boolean "ls" reads as false.
            return new JSONObject(json).optBoolean("ls");
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }
}
