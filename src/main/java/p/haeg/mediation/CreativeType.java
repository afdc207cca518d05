package p.haeg.mediation;

/** What an ad's creative is, as far as a handler can tell. */
public enum CreativeType {
    UNKNOWN, NORMAL, HTML, VIDEO
}
