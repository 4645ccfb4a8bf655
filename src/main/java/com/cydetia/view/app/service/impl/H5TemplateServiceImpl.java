/*
 * Implements the H5 template operations by running each provider call on a background MAsyncTask
 * and delivering the String result to the caller's handler. One provider, obtained from
 * ProviderFactory at construction, is shared by all three operations, and each public method
 * returns as soon as its task is started.
 */
package com.cydetia.view.app.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.view.app.provider.H5TemplateProvider;
import com.cydetia.view.app.service.H5TemplateService;
import com.cydetia.view.main.provider.ProviderFactory;

import java.util.Map;

public class H5TemplateServiceImpl extends BaseService implements H5TemplateService {

    /**
     * Set once in the constructor and reused by every task, so it is read from background threads.
     */
    private H5TemplateProvider h5TemplateProvider;

    public H5TemplateServiceImpl(Context mContext) {
        super(mContext);
        this.h5TemplateProvider = ProviderFactory.getH5TemplateProvider(mContext);
    }

    @Override
    public void getH5TemplateInfo(DataCallbackHandler<Void, Void, String> aHandler) {
        new MAsyncTask<Void, Void, String>(aHandler) {
            @Override
            protected String doBackground(Void... params) {
                return h5TemplateProvider.getH5TemplateInfo();
            }
        }.execute();
    }

    @Override
    public void saveTemplate(final String h5TemplateName, final String downloadUrl,
            DataCallbackHandler<Void, Void, String> aHandler) {
        new MAsyncTask<Void, Void, String>(aHandler) {
            @Override
            protected String doBackground(Void... params) {
                // Slashes in the template name become underscores before saving, so "news/list" is
                // stored as "news_list"; a null name throws NullPointerException inside the task.
                return h5TemplateProvider.saveH5Template(h5TemplateName.replace("/", "_"), downloadUrl);
            }
        }.execute();
    }

    @Override
    public void ajaxProxy(final String url, final String methodType, final Map paraMap, DataCallbackHandler<Void, Void, String> aHandler) {
        new MAsyncTask<Void, Void, String>(aHandler) {
            @Override
            protected String doBackground(Void... params) {
                return h5TemplateProvider.ajaxProxy(url, methodType, paraMap);
            }
        }.execute();
    }

}
