/*
 * Global ad settings read at runtime: an on/off switch for AdMob and the ad unit IDs. ExitActivity
 * uses the banner ID for its medium-rectangle ads.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.common;

public class PixelAppsStudio_Const
{

    /**
     * ExitActivity checks this before it builds each AdView. False leaves its ad containers empty.
     */
    public static boolean isActive_adMob = true;

    public static String BANNER_AD_PUB_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static String INTRESTITIAL_AD_PUB_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String NATIVE_ADVANCE_AD_PUB_ID = "YOUR_NATIVE_ADVANCED_AD_UNIT_ID";



    public static String BANNER_AD_PUB_ID_test = "ca-app-pub-3940256099942544/6300978111";
    public static String INTRESTITIAL_AD_PUB_ID_test = "ca-app-pub-3940256099942544/1033173712";
    public static String NATIVE_ADVANCE_AD_PUB_ID_test = "ca-app-pub-3940256099942544/2247696110";
}
