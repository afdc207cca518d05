// Stand-in for Mintegral's InterVideoOutListener: the reward video's listener, whose close the ad-quality SDK calls on a force close.
package com.mbridge.msdk.videocommon.listener;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public interface InterVideoOutListener {
    void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);
}
