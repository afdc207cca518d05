package p.haeg.mediation;

/** The outcome of a write to the SDK's database. */
public enum DbOperationResult {
    INSERTED, UPDATED, DELETED, FAILED
}
