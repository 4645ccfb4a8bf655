/*
 * Read-only view over a list of participants that keeps the given list reference and does not copy
 * it. A null list counts as empty. Out-of-range indexes return null: with size 3, both index 3 and
 * index -1 give null.
 */
package com.fenratia.zhumu;

import java.util.ArrayList;

public class ZHUMUInMeetingUserListImpl implements ZHUMUInMeetingUserList{
    ArrayList<ZHUMUInMeetingUserInfo> mUserInfoList = new ArrayList<>();

    public ZHUMUInMeetingUserListImpl(ArrayList<ZHUMUInMeetingUserInfo> userInfoList) {
        mUserInfoList = userInfoList;
    }

    @Override
    public int getUserCount() {
        return mUserInfoList == null ? 0 : mUserInfoList.size();
    }

    @Override
    public ZHUMUInMeetingUserInfo getUserInfoByIndex(int index) {
        return (mUserInfoList == null || index < 0 || (index > mUserInfoList.size() - 1)) ? null : mUserInfoList.get(index);
    }
}
