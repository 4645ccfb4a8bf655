/*
 * Reads an OkHttp response body as text and inflates it when the server marks it as gzip. decode
 * picks the path from the Content-Encoding header and wraps any read or close failure in an
 * AppException with code e8002.
 */
package com.cydetia.mobile.android.tools;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import okhttp3.Response;

/**
 * Gzip解压缩工具
 */
public class GZipUtil {

    /**
     * 未实现，始终返回 null
     *
     * @param response 服务器响应
     * @return String
     * @throws AppException
     */
    public static String encode(Response response) throws AppException {
        return null;
    }

    /**
     * 解压缩服务器返回Gzip格式数据
     *
     * @param response 服务器响应
     * @return String
     * @throws AppException
     */
    public static String decode(Response response) throws AppException {
        // A null response gives back null without touching any stream.
        String body = null;
        if (response != null) {
            GZIPInputStream gis = null;
            InputStream is = null;
            ByteArrayOutputStream bos = null;
            try {
                String header = response.header("Content-Encoding");
                // The test is a case-insensitive substring match, so "GZIP" and "x-gzip" both take
                // the inflating path.
                if (StringUtil.isNotBlank(header) && header.toLowerCase().indexOf("gzip") > -1) {
                    bos = new ByteArrayOutputStream(8192);
                    byte[] data = new byte[8192];
                    int bytesRead;
                    is = response.body().byteStream();
                    gis = new GZIPInputStream(is);
                    while ((bytesRead = gis.read(data)) != -1) {
                        bos.write(data, 0, bytesRead);
                    }
                    // The inflated bytes are always decoded as UTF-8, whatever charset the
                    // Content-Type names.
                    body = new String(bos.toByteArray(), "utf-8");
                } else {
                    // OkHttp's string() reads the whole uncompressed body and closes it.
                    body = response.body().string();
                }
            } catch (Exception e) {
                throw new AppException(ErrorCode.e8002, e);
            } finally {
                // A failure here is thrown from finally and replaces any exception already thrown
                // in the try block.
                try {
                    if (gis != null) {
                        gis.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                    if (bos != null) {
                        bos.close();
                    }
                } catch (Exception e) {
                    throw new AppException(ErrorCode.e8002, e);
                }
            }
        }
        return body;
    }

}
