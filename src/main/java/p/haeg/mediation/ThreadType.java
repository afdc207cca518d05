package p.haeg.mediation;

/** Where a job of the SDK runs. */
public enum ThreadType {
    MAIN, BACKGROUND
}
