/*
 * Reads strings from the app-private preference file "MyPreferences". getPreferences returns ""
 * for any key that was never stored.
 */
package com.altatix.netutils;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreferences {
    /**
     * A key name whose value is the string "type", meant to be passed to getPreferences.
     */
    public static final String type = "type";
    SharedPreferences preferences;

    public MyPreferences(Context context) {
        preferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or "" when none was stored.
     */
    public String getPreferences(String key) {
        return preferences.getString(key, "");
    }
}
