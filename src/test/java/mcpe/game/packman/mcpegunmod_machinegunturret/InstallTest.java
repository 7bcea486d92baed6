/*
 * Drives the install flow of MainActivity under Robolectric. Each test opens the install screen
 * and presses a button. It then drains the paused AsyncTask executor and the main looper before
 * checking files under constants.unzip_path, the progress views and which fragment is shown. A
 * fake Minecraft launcher activity can be registered in the shadow package manager, which switches
 * the complete screen between its not-found state and its run state. The last test feeds unZip a
 * hand-built archive.
 */
package mcpe.game.packman.mcpegunmod_machinegunturret;

import static mcpe.game.packman.mcpegunmod_machinegunturret.MainActivityTest.press;
import static mcpe.game.packman.mcpegunmod_machinegunturret.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {

    /**
     * The start method gives this executor to every AsyncTask, so background work stays queued
     * until runAll is called and each test decides when it finishes.
     */
    PausedExecutorService executor = new PausedExecutorService();
    MainActivity activity;

    @Before
    public void start() {
        // Must come before the activity is built, so any task the activity starts during setup
        // already lands on the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Goes through the real install button, so the returned view is whatever fragment the activity
     * placed in its container.
     */
    View installScreen() {
        press(activity, R.id.button_install);
        return shown(activity).getView();
    }

    void pressAndWait(View screen, int button) {
        screen.findViewById(button).performClick();
        // Order matters: runAll executes the queued background work, and only after that does
        // idling the main looper deliver the results posted back to the UI thread, such as the
        // progress text and the switch to the complete fragment.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks the view up in the fragment shown now rather than in an earlier screen, because
     * installing swaps fragments.
     */
    int visibility(int id) {
        return shown(activity).getView().findViewById(id).getVisibility();
    }

    /**
     * Registers an activity for the Minecraft package with a MAIN/LAUNCHER filter in the shadow
     * package manager, so lookups of that package's launcher find it as installed.
     */
    void installMinecraft() {
        ComponentName main = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void installUnpacksCountsToHundredAndShowsComplete() {
        View screen = installScreen();
        assertEquals(View.VISIBLE, visibility(R.id.buttonRunInstall));
        assertEquals(View.GONE, visibility(R.id.textInstallationComplete));

        pressAndWait(screen, R.id.buttonRunInstall);

        // The archive must land in the Download/MCPE Packs folder named below, and progress must
        // end at exactly 100.
        File unpacked = new File(constants.unzip_path, "Machine_Gun_Turret.mcaddon");
        assertTrue(unpacked.getPath().endsWith("Download/MCPE Packs/Machine Gun Turret/Machine_Gun_Turret.mcaddon"));
        assertTrue(unpacked.isFile());
        assertEquals("Progress 100", ((TextView) screen.findViewById(R.id.progressTextInstall)).getText().toString());
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.progressBarInstall)).getProgress());
        assertTrue(shown(activity) instanceof manageFragments.fragmentInstallComplite);
        // No Minecraft is registered in this test, so the complete screen must show the not-found
        // text and hide the run button.
        assertEquals(View.GONE, visibility(R.id.textAppNotAddon));
        assertEquals(View.VISIBLE, visibility(R.id.textMinecraftNotFound));
        assertEquals(View.GONE, visibility(R.id.buttonRunMinecraft));

        // Opening the install screen again after a finished install must offer reinstall in place
        // of install.
        installScreen();
        assertEquals(View.VISIBLE, visibility(R.id.textInstallationComplete));
        assertEquals(View.VISIBLE, visibility(R.id.buttonRunReInstall));
        assertEquals(View.GONE, visibility(R.id.buttonRunInstall));
        assertEquals(View.VISIBLE, visibility(R.id.textMinecraftNotFound));
        assertEquals(View.GONE, visibility(R.id.buttonRunMinecraft));
    }

    @Test
    public void reinstallUnpacksAgainAndRunMinecraftOpensTheAddon() throws IOException {
        installMinecraft();
        File unpacked = new File(constants.unzip_path, "Machine_Gun_Turret.mcaddon");
        // A five-byte stale file is written first, so the screen starts in its already-installed
        // state and the reinstall has to overwrite it.
        constants.unzip_path.mkdirs();
        try (FileWriter stale = new FileWriter(unpacked)) {
            stale.write("stale");
        }
        View screen = installScreen();
        assertEquals(View.VISIBLE, visibility(R.id.buttonRunReInstall));
        assertEquals(View.VISIBLE, visibility(R.id.buttonRunMinecraft));
        assertEquals(View.GONE, visibility(R.id.textMinecraftNotFound));

        pressAndWait(screen, R.id.buttonRunReInstall);

        // The stale text must be gone, and the test expects the rewritten file to be zero bytes
        // long.
        assertEquals(0, unpacked.length());
        assertTrue(shown(activity) instanceof manageFragments.fragmentInstallComplite);
        assertEquals(View.VISIBLE, visibility(R.id.buttonRunMinecraft));
        shown(activity).getView().findViewById(R.id.buttonRunMinecraft).performClick();
        // Run Minecraft starts a chooser whose wrapped VIEW intent points at the unpacked file and
        // is pinned to the Minecraft package.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.startMinecraftPe), chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(unpacked), view.getData());
        assertEquals("com.mojang.minecraftpe", view.getPackage());
    }

    @Test
    public void withNoAddonCompleteSaysSoAndRunMinecraftLaunchesIt() throws IOException {
        installMinecraft();
        constants.unzip_path.mkdirs();
        // A folder that holds only a text file and no addon makes the complete screen report that
        // the app is not an addon.
        new File(constants.unzip_path, "readme.txt").createNewFile();
        // Shows the complete fragment directly through the activity's own commit path, skipping
        // the install, then idles so the transaction runs.
        constants.newFragment = new manageFragments.fragmentInstallComplite();
        activity.fragCommit();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, visibility(R.id.textAppNotAddon));
        shown(activity).getView().findViewById(R.id.buttonRunMinecraft).performClick();
        Intent launch = shadowOf(activity).getNextStartedActivity();
        // Without an addon, run Minecraft launches the game's MAIN activity rather than a VIEW
        // chooser.
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertEquals("com.mojang.minecraftpe", launch.getComponent().getPackageName());
    }

    @Test
    public void unzipKeepsEntriesInsideItsFolder() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The first entry gets no data, so it unpacks as an empty file, while the second
            // climbs out of the target folder and carries one byte.
            zip.putNextEntry(new ZipEntry("pack/inside.txt"));
            zip.putNextEntry(new ZipEntry("../outside.txt"));
            zip.write(1);
        }
        File folder = new File(constants.unzip_path, "target");
        // Extraction must stop with an IOException on the escaping entry, the entry before it must
        // already be written, and nothing may land beside the target folder.
        assertThrows(IOException.class, () -> new unZip(new ByteArrayInputStream(bytes.toByteArray()), folder));
        assertTrue(new File(folder, "pack/inside.txt").isFile());
        assertFalse(new File(constants.unzip_path, "outside.txt").exists());
    }
}
