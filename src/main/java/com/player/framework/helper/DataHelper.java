/*
 * Stores app settings and id lists as strings in Android SharedPreferences. Favorites and history
 * are comma-separated ids under the keys FAVORITE and HISTORY, in a preference file the caller
 * names. Each change reads the whole list, edits it and writes it back. Language, parent lock
 * password and first-run state each use a preference file named the same as their key.
 */
package com.player.framework.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class DataHelper {
    /**
     * An id already present is ignored, so each id appears at most once; new favorites go to the
     * end.
     */
    public static void addFavorite(Context context, String id, String preferenceName) {
        ArrayList<String> favorites = loadList(context, preferenceName, "FAVORITE");
        if (favorites.contains(id)) {
            return;
        }
        favorites.add(id);
        DataHelper.putPreference(context, preferenceName, "FAVORITE", joinList(favorites));
    }

    /**
     * Keeps the newest entry first and at most 20 ids: entries are cut from the end until fewer
     * than 20 remain, and then the new id goes to index 0. An id already present returns early and
     * keeps its old position.
     */
    public static void addHistory(Context context, String id, String preferenceName) {
        ArrayList<String> history = loadList(context, preferenceName, "HISTORY");
        if (history.contains(id)) {
            return;
        }
        while (history.size() >= 20) {
            history.remove(history.size() - 1);
        }
        history.add(0, id);
        DataHelper.putPreference(context, preferenceName, "HISTORY", joinList(history));
    }

    public static String getPreference(Context context, String preferenceName, String key) {
        return DataHelper.getPreferenceWithDefault(context, preferenceName, key, "");
    }

    public static String getPreferenceWithDefault(Context context, String preferenceName, String key, String defaultValue) {
        // MODE_PRIVATE limits the file to this app; a missing key yields defaultValue.
        SharedPreferences prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static String getLanguage(Context context) {
        return getPreferenceWithDefault(context, "KEY_LANGUAGE", "KEY_LANGUAGE", "en");
    }

    public static String getParentLockPassword(Context context) {
        return DataHelper.getPreference(context, "KEY_PARENT_LOCK_PASSWORD", "KEY_PARENT_LOCK_PASSWORD");
    }

    /**
     * Example: "a,b," splits into "a" and "b" because split drops trailing empty strings. An unset
     * preference reads as "", which splits into one empty entry that the blank check skips, giving
     * an empty list.
     */
    private static ArrayList<String> readList(Context context, String preferenceName, String key) {
        String[] list = DataHelper.getPreference(context, preferenceName, key).split(",");
        ArrayList<String> ids = new ArrayList<>();
        for (String id : list) {
            try {
                if (!id.trim().equals("")) {
                    ids.add(id);
                }
            } catch (Exception ignored) {
            }
        }
        return ids;
    }

    public static ArrayList<String> loadList(Context context, String preferenceName, String key) {
        return readList(context, preferenceName, key);
    }

    public static boolean isFavorite(Context context, String id, String preferenceName) {
        ArrayList<String> favorites = loadList(context, preferenceName, "FAVORITE");
        return favorites.contains(id);
    }

    /**
     * Only the stored value "1" means the app has run before; any other value, including the
     * default "", reads as a first run.
     */
    public static boolean isFirstTimeRun(Context context) {
        String value = DataHelper.getPreference(context, "KEY_FIRST_TIME_RUN", "KEY_FIRST_TIME_RUN");
        return !value.equals("1");
    }

    /**
     * Each id is followed by a comma; for example, [a, b] becomes "a,b,", which readList reads
     * back as the same two ids.
     */
    private static String joinList(ArrayList<String> ids) {
        StringBuilder csv = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            csv.append(ids.get(i)).append(",");
        }
        return csv.toString();
    }

    public static void putPreference(Context context, String preferenceName, String key, String value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        // apply writes to disk asynchronously but updates the in-memory values at once, so a read
        // that follows sees the new value.
        editor.putString(key, value).apply();
    }

    public static void removeFavorite(Context context, String id, String preferenceName) {
        ArrayList<String> favorites = loadList(context, preferenceName, "FAVORITE");
        if (favorites.contains(id)) {
            favorites.remove(id);
        } else {
            return;
        }
        DataHelper.putPreference(context, preferenceName, "FAVORITE", joinList(favorites));
    }

    public static void setFirstTimeRun(Context context, boolean state) {
        // true stores "" and false stores "1", which matches how isFirstTimeRun reads the value.
        DataHelper.putPreference(context, "KEY_FIRST_TIME_RUN", "KEY_FIRST_TIME_RUN", state ? "" : "1");
    }

    public static void setLanguage(Context context, String value) {
        // A null language falls back to "en"; other values are trimmed before they are saved.
        DataHelper.putPreference(context, "KEY_LANGUAGE", "KEY_LANGUAGE", value == null ? "en" : value.trim());
    }

    public static void setParentLockPassword(Context context, String password) {
        DataHelper.putPreference(context, "KEY_PARENT_LOCK_PASSWORD", "KEY_PARENT_LOCK_PASSWORD", password);
    }

    public static void toggleFavorite(Context context, String id, String preferenceName) {
        if (isFavorite(context, id, preferenceName)) {
            removeFavorite(context, id, preferenceName);
        } else {
            addFavorite(context, id, preferenceName);
        }
    }
}
