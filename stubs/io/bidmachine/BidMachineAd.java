// Stand-in for BidMachine's base ad class (the type the SDK looks for in a mediated ad).
package io.bidmachine;

public abstract class BidMachineAd {
}
