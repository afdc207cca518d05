// Stand-in for Amazon Publisher Services' bid response (the type the ad-quality SDK looks for in a bid).
package com.amazon.device.ads;

public class DTBAdResponse {
}
