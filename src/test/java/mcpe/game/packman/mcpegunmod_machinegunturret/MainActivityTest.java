/*
 * Checks MainActivity's navigation and links under Robolectric. After setup the activity shows the
 * home fragment and requests permission to write external storage. Its screen buttons swap the
 * fragment in the activity_fragment container. The instructions screen picks its section from the
 * files in constants.unzip_path, and the store buttons start VIEW intents with market links, or
 * with https links when nothing handles market. InstallTest reuses the static helpers shown and
 * press.
 */
package mcpe.game.packman.mcpegunmod_machinegunturret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads whatever fragment sits in the activity's container at that moment, so callers see the
     * result of the last committed transaction.
     */
    static Fragment shown(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.activity_fragment);
    }

    static void press(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling lets the fragment transaction posted by the click commit before the caller
        // inspects shown.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsHomeAndAsksForStorage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(shown(activity) instanceof manageFragments.fragmentHome);
        // Only the first entry of the most recent permission request is checked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void screenButtonsShowTheirFragments() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        press(activity, R.id.buttonScreenshots);
        assertTrue(shown(activity) instanceof manageFragments.fragmentScreenshots);
        // A positive height shows that the screenshots layout was measured and laid out, not just
        // attached.
        assertTrue(shown(activity).getView().getHeight() > 0);
        press(activity, R.id.buttonInstructions);
        assertTrue(shown(activity) instanceof manageFragments.fragmentInstructions);
        press(activity, R.id.buttonDescription);
        assertTrue(shown(activity) instanceof manageFragments.fragmentDescription);
        press(activity, R.id.button_install);
        assertTrue(shown(activity) instanceof fragmentInstall);
        press(activity, R.id.buttonHome);
        assertTrue(shown(activity) instanceof manageFragments.fragmentHome);
    }

    @Test
    public void instructionsShowTheAppTypeThenTheAddonSection() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(activity, R.id.buttonInstructions);
        View screen = shown(activity).getView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.instructionsAppTypeMod).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.instructionsAppTypeMap).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.instructionsAppTypeAddon).getVisibility());
        String step = ((TextView) screen.findViewById(R.id.instructionsTxtMod4)).getText().toString();
        // The fourth mod step must name the unpack folder, with a space before it and a colon
        // after it.
        assertTrue(step.contains(" " + constants.unzip_path + ":"));

        constants.unzip_path.mkdirs();
        // An empty .mcworld file in the folder is enough to switch the instructions from the mod
        // section to the addon section once the screen is opened again.
        new File(constants.unzip_path, "pack.mcworld").createNewFile();
        press(activity, R.id.buttonInstructions);
        screen = shown(activity).getView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.instructionsAppTypeAddon).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.instructionsAppTypeMod).getVisibility());
    }

    /**
     * Clicks the button and returns the data of the next started intent, failing if that intent's
     * action is not VIEW.
     */
    static Uri pressedLink(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getData();
    }

    @Test
    public void rateUsOpensThisAppsStorePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Uri.parse("market://details?id=mcpe.game.packman.mcpegunmod_machinegunturret"),
                pressedLink(activity, R.id.buttonRateUs));
    }

    @Test
    public void moreAppsOpensTheDevelopersStorePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Uri.parse("market://search?q=pub:PackMan"), pressedLink(activity, R.id.buttonMoreApps));
    }

    @Test
    public void storeLinksFallBackToHttpsWithoutAMarketApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Uri details = Uri.parse("https://play.google.com/store/apps/details?id=mcpe.game.packman.mcpegunmod_machinegunturret");
        Uri developer = Uri.parse("https://play.google.com/store/apps/developer?id=PackMan");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, details), browser);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, developer), browser);
        // With activity checking on, starting an intent that nothing resolves throws, so the
        // market links fail and only the https links registered for the browser can start.
        shadowOf(activity.getApplication()).checkActivities(true);

        assertEquals(details, pressedLink(activity, R.id.buttonRateUs));
        assertEquals(developer, pressedLink(activity, R.id.buttonMoreApps));
    }
}
