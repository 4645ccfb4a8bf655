/*
 * Contract for fetching H5 template info, keeping a template file locally, and relaying GET or
 * POST requests.
 */
package com.cydetia.view.app.provider;

import com.cydetia.android.base.exception.AppException;

import java.util.Map;

public interface H5TemplateProvider {

    String getH5TemplateInfo() throws AppException;

    String saveH5Template(String h5TemplateName, String url) throws AppException;

    String ajaxProxy(String url, String type, Map paraMap) throws AppException;
}
