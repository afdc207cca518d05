// Stand-in for myTarget's base ad class (the type the ad-quality SDK looks for inside a mediated ad).
package com.my.target.common;

public class BaseAd {
}
