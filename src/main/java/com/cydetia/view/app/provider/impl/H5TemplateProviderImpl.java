/*
 * Talks to the server through the inherited HTTP helpers and keeps H5 template files in a folder
 * per person. saveH5Template keeps two files per template name: a downloaded copy with suffix _0
 * and a working copy made from it with suffix _1. It records each absolute path in DJCacheUtil
 * under the matching key, so a later call can reuse the download instead of fetching it again.
 */
package com.cydetia.view.app.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.android.framework.provider.listener.IDownloadListener;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.view.app.provider.H5TemplateProvider;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.DJFileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class H5TemplateProviderImpl extends BaseHttpProvider implements H5TemplateProvider {
    public H5TemplateProviderImpl(Context mContext) {
        super(mContext);
    }

    /**
     * Sends the current community ID under the key companyID and returns the string that
     * requestGet yields.
     */
    @Override
    public String getH5TemplateInfo() throws AppException {
        Map<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("companyID", DJCacheUtil.readCommunityID());
        String url = Configuration.getH5TemplateUrl(mContext);
        return super.requestGet(url, paraMap);
    }

    /**
     * Both return paths give an empty string, so the useful result is the files and cache keys
     * left behind.
     */
    @Override
    public String saveH5Template(final String h5TemplateName, String url) throws AppException {
        final File templateDir = new File(DJFileUtil.getTemplateFolder() + "/" + DJCacheUtil.readPersonID());
        if (!templateDir.exists()) {
            templateDir.mkdirs();
        }
        // If an earlier download is still on disk and no working copy exists yet, only the copy is
        // made and no request is sent. If the working copy already exists or the copy fails, the
        // code falls through and downloads again.
        String path = DJCacheUtil.read(h5TemplateName + "_0");
        if (StringUtil.isNotEmpty(path)) {
            File downloadedFile = new File(path);
            if (downloadedFile != null && downloadedFile.exists()) {
                final File copiedFile = new File(templateDir, h5TemplateName + "_1.html");
                if (copiedFile == null || !copiedFile.exists()) {
                    boolean copied = FileUtil.copyFile(downloadedFile, copiedFile);
                    if (copied) {
                        DJCacheUtil.keep(h5TemplateName + "_1", copiedFile.getAbsolutePath());
                        return "";
                    }
                }
            }
        }

        final String fileName = h5TemplateName + "_0.html";
        final File downloadedFile = new File(templateDir, fileName);
        // The path is cached and the working copy made only inside downloadEnd, so nothing is
        // recorded unless the listener reports the end.
        super.requestFile(url, downloadedFile.getParent(), fileName, new IDownloadListener() {
            public void downloadStart() {
            }

            public void downloadProgress(int current, int total) {
            }

            public void downloadEnd() {
                DJCacheUtil.keep(h5TemplateName + "_0", downloadedFile.getAbsolutePath());
                final File copiedFile = new File(templateDir, h5TemplateName + "_1.html");
                boolean copied = FileUtil.copyFile(downloadedFile, copiedFile);
                if (copied) {
                    DJCacheUtil.keep(h5TemplateName + "_1", copiedFile.getAbsolutePath());
                }
            }
        });
        return "";
    }

    /**
     * An empty URL returns an empty string without sending a request. The method name is matched
     * case-insensitively: an empty type defaults to GET, and any value other than post, such as
     * put, is also sent as GET.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public String ajaxProxy(String url, String type, Map paraMap) throws AppException {
        if (StringUtil.isEmpty(url)) {
            return "";
        }
        if (StringUtil.isEmpty(type))
            type = "get";
        if (type.equalsIgnoreCase("post")) {
            return super.requestPost(url, paraMap);
        } else {
            return super.requestGet(url, paraMap);
        }
    }

}
