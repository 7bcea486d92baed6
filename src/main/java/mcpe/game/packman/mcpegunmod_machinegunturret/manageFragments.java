/*
 * Holds the content fragments for the main screen. Home, screenshots and description only inflate
 * a layout. Instructions fills in the unpack folder path and picks the matching instruction
 * section. Install-complete runs the completion checks. rootview is a static shared by the
 * instructions and completion fragments, each overwriting it with its own inflated view.
 */
package mcpe.game.packman.mcpegunmod_machinegunturret;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class manageFragments {

    static String LOG_TAG = "manageFragments";

    /**
     * Static, so it outlives any single fragment and points at whichever of the two layouts was
     * inflated last.
     */
    static View rootview;

    public static class fragmentHome extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.layout_home, container, false);
            return rootView;
        }
    }
    public static class fragmentScreenshots extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.layout_screenshots, container, false);
            return rootView;
        }
    }
    public static class fragmentInstructions extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
             rootview = inflater.inflate(R.layout.layout_instructions, container, false);

            TextView txtMod4 = rootview.findViewById(R.id.instructionsTxtMod4);
            TextView txtMap2 = rootview.findViewById(R.id.instructionsTxtMap2);
            TextView txtAddon4 = rootview.findViewById(R.id.instructionsTxtAddon4);

            String strMod4 = txtMod4.getText().toString();
            String strMap2 = txtMap2.getText().toString();
            String strAddon4 = txtAddon4.getText().toString();

            // Each of the three texts may hold the placeholder {unzip_folder}, which is replaced
            // with the full unpack path, for example ".../Download/P/A" for packs_name P and
            // app_name A.
            strMod4 = strMod4.replace("{unzip_folder}", constants.unzip_path.toString());
            strMap2 = strMap2.replace("{unzip_folder}", constants.unzip_path.toString());
            strAddon4 = strAddon4.replace("{unzip_folder}", constants.unzip_path.toString());

            txtMod4.setText(strMod4);
            txtMap2.setText(strMap2);
            txtAddon4.setText(strAddon4);

            // The type becomes "addon" when the unpack folder holds a .mcpack, .mcworld or
            // .mcaddon file. Otherwise it falls back to the app_type string resource, including
            // when the folder does not exist.
            String check_app_type = "";
            if (constants.unzip_path.exists()){
                File addon_files[] = constants.unzip_path.listFiles();
                for( File files : addon_files ) {
                    Log.v(LOG_TAG, "fragmentInstructions appType: " + files.toString() );
                    if (files.toString().contains(".mcpack") || files.toString().contains(".mcworld") || files.toString().contains(".mcaddon")){
                        check_app_type = "addon";
                    }
                }
                if (check_app_type.isEmpty()) {
                    check_app_type = getString(R.string.app_type);
                }
            } else {
                check_app_type = getString(R.string.app_type);
            }

            Log.v(LOG_TAG, "fragmentInstructions check_app_type: " + check_app_type );

            // Only the section for the resolved type is made visible; a type other than addon, map
            // or mod changes none of the three.
            LinearLayout LayoutAddon = rootview.findViewById(R.id.instructionsAppTypeAddon);
            LinearLayout LayoutMap = rootview.findViewById(R.id.instructionsAppTypeMap);
            LinearLayout LayoutMod = rootview.findViewById(R.id.instructionsAppTypeMod);

            switch (check_app_type){
                case "addon":
                    LayoutAddon.setVisibility(View.VISIBLE);
                    break;
                case "map":
                    LayoutMap.setVisibility(View.VISIBLE);
                    break;
                case "mod":
                    LayoutMod.setVisibility(View.VISIBLE);
                    break;
            }

            return rootview;
        }
    }

    public static class fragmentDescription extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.layout_description, container, false);
            return rootView;
        }
    }

    public static class fragmentInstallComplite extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            rootview = inflater.inflate(R.layout.layout_install_complite, container, false);
            // Uses the container's context, then checks the unpack folder and installed apps to
            // set which status widgets appear.
            new checkInstall(container.getContext(), getActivity()).statusInstallComplite(rootview);
            return rootview;
        }
    }
}
