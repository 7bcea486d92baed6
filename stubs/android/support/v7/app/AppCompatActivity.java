// Stand-in for the support library's AppCompatActivity, which no registry here serves.
// The app uses framework (android.app) fragments only, so the framework Activity suffices.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
