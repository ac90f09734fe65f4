/*
 * Keeps the logged-in user's id and username in one private preferences file, reached through a
 * single shared instance. userLogin writes them, and isLoggedIn and getUser read them back. logout
 * clears the file and opens LoginActivity. Every method goes through the static context stored
 * when an instance is built.
 */
package com.Lanvebex.admin.transport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class SharedPrefManager {
    /**
     * Renaming this file name makes previously stored logins unreadable.
     */
    private static final String SHARED_PREF_NAME = "simplifiedcodingsharedpref";
    private static final String KEY_ID = "keyid";
    private static final String KEY_USERNAME = "keyusername";
    private static final String KEY_EMAIL = "keyemail";
    private static final String kEY_USER_TYPE="keyusertype";
    private static final String kEY_USER_SCHOOLID="Keyschoolid";
    private static Context mCtx;
    private static SharedPrefManager mInstance;

    /**
     * The constructor is package-private and overwrites the static mCtx, so building an instance
     * directly also changes the context that the shared instance uses.
     */
    SharedPrefManager(Context context) {
        mCtx = context;

    }

    /**
     * Synchronized so that concurrent first calls create only one instance; after that, the
     * context argument is ignored.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    //this method will store the user data in shared preferences
    public void userLogin(User user) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, mCtx.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_ID, user.getId());
        editor.putString(KEY_USERNAME, user.getUsername());
        editor.apply();

    }

    //this method will check whether user is already logged in or not
    public boolean isLoggedIn() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, mCtx.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_USERNAME, null) != null;
    }

    //this method will give the logged in user
    public User getUser() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, mCtx.MODE_PRIVATE);
        // Missing keys give -1 for the id and null for each string.
        return new User(
                sharedPreferences.getInt(KEY_ID, -1),
                sharedPreferences.getString(KEY_USERNAME, null),
                sharedPreferences.getString(kEY_USER_TYPE,null),
                sharedPreferences.getString(kEY_USER_SCHOOLID,null)

        );

    }

    //this method will logout the user
    public void logout() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, mCtx.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear removes every key in this file, not only the two that userLogin writes.
        editor.clear();
        editor.apply();
        mCtx.startActivity(new Intent(mCtx, LoginActivity.class));
    }
}
