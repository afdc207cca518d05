// Stand-in for Meta Audience Network's AdError: the error a failed ad reports to its AdListener.
package com.facebook.ads;

public class AdError {
}
