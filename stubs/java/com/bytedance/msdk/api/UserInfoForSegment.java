/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk.api): no ad network here. The user id
 * changes nothing here.
 */
package com.bytedance.msdk.api;

public class UserInfoForSegment {
    public void setUserId(String userId) {
    }
}
