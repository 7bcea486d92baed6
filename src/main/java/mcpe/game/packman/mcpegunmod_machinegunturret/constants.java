/*
 * Process-wide statics shared by every screen: paths, resource strings, the interstitial ad and
 * the next fragment to show. MainActivity fills them in onCreate before other code reads them.
 */
package mcpe.game.packman.mcpegunmod_machinegunturret;

import android.app.Fragment;
import android.app.FragmentTransaction;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class constants {
    public static File download_path;
    public static File unzip_path;
    public static InterstitialAd mInterstitialAd;

    public static String zip_name;
    public static String packs_name;
    public static String app_name;
    public static String appType;
    public static String mcpePath;
    public static String minecraftPackageName;
    public static String startMinecraftPe;
    public static String developerName;

    public static FragmentTransaction transaction;
    public static Fragment newFragment;
}
