/*
 * Wraps a private SharedPreferences file that records whether the app is on its first launch. It
 * also holds the encrypted ad server base URL that ExitActivity decrypts.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager  {
    SharedPreferences pref;

    SharedPreferences.Editor editor;
    Context _context;

    /**
     * 0 equals Context.MODE_PRIVATE, so only this app can read the file.
     */
    int PRIVATE_MODE = 0;

    private static final String PREF_NAME = "Pixel_Apps_Studio";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    /**
     * Base64 of AES-encrypted text. ExitActivity.decryptMsg turns it back into adurl.
     */
    public static String host_url = "GLl3cYknl0K8KTBXFOFs3btCqmIQNV7yqoA9abMmudwxtFwobmyPcbs7RdYRgY+FqzZiTp1FxW7+xY7qMXGU+g==";

    public PrefManager(Context context)
    {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

    }

    public void setFirstTimeLaunch(boolean isFirstTime)
    {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeLaunch()
    {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstTimeLaunch(false) is stored.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }


}
