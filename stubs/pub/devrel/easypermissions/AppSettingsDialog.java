/*
 * Stand-in for EasyPermissions 1.x (pub.devrel:easypermissions; only the AndroidX-based 3.x is
 * served): offers the app's system settings screen, where a permanently denied permission can
 * still be granted. show() opens AppSettingsDialogHolderActivity, which holds the dialog, so the
 * offer outlives an activity that finishes right after showing it.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Intent;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    static final String EXTRA_TITLE = "extra_app_settings_title";
    static final String EXTRA_RATIONALE = "extra_app_settings_rationale";

    private final Activity activity;
    private final String title;
    private final String rationale;

    private AppSettingsDialog(Activity activity, String title, String rationale) {
        this.activity = activity;
        this.title = title;
        this.rationale = rationale;
    }

    public void show() {
        Intent intent = new Intent(activity, AppSettingsDialogHolderActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_RATIONALE, rationale);
        activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
    }

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public AppSettingsDialog build() {
            // Fixed English texts; the library takes these defaults from its string resources.
            return new AppSettingsDialog(activity, "Permissions Required",
                    "This app may not work correctly without the requested permissions."
                            + " Open the app settings screen to modify app permissions.");
        }
    }
}
