/*
 * Declares asynchronous sign-in operations keyed by community: reading history, adding a sign-in
 * with location and mood, checking sign-in state, and paging group and personal sign-in lists.
 * Every method returns nothing and hands its result to the given handler.
 */
package com.cydetia.view.app.service;

import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.MPersonSign;
import com.cydetia.mobile.esn.model.feed.mood.MDateMood;
import com.cydetia.mobile.esn.model.feed.mood.MPersonMood;
import com.cydetia.mobile.esn.model.groupInfo.MSignGroup;

public interface SignInService {

    public void getSignInHistory(String tagName, String communityID, String period,
            DefaultDataCallbackHandler<Void, Void, MPageObject<MPersonMood>> handler);

    public void addSignIn(String tagName, String communityID, String lbs, String mood,
            DefaultDataCallbackHandler<Void, Void, MReturnObject> handler);

    /**
     * Reports sign-in state for a period through an MReturnData wrapper rather than a bare object.
     */
    public void checkSignOn(String tagName, String communityID, String period,
            DefaultDataCallbackHandler<Void, Void, MReturnData<MPersonSign>> handler);

    public void getGroupSignInList(String communityID, String groupID, int page,
            DefaultDataCallbackHandler<Void, Void, MPageObject<MSignGroup>> handler);

    /**
     * Takes groupID before communityID, the reverse of getGroupSignInList, so argument order
     * matters when calling both.
     */
    public void
            getPersonSignInList(String groupID, String communityID, int page, int count,
                    DefaultDataCallbackHandler<Void, Void, MPageObject<MDateMood>> handler);
}
