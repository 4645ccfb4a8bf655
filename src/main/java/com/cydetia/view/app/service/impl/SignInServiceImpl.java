/*
 * Implements the sign-in operations by wrapping each SignInProvider call in an MAsyncTask whose
 * result goes to the caller's DefaultDataCallbackHandler. No provider is stored: every task asks
 * ProviderFactory for one on the background thread, using the mContext inherited from BaseService.
 * Arguments are captured as finals and passed through unchanged, so each public method returns at
 * once and does not block the caller.
 */
package com.cydetia.view.app.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.MPersonSign;
import com.cydetia.mobile.esn.model.feed.mood.MDateMood;
import com.cydetia.mobile.esn.model.feed.mood.MPersonMood;
import com.cydetia.mobile.esn.model.groupInfo.MSignGroup;
import com.cydetia.view.app.provider.SignInProvider;
import com.cydetia.view.app.service.SignInService;
import com.cydetia.view.main.provider.ProviderFactory;

public class SignInServiceImpl extends BaseService implements SignInService {

    /**
     * Only hands the context to BaseService; providers are looked up later, once per call.
     */
    public SignInServiceImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void getSignInHistory(final String tagName, final String communityID, final String period,
            DefaultDataCallbackHandler<Void, Void, MPageObject<MPersonMood>> handler) {
        new MAsyncTask<Void, Void, MPageObject<MPersonMood>>(handler) {
            @Override
            protected MPageObject<MPersonMood> doBackground(Void... params) {
                // The provider is fetched inside doBackground, so the factory lookup also runs off
                // the calling thread and each call uses whatever instance the factory returns.
                SignInProvider signInProvider = ProviderFactory.getSignInProvider(mContext);
                return signInProvider.getSignInHistory(tagName, communityID, period);
            }
        }.execute();
    }

    @Override
    public void addSignIn(final String tagName, final String communityID, final String lbs, final String mood,
            DefaultDataCallbackHandler<Void, Void, MReturnObject> handler) {
        new MAsyncTask<Void, Void, MReturnObject>(handler) {
            @Override
            protected MReturnObject doBackground(Void... params) {
                SignInProvider signInProvider = ProviderFactory.getSignInProvider(mContext);
                // lbs and mood pass through as given; nothing is formatted or validated here, so
                // the provider receives exactly the caller's strings.
                return signInProvider.addSignIn(tagName, communityID, lbs, mood);
            }
        }.execute();
    }

    @Override
    public void checkSignOn(final String tagName, final String communityID, final String period,
            DefaultDataCallbackHandler<Void, Void, MReturnData<MPersonSign>> handler) {
        new MAsyncTask<Void, Void, MReturnData<MPersonSign>>(handler) {
            @Override
            protected MReturnData<MPersonSign> doBackground(Void... params) {
                SignInProvider signInProvider = ProviderFactory.getSignInProvider(mContext);
                // The interface names this checkSignOn, but it delegates to the provider's
                // checkSignIn with the same three arguments in the same order.
                return signInProvider.checkSignIn(tagName, communityID, period);
            }
        }.execute();
    }

    @Override
    public void getGroupSignInList(final String communityID, final String groupID, final int page,
            DefaultDataCallbackHandler<Void, Void, MPageObject<MSignGroup>> handler) {
        new MAsyncTask<Void, Void, MPageObject<MSignGroup>>(handler) {
            @Override
            protected MPageObject<MSignGroup> doBackground(Void... params) {
                SignInProvider signInProvider = ProviderFactory.getSignInProvider(mContext);
                // Arguments keep the interface order, communityID then groupID, followed by the
                // page number.
                return signInProvider.getGroupSignInList(communityID, groupID, page);
            }
        }.execute();
    }

    @Override
    public void getPersonSignInList(final String groupID, final String communityID, final int page, final int count,
            DefaultDataCallbackHandler<Void, Void, MPageObject<MDateMood>> handler) {
        new MAsyncTask<Void, Void, MPageObject<MDateMood>>(handler) {
            @Override
            protected MPageObject<MDateMood> doBackground(Void... params) {
                SignInProvider signInProvider = ProviderFactory.getSignInProvider(mContext);
                // Here groupID precedes communityID, matching both the interface and the provider
                // call, and page and count pass through unchanged.
                return signInProvider.getPersonSignInList(groupID, communityID, page, count);
            }
        }.execute();
    }

}
