/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk.api): no ad network here.
 */
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}
