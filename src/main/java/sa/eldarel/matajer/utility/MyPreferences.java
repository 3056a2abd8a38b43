/*
 * Reads the signed-in flag from the app's shared preferences through AppConst; it is false until
 * true is written under USER_LOGIN_KEY.
 */
package sa.eldarel.matajer.utility;

import android.content.Context;

public class MyPreferences {

    /**
     * The preferences key of the stored signed-in flag.
     */
    public static final String USER_LOGIN_KEY = "is_user_login";

    private final Context context;

    public MyPreferences(Context context) {
        this.context = context;
    }

    /**
     * Returns false when the key was never written.
     */
    public boolean isUserLogin() {
        return AppConst.getPreferences(context).getBoolean(USER_LOGIN_KEY, false);
    }
}
