/*
 * Declares asynchronous H5 template operations: fetching template info, saving a template from a
 * download URL, and proxying a request, each delivering a String result to a handler.
 */
package com.cydetia.view.app.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;

import java.util.Map;

public interface H5TemplateService {

    public void getH5TemplateInfo(DataCallbackHandler<Void, Void, String> aHandler);

    public void saveTemplate(String h5TemplateName, String downloadUrl,
            DataCallbackHandler<Void, Void, String> aHandler);

    public void ajaxProxy(String url, String methodType, Map paraMap, DataCallbackHandler<Void, Void, String> aHandler);
}
