/*
 * Extends org.json's JSONArray with a lenient object getter returning an MJSONObject copy, and an
 * index removal that reaches the parent's private values list by reflection.
 */
package org.rentario.mjson;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MJSONArray extends JSONArray {

    public MJSONArray() {
        super();
    }

    public MJSONArray(String json) throws JSONException {
        super(json);
    }

    public MJSONObject getMJSONObject(int index) {
        try {
            JSONObject temp = super.getJSONObject(index);
            // Reparses the element's JSON text into a separate MJSONObject; a missing or
            // non-object element throws JSONException and yields an empty one.
            return new MJSONObject(temp.toString());
        } catch (JSONException e) {
            return new MJSONObject();
        }
    }

    //删除指定位置的元素，越界时返回null
    public Object remove4low(int index) {
        Object o = null;
        if (index >= 0) {
            try {
                // Looked up on JSONArray, not this class, because getDeclaredField does not see
                // inherited fields.
                Field f = JSONArray.class.getDeclaredField("values");
                f.setAccessible(true);
                List<Object> values = (List<Object>) f.get(this);//通过反射拿到values
                if (index < values.size()) {
                    o = values.remove(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return o;
    }
}
