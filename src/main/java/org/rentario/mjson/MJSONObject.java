package org.rentario.mjson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSONObject whose getters return a default value instead of throwing when a key is missing or
 * has the wrong type.
 */
public class MJSONObject extends JSONObject {
    public MJSONObject() {
        super();
    }

    public MJSONObject(String json) throws JSONException {
        super(json);
    }

    public MJSONArray getMJSONArray(String name) {
        try {
            JSONArray temp = super.getJSONArray(name);
            // A round trip through text gives a detached copy, so changes to it are not seen by
            // this object.
            return new MJSONArray(temp.toString());
        } catch (JSONException e) {
            // A missing key and a non-array value both end here as an empty array.
            return new MJSONArray();
        }
    }

    public MJSONObject getMJSONObject(String name) {
        try {
            JSONObject temp = super.getJSONObject(name);
            return new MJSONObject(temp.toString());
        } catch (JSONException e) {
            return new MJSONObject();
        }
    }

    /**
     * Returns the value mapped by name as a double, or 0 if it is missing or invalid.
     */
    public double getDouble(String name) {
        double ret = 0;
        try {
            // Catching every exception means a missing key and an unparsable value both give 0, so
            // callers cannot tell either apart from a stored 0.
            ret = super.getDouble(name);
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * Returns the value mapped by name as an int, or defaultValue if it is missing or invalid.
     */
    public int getInt(String name, int defaultValue) {
        int ret = defaultValue;
        try {
            // A fraction such as 2.7 is truncated to 2 by JSONObject rather than reaching the
            // default.
            ret = super.getInt(name);
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * Returns the value mapped by name as an int, or 0 if it is missing or invalid.
     */
    public int getInt(String name) {
        int ret = 0;
        try {
            ret = super.getInt(name);
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * Returns the value mapped by name as a long, or 0 if it is missing or invalid.
     */
    public long getLong(String name) {
        long ret = 0;
        try {
            ret = super.getLong(name);
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * Returns the value mapped by name as a String, or "" if it is missing.
     */
    public String getString(String name) {
        String ret = "";
        try {
            // A non-string value comes back as its text form, so only a missing key gives "".
            ret = super.getString(name);
        } catch (Exception e) {

        }
        return ret;
    }
}
