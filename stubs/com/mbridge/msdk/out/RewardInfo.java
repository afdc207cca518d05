// Stand-in for Mintegral's RewardInfo: the reward given when a reward video closes (the type the force close passes).
package com.mbridge.msdk.out;

public class RewardInfo {
}
