package pub.devrel.easypermissions;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

/**
 * Stand-in for EasyPermissions' AppSettingsDialog: explains why a refused permission is needed and
 * opens the app's system settings page on confirm.
 */
public class AppSettingsDialog {
    private final Fragment mHost;
    private final String mTitle;
    private final String mRationale;

    private AppSettingsDialog(Fragment host, String title, String rationale) {
        mHost = host;
        mTitle = title;
        mRationale = rationale;
    }

    public void show() {
        // Settings open through startActivity, so no result comes back; the library opens them for
        // a result and uses a default title and rationale when these are unset.
        new AlertDialog.Builder(mHost.requireContext())
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> mHost.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mHost.requireContext().getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {
        private final Fragment mHost;
        private String mTitle;
        private String mRationale;

        public Builder(Fragment host) {
            mHost = host;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mHost, mTitle, mRationale);
        }
    }
}
