/*
 * Static factory that hands out provider interfaces, so services depend on the interface and the
 * choice of HTTP or database implementation is made here in one place. Every call creates a new
 * instance bound to the given context; nothing is cached, so two callers never hold the same
 * provider object.
 */
package com.cydetia.view.main.provider;

import android.content.Context;

import com.cydetia.view.app.provider.H5TemplateProvider;
import com.cydetia.view.app.provider.SignInProvider;
import com.cydetia.view.app.provider.TopicProvider;
import com.cydetia.view.app.provider.TopicReceiveProvider;
import com.cydetia.view.app.provider.impl.H5TemplateProviderImpl;
import com.cydetia.view.app.provider.impl.SignInProviderImpl;
import com.cydetia.view.app.provider.impl.TopicProviderHttpImpl;
import com.cydetia.view.app.provider.impl.TopicReceiveProviderDBImpl;
import com.cydetia.view.contact.provider.PersonProvider;
import com.cydetia.view.contact.provider.impl.PersonProviderHttpImpl;
import com.cydetia.view.feed.provider.CommentProvider;
import com.cydetia.view.feed.provider.RecentContactProvider;
import com.cydetia.view.feed.provider.impl.CommentProviderHttpImpl;
import com.cydetia.view.feed.provider.impl.RecentContactProviderDBImpl;

/**
 * Creates the providers the services use.
 */
public class ProviderFactory {

	public static H5TemplateProvider getH5TemplateProvider(Context context) {
		return new H5TemplateProviderImpl(context);
	}

	public static SignInProvider getSignInProvider(Context context) {
		return new SignInProviderImpl(context);
	}

	public static TopicProvider getTopicProvider(Context context) {
		return new TopicProviderHttpImpl(context);
	}

	/**
	 * Http in the name marks the network-backed CommentProvider.
	 */
	public static CommentProvider getCommentHttpProvider(Context context) {
		return new CommentProviderHttpImpl(context);
	}

	public static PersonProvider getPersonProvider(Context context) {
		return new PersonProviderHttpImpl(context);
	}

	public static TopicReceiveProvider getTopicReceiveProviderDB(Context context) {
		return new TopicReceiveProviderDBImpl(context);
	}

	/**
	 * The DB getters return database-backed implementations; RecentContactProviderDBImpl takes the
	 * signed-in person and community from DJCacheUtil on each call, not from this context.
	 */
	public static RecentContactProvider getRecentContactDBProvider(Context context) {
		return new RecentContactProviderDBImpl(context);
	}
}
