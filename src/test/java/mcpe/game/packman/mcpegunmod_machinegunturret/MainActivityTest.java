package mcpe.game.packman.mcpegunmod_machinegunturret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Fragment shown(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.activity_fragment);
    }

    static void press(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsHomeAndAsksForStorage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(shown(activity) instanceof manageFragments.fragmentHome);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void screenButtonsShowTheirFragments() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        press(activity, R.id.buttonScreenshots);
        assertTrue(shown(activity) instanceof manageFragments.fragmentScreenshots);
        press(activity, R.id.buttonInstructions);
        assertTrue(shown(activity) instanceof manageFragments.fragmentInstructions);
        press(activity, R.id.buttonDescription);
        assertTrue(shown(activity) instanceof manageFragments.fragmentDescription);
        press(activity, R.id.button_install);
        assertTrue(shown(activity) instanceof fragmentInstall);
        press(activity, R.id.buttonHome);
        assertTrue(shown(activity) instanceof manageFragments.fragmentHome);
    }
}
