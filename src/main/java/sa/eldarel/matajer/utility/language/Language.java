package sa.eldarel.matajer.utility.language;

public class Language {

    /**
     * The preferences key under which the app's language code ("ar", "en") is stored.
     */
    public static String KEY() {
        return "language";
    }
}
