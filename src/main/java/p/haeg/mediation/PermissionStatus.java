package p.haeg.mediation;

/** Whether the app grants what the SDK needs to reach its server. */
public enum PermissionStatus {
    HAVE_ALL_PERMISSIONS, MISSING_INTERNET_PERMISSION
}
