package sa.eldarel.matajer.utility;

import android.content.Context;
import android.content.SharedPreferences;

import sa.eldarel.matajer.utility.language.Language;

public class AppConst {

    private static final String PREFERENCES_NAME = "matajer_preferences";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The app's own language setting, not the device locale. A missing or empty setting means
     * Arabic.
     */
    public static boolean IsArabicLanguage(Context context) {
        String language = getPreferences(context).getString(Language.KEY(), "");
        return language.isEmpty() || language.equals("ar");
    }
}
