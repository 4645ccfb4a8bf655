package com.cydetia.view.app.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.MPersonSign;
import com.cydetia.mobile.esn.model.feed.mood.MDateMood;
import com.cydetia.mobile.esn.model.feed.mood.MPersonMood;
import com.cydetia.mobile.esn.model.groupInfo.MSignGroup;

public interface SignInProvider {
    MReturnObject addSignIn(String communityID, String groupID, String LBS, String mood) throws AppException;

    MReturnData<MPersonSign> checkSignIn(String tagName, String communityID, String userID) throws AppException;

    MPageObject<MPersonMood> getSignInHistory(String tagName, String communityID, String userID) throws AppException;

    MPageObject<MSignGroup> getGroupSignInList(String communityID, String groupName, int page);

    MPageObject<MDateMood> getPersonSignInList(String tagName, String communityID, int page, int pageSize);
}
