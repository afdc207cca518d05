package com.mibefen.sdk.engine;

/** Why the SDK blocked an ad. */
public enum AdBlockReason {
    APP_EXPERIENCE_FORCE_CLOSE_AD,
    /** The ad's data holds a value that one of the block list's rules names. */
    BLOCK_LIST_RULE
    ;

    /** The reason's number, as the abnormal-ads rows keep their block reasons (its position). */
    public int getId() {
        return ordinal();
    }
}
