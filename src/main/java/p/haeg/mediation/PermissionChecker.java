/*
 * Singleton enum that reports, through ContextCompat, whether the app holds the INTERNET
 * permission.
 */
package p.haeg.mediation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public enum PermissionChecker {
    INSTANCE;

    public PermissionStatus checkInternetPermission(@NonNull Context context) {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return PermissionStatus.HAVE_ALL_PERMISSIONS;
        } else {
            return PermissionStatus.MISSING_INTERNET_PERMISSION;
        }
    }

    /**
     * Delegates to the internet check alone, so HAVE_ALL_PERMISSIONS means only that INTERNET is
     * granted.
     */
    public PermissionStatus getPermissionStatus(@NonNull Context context) {
        return checkInternetPermission(context);
    }
}
