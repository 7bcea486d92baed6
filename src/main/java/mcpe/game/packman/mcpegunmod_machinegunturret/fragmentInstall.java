/*
 * Install screen: either install button runs an AsyncTask that extracts the pack and then steps a
 * timed progress bar from 1 to 100. Afterwards it shows the completion fragment. UI updates are
 * skipped when this fragment is no longer the current one, so leaving the screen mid-run does not
 * touch its views.
 */
package mcpe.game.packman.mcpegunmod_machinegunturret;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class fragmentInstall extends Fragment {

    View rootView;
    Context context;
    /**
     * Shared by the click handlers and the task loop; reset to 1 before each run so a reinstall
     * counts from the start again.
     */
    Integer progressCount = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = container.getContext();
        rootView = inflater.inflate(R.layout.layout_install, container, false);

        Button buttonRunInstall = rootView.findViewById(R.id.buttonRunInstall);
        Button buttonRunReInstall = rootView.findViewById(R.id.buttonRunReInstall);

        buttonRunInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressCount = 1;
                new setProgressBarValue().execute(100);
            }
        });
        buttonRunReInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressCount = 1;
                new setProgressBarValue().execute(100);
            }
        });

        // Sets the first button state from what is already unpacked on disk.
        new checkInstall(context, getActivity()).status(rootView);
        return rootView;
    }

    /**
     * Returns the text form of the fragment now in the content area; callers match the class name
     * inside that text.
     */
    public String getCurrentFragment() {
        return getFragmentManager().findFragmentById(R.id.activity_fragment).toString();
    }

    class setProgressBarValue extends AsyncTask<Integer, Integer, String> {
        ProgressBar progressBarInstall = rootView.findViewById(R.id.progressBarInstall);
        TextView progressTextInstall = rootView.findViewById(R.id.progressTextInstall);
        CardView progressCardInstall = rootView.findViewById(R.id.progressCardInstall);

        @Override
        protected void onPreExecute() {
            // Extraction runs here on the UI thread before the background loop starts, so the
            // progress display begins only after unpacking has finished.
            new checkInstall(context, getActivity()).backgroundInstall();
            if (getCurrentFragment().contains("fragmentInstall")){
                new checkInstall(context, getActivity()).installStockView(rootView);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (getCurrentFragment().contains("fragmentInstall")){
                progressTextInstall.setText("Progress " + values[0]);
                progressBarInstall.setProgress(values[0]);
            }
        }

        @Override
        protected String doInBackground(Integer... params) {
            // With params[0] = 100 the loop publishes 1 to 100, sleeping 100 ms before each, so a
            // run lasts about 10 seconds.
            while (progressCount <= params[0]) {
                try {
                    Thread.sleep(100);
                    publishProgress(progressCount);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                progressCount++;
            }
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            Log.v("fragmentInstall", "onPostExecute");

            if (getCurrentFragment().contains("fragmentInstall")){
                new checkInstall(context, getActivity()).status(rootView);
                // The completion fragment is stored first so that either the ad close handler or
                // the direct commit below swaps to it.
                constants.newFragment = new manageFragments.fragmentInstallComplite();

                if (constants.mInterstitialAd.isLoaded()) {
                    constants.mInterstitialAd.show();
                } else {
                    new checkInstall(context, getActivity()).transaction_commit();
                }
            }
        }
    }
}
