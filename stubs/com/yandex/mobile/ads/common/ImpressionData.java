// Stand-in for Yandex Mobile Ads' ImpressionData: an impression's raw data.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
