/*
 * Stand-in for EasyPermissions 1.x (pub.devrel:easypermissions; only the AndroidX-based 3.x is
 * served): the translucent activity that shows the AppSettingsDialog. "Settings" opens the app's
 * details screen in the system settings; either answer closes this activity.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

public class AppSettingsDialogHolderActivity extends Activity implements DialogInterface.OnClickListener {
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra(AppSettingsDialog.EXTRA_TITLE))
                .setMessage(getIntent().getStringExtra(AppSettingsDialog.EXTRA_RATIONALE))
                .setCancelable(false)
                .setPositiveButton("Settings", this)
                .setNegativeButton(android.R.string.cancel, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null)));
        }
        // Answers at once, even after Settings; the library answers only once the settings screen
        // returns.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
