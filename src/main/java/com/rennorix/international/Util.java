/*
 * Static helpers for an Android app: a connectivity check, hiding the soft keyboard, and sending
 * recipe text to another app through a share chooser. The nested singleton wraps the default
 * shared preferences for string storage, and each write is committed at once.
 */
package com.rennorix.international;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class Util {
    /**
     * Returns true if either Wi-Fi or mobile data is connected. Any exception is logged and yields
     * false, for example a null NetworkInfo on a device without that network type.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        boolean isAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo.isConnected() || mobile.isConnected()) {
                isAvailable = true;
            }
        } catch (Exception e) {
            Log.d("eee", String.valueOf(e.getMessage()));
        }
        return isAvailable;
    }

    public static void hideKeyboard(Context mContext, View v) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard even if the user opened it explicitly.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * The chooser lets the user pick the receiving app each time. mContext must be able to start
     * activities.
     */
    public static void shareRecipes(Context mContext, String text) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        // With NO_HISTORY, the started activity is not kept in the back stack once the user leaves
        // it.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "Recipes");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        mContext.startActivity(Intent.createChooser(shareIntent, "Share Recipes"));
    }

    /**
     * The shared body is textShare, a blank line, a line containing minutes, another blank line,
     * then the app name with the installed versionName and a store link. For textShare "Soup" and
     * minutes "20", the body starts "Soup\n\n", followed by the line with 20.
     */
    public static void shareRecipeDetails(Context mContext, String textShare, String minutes) {
        // Stays empty if the package info cannot be read
        String shareText = "";
        try {
            shareText = textShare + "\n" + "\n" + "தயார் செய்ய  " + minutes + " நிமிடங்கள்" + "\n" +
                    "\nInternational Recipes " + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName
                    + "\nhttps://play.google.com/store/apps/details?id=com.rennorix.international&hl=en";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The share is still sent when shareText stayed empty.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "Recipes");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        mContext.startActivity(Intent.createChooser(shareIntent, "Share Recipes"));
    }

    /**
     * A lazy singleton: the first caller's context decides which preferences are used. Holding the
     * application context rather than the caller's keeps an activity from being retained by the
     * static instance.
     */
    public static class SharedPreferenceUtility {
        private static SharedPreferenceUtility instance = null;
        SharedPreferences preferences;
        SharedPreferences.Editor editor;

        private SharedPreferenceUtility(Context context) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            // A single editor is created once and reused for every write.
            editor = preferences.edit();
        }

        public static SharedPreferenceUtility getInstance(Context context) {
            if (instance == null) {
                instance = new SharedPreferenceUtility(context);
            }
            return instance;
        }

        public final void putString(String key, String value) {
            editor.putString(key, value);
            // commit() writes synchronously and blocks until the value is stored.
            editor.commit();
        }

        public final String getString(String key) {
            // A missing key returns an empty string, so callers cannot tell an unset key from a
            // stored empty value.
            return preferences.getString(key, "");
        }
    }
}
