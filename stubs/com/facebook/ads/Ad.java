// Stand-in for Meta Audience Network's Ad: the ad an AdListener's events are about.
package com.facebook.ads;

public interface Ad {
}
