/*
 * Sends HTTP requests through the shared OkHttp client and returns the body as text or writes it
 * to a file. requestGet and requestPost build a request and pass it to execute, which asks for
 * gzip and decodes through GZipUtil. call runs the request synchronously on the caller's thread,
 * so callers must stay off the main thread, as MAsyncTask does. Connection failures and non-2xx
 * answers carry e8001; failures while saving a download carry e8002.
 */
package com.cydetia.mobile.android.framework.provider;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.httpClient.HttpClientFactory;
import com.cydetia.mobile.android.framework.provider.listener.IDownloadListener;
import com.cydetia.mobile.android.tools.GZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the HTTP providers: GET puts the parameters into the query string, POST sends them as
 * a form (a value that is not a String goes as JSON). Any failure becomes an AppException.
 */
public class BaseHttpProvider {
	protected Context mContext;

	public BaseHttpProvider(Context context) {
		this.mContext = context;
	}

	protected String requestGet(String url) throws AppException {
		return requestGet(url, null);
	}

	public String requestGet(String url, Map<String, ?> params) throws AppException {
		HttpUrl httpUrl = parse(url);
		HttpUrl.Builder builder = httpUrl.newBuilder();
		if (params != null) {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				// A null value drops its parameter entirely rather than sending an empty one.
				if (entry.getValue() != null) {
					builder.addQueryParameter(entry.getKey(), toText(entry.getValue()));
				}
			}
		}
		return execute(new Request.Builder().url(builder.build()).get());
	}

	public String requestPost(String url, Map<String, ?> params) throws AppException {
		FormBody.Builder form = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				if (entry.getValue() != null) {
					form.add(entry.getKey(), toText(entry.getValue()));
				}
			}
		}
		return execute(new Request.Builder().url(parse(url)).post(form.build()));
	}

	/**
	 * Downloads url into dirPath/fileName, telling the listener of its start, progress and end.
	 */
	public File requestFile(String url, String dirPath, String fileName, IDownloadListener listener) throws AppException {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
		Response response = call(new Request.Builder().url(parse(url)).get());
		try {
			if (listener != null) {
				listener.downloadStart();
			}
			// contentLength is -1 when the server sends no length, so listeners may see a total of
			// -1.
			int total = (int) response.body().contentLength();
			InputStream in = response.body().byteStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int current = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					current += n;
					if (listener != null) {
						listener.downloadProgress(current, total);
					}
				}
			} finally {
				out.close();
				response.close();
			}
		} catch (Exception e) {
			file.delete();
			throw new AppException(ErrorCode.e8002, e);
		}
		if (listener != null) {
			listener.downloadEnd();
		}
		return file;
	}

	private static String toText(Object value) {
		return value instanceof String ? (String) value : JSONUtil.toJSON(value);
	}

	private static HttpUrl parse(String url) {
		HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
		if (httpUrl == null) {
			throw new AppException(ErrorCode.e8001, "bad url " + url);
		}
		return httpUrl;
	}

	private String execute(Request.Builder request) {
		// Because the header is set here, OkHttp leaves a gzip body compressed, and
		// GZipUtil.decode must unpack it.
		Response response = call(request.header("Accept-Encoding", "gzip"));
		try {
			return GZipUtil.decode(response);
		} finally {
			response.close();
		}
	}

	/** Runs the request; an I/O failure or a status other than 2xx is an AppException. */
	private Response call(Request.Builder request) {
		Request built = request.build();
		Response response;
		try {
			// The client blocks until the answer's headers arrive, and any exception from
			// connecting or sending becomes e8001.
			response = HttpClientFactory.getInstance(mContext, built.url().toString()).newCall(built).execute();
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8001, e);
		}
		if (!response.isSuccessful()) {
			// The response is closed before throwing to release its connection; its code and URL
			// stay readable afterward.
			response.close();
			throw new AppException(ErrorCode.e8001, "HTTP " + response.code() + " " + built.url());
		}
		return response;
	}
}
