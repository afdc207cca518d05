// Stand-in for Prebid Mobile's AdException: the error a Prebid ad unit's listener gets (a type and a message).
package org.prebid.mobile.api.exceptions;

public class AdException extends Exception {
    public AdException(String type, String message) {
        super(type + ": " + message);
    }
}
