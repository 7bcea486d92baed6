/*
 * Toggles the install screen widgets, checks whether the target game package is installed, unpacks
 * the bundled zip asset into constants.unzip_path and commits fragment swaps. An instance holds
 * only a context and an activity; callers create a fresh one per action. The widget fields are
 * looked up again from the given root view on every call. All paths and names come from constants,
 * which MainActivity fills in onCreate, so none of these methods can run before that.
 */
package mcpe.game.packman.mcpegunmod_machinegunturret;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class checkInstall {
    String  LOG_TAG = "checkMinecraft";
    Context context;
    Activity activity;

    Button buttonRunInstall, buttonRunReInstall, buttonRunMinecraft;
    TextView textMinecraftNotFound, textInstallationComplete, textAppNotAddon;
    CardView progressCardInstall;
    View rootView;

    /**
     * context is used for package and permission queries, activity for assets, the fragment
     * manager and starting other apps.
     */
    public checkInstall(Context context, Activity activity){
        this.context = context;
        this.activity = activity;
    }

    /**
     * Completed-screen layout: first clears the not-found text, the run button and the not-addon
     * text. It then shows not-addon when no pack file is found. Last, it sets the run button or
     * not-found text from the installed apps.
     */
    public void statusInstallComplite(View rootView){
        txtMinecraftNotFound(rootView, false);
        btnRunMinecraft(rootView, false);
        txtAppNotAddon(rootView, false);
        checkAppType(rootView);
        MinecraftStatus(rootView);

    }

    /**
     * Starts from the not-installed state, with only the install button shown. It switches to the
     * installed state (completion text, reinstall button, game checks) when unzip_path exists and
     * holds at least one entry. An empty or missing folder keeps the install button.
     */
    public void status(View rootView){
        textInstallationComplete = rootView.findViewById(R.id.textInstallationComplete);

        textInstallationComplete.setVisibility(View.GONE);
        txtMinecraftNotFound(rootView, false);
        btnRunMinecraft(rootView, false);
        btnRunReInstall(rootView, false);
        btnRunInstall(rootView, true);
        showProgressCardInstall(rootView, false);

        if (constants.unzip_path.exists()){
            File unzip_file[] = constants.unzip_path.listFiles();
            Log.v(LOG_TAG, "check unzip patch: "+ constants.unzip_path);
            Log.v(LOG_TAG, "check unzip leght files: "+ unzip_file.length);

            if (unzip_file.length > 0){
                for( File files : unzip_file ) {
                    textInstallationComplete.setVisibility(View.VISIBLE);
                    btnRunInstall(rootView, false);
                    btnRunReInstall(rootView, true);
                    MinecraftStatus(rootView);
                }
            }
        }
    }

    /**
     * Walks every installed app; the run button becomes visible if any package name contains
     * minecraftPackageName as a substring. Each non-matching app shows the not-found text, which
     * is hidden again at the end when a match was seen, so the text stays only when nothing
     * matched.
     */
    public void MinecraftStatus(View rootView){
        final List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        Boolean check_minecraft_status = false;

        for (ApplicationInfo packageInfo : apps) {
            if (packageInfo.packageName.contains(constants.minecraftPackageName)){
                btnRunMinecraft(rootView, true);
                check_minecraft_status = true;
            } else {
                txtMinecraftNotFound(rootView, true);
            }
        }
        if (check_minecraft_status){
            txtMinecraftNotFound(rootView, false);
        }
    }

    /**
     * Like the other toggle helpers, it first hides the view and then shows it only when status is
     * true, so passing false leaves it GONE.
     */
    public void txtMinecraftNotFound(View rootView, Boolean status){
        textMinecraftNotFound = rootView.findViewById(R.id.textMinecraftNotFound);
        textMinecraftNotFound.setVisibility(View.GONE);
        if (status) {
            textMinecraftNotFound.setVisibility(View.VISIBLE);
            // Alpha runs from 0 to 1 over 350 ms and then reverses, repeating without end, so the
            // text blinks with a full cycle of about 700 ms.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(350); //You can manage the blinking time with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            textMinecraftNotFound.startAnimation(anim);
        }
    }

    public void txtAppNotAddon(View rootView, Boolean status){
        textAppNotAddon = rootView.findViewById(R.id.textAppNotAddon);
        textAppNotAddon.setVisibility(View.GONE);
        if (status) {
            textAppNotAddon.setVisibility(View.VISIBLE);
        }
    }

    public void btnRunMinecraft(View rootView, Boolean status){
        buttonRunMinecraft = rootView.findViewById(R.id.buttonRunMinecraft);
        buttonRunMinecraft.setVisibility(View.GONE);
        if (status) {
            buttonRunMinecraft.setVisibility(View.VISIBLE);
        }
    }

    public void btnRunInstall(View rootView, Boolean status){
        buttonRunInstall = rootView.findViewById(R.id.buttonRunInstall);
        buttonRunInstall.setVisibility(View.GONE);
        if (status) {
            buttonRunInstall.setVisibility(View.VISIBLE);
        }
    }

    public void btnRunReInstall(View rootView, Boolean status){
        buttonRunReInstall = rootView.findViewById(R.id.buttonRunReInstall);
        buttonRunReInstall.setVisibility(View.GONE);
        if (status) {
            buttonRunReInstall.setVisibility(View.VISIBLE);
        }
    }

    public void showProgressCardInstall(View rootView, Boolean status){
        progressCardInstall = rootView.findViewById(R.id.progressCardInstall);
        progressCardInstall.setVisibility(View.GONE);
        if (status) {
            progressCardInstall.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the screen into the in-progress state: every button and status text is hidden and only
     * the progress card is shown.
     */
    public void installStockView(View rootView){
        buttonRunInstall = rootView.findViewById(R.id.buttonRunInstall);
        buttonRunReInstall = rootView.findViewById(R.id.buttonRunReInstall);
        buttonRunMinecraft = rootView.findViewById(R.id.buttonRunMinecraft);
        textMinecraftNotFound = rootView.findViewById(R.id.textMinecraftNotFound);
        textInstallationComplete = rootView.findViewById(R.id.textInstallationComplete);
        progressCardInstall = rootView.findViewById(R.id.progressCardInstall);

        buttonRunInstall.setVisibility(View.GONE);
        buttonRunReInstall.setVisibility(View.GONE);
        buttonRunMinecraft.setVisibility(View.GONE);
        textMinecraftNotFound.setVisibility(View.GONE);
        textInstallationComplete.setVisibility(View.GONE);
        progressCardInstall.setVisibility(View.VISIBLE);
    }

    /**
     * Recreates unzip_path and extracts the zip asset named by zip_name into it. If mkdirs fails
     * for a missing folder, storage permission is requested again. Extraction is still attempted,
     * and an IOException from opening or unpacking is only printed.
     */
    public void backgroundInstall() {
        if (constants.unzip_path.exists()) {
            Log.v("names", "unzip_path exist : ");
            constants.unzip_path.delete();
            constants.unzip_path.mkdirs();
        } else {
            Log.v("names", "unzip_path not exist : ");
            Boolean unzip_path_state = constants.unzip_path.mkdirs();

            Log.v("names", "mkdirs : " + unzip_path_state.toString());
            if (!unzip_path_state){
                checkPermissions();
            }
        }

            Log.v("names", "backgroundInstall : " + constants.download_path.toString());
            Log.v("names", "unzip_path : " + constants.unzip_path.toString());



            try {
                InputStream in = activity.getResources().getAssets().open(constants.zip_name);
                // unZip does all its work in its constructor and closes the zip stream when done.
                new unZip(in, constants.unzip_path);

            } catch (IOException e) {
                e.printStackTrace();
            }
        try {
            // Lists the root of the assets folder only for logging; this block changes no files.
            String[] files = activity.getAssets().list("");
            Log.v("names", "InputStream xz : " + activity.getAssets().open(constants.zip_name).toString());
            for (String i : files) {
                Log.v("names", i);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void requestPermissions(int permission_id, String permission_name){
        ActivityCompat.requestPermissions(activity, new String[]{permission_name}, permission_id);
    }

    public void checkPermissions(){
        // Below API 23 nothing is requested here; request code 1 is what the system reports back
        // with the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return;
            }
        }

    }

    /**
     * Replaces the content of R.id.activity_fragment with constants.newFragment and pushes the
     * step onto the back stack, so Back returns to the previous screen; newFragment must be set
     * before calling this.
     */
    public void transaction_commit(){
        constants.transaction = activity.getFragmentManager().beginTransaction();
        constants.transaction.replace(R.id.activity_fragment, constants.newFragment);
        // Add the transaction to the back stack
        constants.transaction.addToBackStack(null);

        // Commit the transaction
        constants.transaction.commit();
    }

    public void runMinecraft(){
        File file_addon = null;
        // Keeps the last file in listing order whose path contains .mcpack, .mcworld or .mcaddon;
        // listFiles does not sort, so with several matches the chosen file is not fixed.
        File addon_files[] = constants.unzip_path.listFiles();
        for( File files : addon_files ) {
            if (files.toString().contains(".mcpack") || files.toString().contains(".mcworld") || files.toString().contains(".mcaddon")){
                file_addon = new File(files.toString());
            }
        }
        try {
            if (file_addon != null){
                // Open the unpacked pack file with Minecraft
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The view intent is limited to the game package and wrapped in a chooser titled
                // with startMinecraftPe; any exception from starting either intent is swallowed by
                // the catch below.
                intent.setDataAndType(Uri.fromFile(file_addon), "*/*");
                intent.setPackage(constants.minecraftPackageName);
                activity.startActivity(Intent.createChooser(intent, constants.startMinecraftPe));
            } else {
                Intent LaunchIntent = activity.getPackageManager().getLaunchIntentForPackage(
                        constants.minecraftPackageName);
                activity.startActivity( LaunchIntent );
            }
        } catch (Exception e){

        }
    }

    /**
     * Uses the same extension test as runMinecraft and shows the not-addon text when no matching
     * file is found.
     */
    public void checkAppType(View rootView){
        File file_addon = null;
        File addon_files[] = constants.unzip_path.listFiles();
        for( File files : addon_files ) {
            if (files.toString().contains(".mcpack") || files.toString().contains(".mcworld") || files.toString().contains(".mcaddon")){
                file_addon = new File(files.toString());
            }
        }
        if (file_addon == null ) {
            txtAppNotAddon(rootView, true);
        }
    }
}
