/*
 * Stand-in for the ShareSDK library (cn.sharesdk, not served): the account data a platform keeps
 * after signing in (token, user id, ...). Kept in memory only.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getToken() {
        return get("token");
    }

    public String getUserId() {
        return get("userID");
    }

    public void removeAccount() {
        values.clear();
    }

    boolean isValid() {
        String token = getToken();
        return token != null && !token.isEmpty();
    }
}
