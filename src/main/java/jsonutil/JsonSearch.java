package jsonutil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stateless helper that only holds a static method and the shared logger.
 */
public final class JsonSearch {
    public static final Logger logger = Logger.getLogger(JsonSearch.class.getName());

    /**
     * Methods to search JSONObject/JSONArray for binary data (byte[] array).
     * <p>
     * Return true if binary data is found, else false.
     **/
    public static boolean containsBinary(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof byte[]) {
            return true;
        }
        else if (obj instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) obj;
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                final Object data;
                try {
                    // A JSON null slot is mapped to Java null so the recursive call returns false
                    // for it without a type check.
                    data = JSONObject.NULL.equals(jsonArray.opt(i)) ? null : jsonArray.get(i);
                } catch (JSONException e) {
                    logger.log(Level.WARNING, "An error occured while retrieving data from JSONArray", e);
                    // A read failure ends the whole search as false, even if later elements hold
                    // binary data.
                    return false;
                }
                if (containsBinary(data)) {
                    return true;
                }
            }
        }
        else if (obj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) obj;
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                final Object data;
                try {
                    // Unlike the array branch there is no NULL mapping here; JSONObject.NULL is
                    // not byte[] or a container, so it still yields false.
                    data = jsonObject.get(key);
                } catch (JSONException e) {
                    logger.log(Level.WARNING, "An error occured while retrieving data from JSONObject", e);
                    return false;
                }
                if (containsBinary(data)) {
                    return true;
                }
            }
        }
        // Strings, numbers, booleans and empty containers all land here.
        return false;
    }
}
