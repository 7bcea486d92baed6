/*
 * Main screen that fills the shared constants from string resources, asks for storage permission,
 * sets up a banner ad and an interstitial ad, and swaps fragments into the content area. Every
 * fragment switch goes through fragCommit. The target is stored in constants.newFragment first.
 * fragCommit then either shows a loaded interstitial, whose close handler commits the swap, or
 * commits the swap at once. The constants must be filled before anything else runs, since
 * checkInstall and the fragments read those statics.
 */
package mcpe.game.packman.mcpegunmod_machinegunturret;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class MainActivity extends  AppCompatActivity {

    String TAG = "perm";
    Integer progressCount = 1;
    ProgressBar progressBarInstall;
    TextView progressTextInstall;
    CardView progressCardInstall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // These statics are read by checkInstall, the fragments and the ad callbacks, so they must
        // be set before the first fragment commit at the end of this method.
        constants.zip_name = getResources().getString(R.string.zip_name);
        constants.packs_name = getResources().getString(R.string.packs_name);
        constants.app_name = getResources().getString(R.string.app_name);
        constants.appType = getResources().getString(R.string.app_type);
        constants.minecraftPackageName = getResources().getString(R.string.minecraft_package_name);
        constants.developerName = getString(R.string.developerName);
        // unzip_path is built from download_path, so download_path must be assigned first; with
        // packs_name "P" and app_name "A" the pack lands in Download/P/A on external storage.
        constants.download_path = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS);
        constants.unzip_path = new File(constants.download_path.toString() + "/" + constants.packs_name + "/" + constants.app_name);
        constants.mcpePath = getString(R.string.mcpePath);
        constants.startMinecraftPe = getString(R.string.startMinecraftPe);
        // Preselects the home fragment so the fragCommit call at the end of onCreate has something
        // to show.
        constants.newFragment = new manageFragments.fragmentHome();

        // Asks for storage permission only when it is not yet granted on API 23 and up, and does
        // not wait for the user's answer before going on.
        new checkInstall(getApplicationContext(), this).checkPermissions();

        MobileAds.initialize(this, getString(R.string.app_ad_id));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        constants.mInterstitialAd = new InterstitialAd(this);
        constants.mInterstitialAd.setAdUnitId(getString(R.string.app_ad_interstitial));
        constants.mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The failure and close callbacks both load a new interstitial, so a fresh ad can be ready
        // for the next screen switch.
        constants.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                constants.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdClosed() {
               constants.mInterstitialAd.loadAd(new AdRequest.Builder().build());
               // Showing an ad postpones the fragment swap; it is committed here once the user
               // closes the ad, using whatever constants.newFragment holds at that moment.
               new checkInstall(getApplicationContext(), MainActivity.this).transaction_commit();
            }
        });

        fragCommit();
    }

    /**
     * Handles the navigation buttons; each case stores a new fragment and commits it, and an id
     * not listed here changes nothing.
     */
    public void onClickFragment(View view) {
        switch (view.getId()){
            case R.id.buttonHome:
                constants.newFragment = new manageFragments.fragmentHome();
                fragCommit();
                break;

            case R.id.buttonScreenshots:
                constants.newFragment = new manageFragments.fragmentScreenshots();
                fragCommit();
                break;

            case R.id.buttonInstructions:
                constants.newFragment = new manageFragments.fragmentInstructions();
                fragCommit();
                break;

            case R.id.buttonDescription:
                constants.newFragment = new manageFragments.fragmentDescription();
                fragCommit();
                break;

            case R.id.button_install:
                constants.newFragment = new fragmentInstall();
                fragCommit();
                break;
        }
    }

    /**
     * Both branches end in transaction_commit; when the ad is shown, the swap waits until
     * onAdClosed.
     */
    public void fragCommit(){
        if (constants.mInterstitialAd.isLoaded()) {
            constants.mInterstitialAd.show();
        } else {
            new checkInstall(getApplicationContext(), MainActivity.this).transaction_commit();
        }
    }

    public void onClickButton(View view) {
        switch (view.getId()){
            // Tries the store app URI first and falls back to the web store page when no activity
            // can handle the market scheme.
            case R.id.buttonRateUs:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
                break;

            case R.id.buttonMoreApps:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + constants.developerName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + constants.developerName)));
                }
                break;

            case R.id.buttonRunMinecraft:
                // Opens the unpacked pack file with the game if one exists, otherwise launches the
                // game itself.
                new checkInstall(getApplicationContext(), MainActivity.this).runMinecraft();
                break;
        }
    }
}
