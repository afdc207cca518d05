// Stand-in for the BidMachine SDK's entry class (version only).
package io.bidmachine;

public class BidMachine {
    public static final String VERSION = "0.0.0";
}
