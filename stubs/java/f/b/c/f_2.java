// Stand-in for Gson as the app calls it (i = fromJson, r = toJson), handing on to real Gson.
package f.b.c;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class f_2 {
    private final Gson gson = new Gson();

    // Unreadable JSON gives null, as the callers expect.
    public <T> T i(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String r(Object src) {
        return gson.toJson(src);
    }
}
