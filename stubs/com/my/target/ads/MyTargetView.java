// Stand-in for myTarget's banner view (the type the ad-quality SDK looks for inside a mediated banner).
package com.my.target.ads;

public class MyTargetView {
}
