/*
 * Users in the meeting, read one by one by index, with getUserCount as the bound.
 */
package com.fenratia.zhumu;

public interface ZHUMUInMeetingUserList {
    int getUserCount();

    ZHUMUInMeetingUserInfo getUserInfoByIndex(int index);
}
