/*
 * Reads and writes the signed-in subscription in the "login_prefs" shared preferences. isLoggedIn
 * accepts three cases in order: a "GOOGLE" subscription with a non-zero id and the logged-in flag
 * set, a stored email and password with the flag set, or else a login token in the API
 * configuration. saveSubscription and clearSubscription write the same keys, except email and
 * password, which only clearSubscription resets.
 */
package app.publication;

import android.content.Context;
import android.content.SharedPreferences;

import config.TwipeConfig;

public final class LoginPrefs {
    public static boolean isLoggedIn(Context context) {
        // A null context returns false even when a login token is set.
        if (context == null) {
            return false;
        } else if (context.getSharedPreferences("login_prefs", 0).getBoolean("LoggedIn", false) && context.getSharedPreferences("login_prefs", 0).getInt("SubscriptionID", 0) != 0 && "GOOGLE".equals(context.getSharedPreferences("login_prefs", 0).getString("SubscriptionType", null)) == true) {
            return true;
        } else if (context.getSharedPreferences("login_prefs", 0).getString("SubscriptionEmail", null) != null && context.getSharedPreferences("login_prefs", 0).getString("SubscriptionPassword", null) != null && context.getSharedPreferences("login_prefs", 0).getBoolean("LoggedIn", false)) {
            return true;
        } else {
            // Reached when neither stored login matches, so a token alone counts as logged in even
            // when LoggedIn is false.
            return TwipeConfig.getInstance().apiConfiguration.loginToken != null;
        }
    }

    public static void clearSubscription(Context ctx) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("login_prefs", 0).edit();
        editor.putInt("SubscriptionID", 0);
        editor.putString("SubscriptionFirstName", null);
        editor.putString("SubscriptionLastName", null);
        editor.putString("SubscriptionType", null);
        editor.putString("SubscriptionPassword", null);
        editor.putString("SubscriptionEmail", null);
        editor.putString("SubscriptionReference", null);
        editor.putString("SubscriptionUserReference", null);
        editor.putString("AuthenticationProvider", null);
        editor.putBoolean("LoggedIn", false);
        // commit() writes synchronously, so the cleared values are on disk before this method
        // returns.
        editor.commit();
    }

    /**
     * Leaves any stored email and password as they were. For a type other than "GOOGLE",
     * isLoggedIn then depends on those values or on the login token.
     */
    public static void saveSubscription(Context ctx, int id, String firstName, String lastName, String subscriptionType, String authenticationProvider, String subscriptionReference, String userReference) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("login_prefs", 0).edit();
        editor.putInt("SubscriptionID", id);
        editor.putString("SubscriptionFirstName", firstName);
        editor.putString("SubscriptionLastName", lastName);
        editor.putString("SubscriptionType", subscriptionType);
        editor.putString("SubscriptionReference", subscriptionReference);
        editor.putString("SubscriptionUserReference", userReference);
        editor.putBoolean("LoggedIn", true);
        editor.putString("AuthenticationProvider", authenticationProvider);
        editor.commit();
    }
}
