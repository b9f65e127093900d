/*
 * Sends the app's HTTP requests through one shared, lazily created Apache HttpClient: form posts
 * with JSON replies, status-only posts, multipart uploads with progress, and bitmap downloads.
 * Each request method first makes a relative url absolute by prefixing the base or UGC server url,
 * and reports through its callback instead of throwing. Form posts add the login token as ltoken,
 * and multipart bodies go through ProgressMultipartEntity so callbacks see the bytes written.
 * Unused bodies are consumed so pooled connections return to the pool. Every request calls
 * getClient, which also reapplies the current user agent.
 */
package cn.telbero.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.telbero.R;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.ugc.UpFileVo;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpHelper {
	private static final Charset utf8;
	/**
	 * Rebuilt from AppNavigator when it lacks the "_u" marker; getClient copies it into the
	 * client's parameters on every call.
	 */
	private static String userAgent;
	/**
	 * Created once by getClient under the class lock and shared by all requests; its thread-safe
	 * connection manager allows concurrent use.
	 */
	private static HttpClient client;
	/**
	 * Passed to error callbacks; it stays null if reading the string resource fails during class
	 * setup.
	 */
	private static String errorMessage;

	static {
		utf8 = Charset.forName("UTF-8");
		userAgent = AppNavigator.buildUserAgent();
		try {
			errorMessage = AppNavigator.getContext().getString(
					R.string.err_unknown);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns null on any failure, including a body that is not an image, because decodeStream
	 * yields null for data it cannot decode and exceptions are swallowed. The whole entity is
	 * buffered in memory before decoding.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		String fullUrl = url;
		if (!fullUrl.startsWith("http://")) {
			fullUrl = ServerConfig.getInstance().getBaseUrl() + fullUrl;
		}
		InputStream inputStream = null;
		try {
			HttpClient client = getClient();
			// The GET uses the same pooled client and user agent as the posts.
			HttpResponse httpResponse = client.execute(new HttpGet(fullUrl));
			HttpEntity httpEntity = httpResponse.getEntity();
			BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(
					httpEntity);
			inputStream = bufferedEntity.getContent();
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (Exception e) {

		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Converts a parameter map to form pairs and adds the login token as ltoken when one exists.
	 * The token is written into the caller's own map, and a null map is replaced by a new one.
	 * Null values are dropped; for example, {id: 5, tag: null} with token "t" gives two pairs,
	 * id=5 and ltoken=t. Returns null only when there is no map and no token.
	 */
	private static final List<NameValuePair> buildParams(
			Map<String, Object> params) {
		String token = UserInfo.getLoginToken();
		if ((token != null) && (token.length() > 0)) {
			if (params == null)
				params = new HashMap<String, Object>();
			params.put("ltoken", token);
		}
		List<NameValuePair> list;
		if (params != null) {
			list = new ArrayList<NameValuePair>();
			Iterator<String> iterator = params.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				Object value = params.get(key);
				if (value != null) {
					BasicNameValuePair pair = new BasicNameValuePair(key,
							value.toString());
					list.add(pair);
				}
			}
		} else {
			list = null;
		}
		return list;
	}

	/**
	 * Only updates the stored string; the shared client picks it up on the next getClient call.
	 */
	public static void refreshUserAgent() {
		userAgent = AppNavigator.buildUserAgent();
	}

	/**
	 * With no recorded last action time (below 1), the runnable runs at once on the caller's
	 * thread. Otherwise PingThread first reports that time to the server and then runs it on a new
	 * thread.
	 */
	public static void runAfterPing(Runnable runnable) {
		if (AppNavigator.lastActionTime < 1L) {
			runnable.run();
			return;
		}
		PingThread pingThread = new PingThread(runnable);
		pingThread.start();
	}

	public static void postForm(String url,
			Map<String, Object> params,
			RequestCallback callback) {
		// A plain form post is a JSON post with no result type and request code 0.
		postJson(url, params, null, 0,
				callback);
	}

	/**
	 * Only the status code matters: 200 or 204 calls onSuccess, and any other status or an
	 * exception calls onFailure. The body is consumed before the check so the connection is freed
	 * in both cases. Unlike postJson, this sends no net header.
	 */
	public static void postSimple(String url,
			Map<String, Object> params,
			ResultCallback callback) {
		String fullUrl = url;
		if (!fullUrl.startsWith("http://")) {
			fullUrl = ServerConfig.getInstance().getBaseUrl() + fullUrl;
		}

		try {
			HttpClient httpClient = getClient();
			HttpPost post = new HttpPost(fullUrl);
			post.setHeader("Accept", "application/json");
			List<NameValuePair> formParams = buildParams(params);
			if (formParams != null && formParams.size() > 0) {
				post.setEntity(new UrlEncodedFormEntity(formParams,
						"UTF-8"));
			}
			HttpResponse response = httpClient
					.execute(post);
			int statusCode = response.getStatusLine()
					.getStatusCode();
			consume(response);
			if ((statusCode == HttpStatus.SC_OK)
					|| (statusCode == HttpStatus.SC_NO_CONTENT)) {
				if (callback != null) {
					callback.onSuccess();
				}
			} else {
				if (callback != null) {
					callback.onFailure();
				}
			}
		} catch (Exception e) {
			if (callback != null) {
				callback.onFailure();
			}
		}
	}

	/**
	 * Uploads the non-blank text fields, a required video file and an optional photo to the UGC
	 * server as one multipart post. A blank or missing video path ends with onError before
	 * anything is sent; a missing photo file is simply left out. On 200 the reply body goes to
	 * onMessage.
	 */
	public static void uploadVideoAndPhoto(String url,
			Map<String, String> params,
			String video, String photo, TextCallback callback) {

		String fullUrl = url;
		if (!fullUrl.startsWith("http://")) {
			fullUrl = ServerConfig.getInstance().getUgcUrl() + fullUrl;
		}

		try {
			HttpClient httpClient = getClient();
			HttpPost post = new HttpPost(fullUrl);
			post.setHeader("Accept", "application/json");
			ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE, utf8, callback);
			if (params != null && params.size() > 0) {
				Iterator<Entry<String, String>> iterator = params
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry = iterator.next();
					if ((entry.getValue() != null)
							&& (entry.getValue().trim().length() > 0)) {
						StringBody stringBody = new StringBody(
								entry.getValue(), utf8);
						multipartEntity.addPart(
								entry.getKey(),
								stringBody);
					}
				}
			}

			if (video == null || video.trim().length() == 0) {
				callback.onError(errorMessage);

				return;
			}
			File file = new File(video);
			if (!file.exists()) {
				callback.onError(errorMessage);

				return;
			}

			multipartEntity.addPart("video", new FileBody(file));

			if ((photo != null) && (photo.length() > 0)) {
				file = new File(photo);
				if (file.exists()) {
					multipartEntity.addPart("photo", new FileBody(file));
				}
			}

			post.setEntity(multipartEntity);
			// The total size is known before sending and is passed to onProgress2, so the running
			// counts from onProgress can be shown against it.
			long contentLength = multipartEntity.getContentLength();
			callback.onProgress2(contentLength);
			HttpResponse response = httpClient
					.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode == HttpStatus.SC_OK) {
				String responseText = EntityUtils.toString(response
						.getEntity());
				if (callback != null) {
					callback.onMessage(responseText);
				}
			} else {
				consume(response);
				if (callback != null) {
					callback.onError(errorMessage);
				}
			}
		} catch (Exception e) {
			if (callback != null) {
				callback.onError(errorMessage);
			}
		}
	}

	/**
	 * Posts form parameters and passes a 200 reply body to onRequestSuccess with the caller's type
	 * and request code, so the callback does the parsing. Errors go to onRequestError with the
	 * HTTP status, or with -1 for a connect timeout, -2 for a refused host connection and -3 for
	 * any other exception.
	 */
	public static void postJson(String url,
			Map<String, Object> params, Type type,
			int requestCode, RequestCallback callback) {
		String fullUrl = url;
		if (!fullUrl.startsWith("http://")) {
			fullUrl = ServerConfig.getInstance().getBaseUrl() + fullUrl;
		}

		try {
			HttpClient httpClient = getClient();
			HttpPost post = new HttpPost(fullUrl);
			post.setHeader("Accept", "application/json");
			// The current network type is sent in a "net" header when NetworkUtils can name it.
			String netType = NetworkUtils.getNetworkTypeName();
			if (netType != null)
				post.setHeader("net", netType);
			List<NameValuePair> formParams = buildParams(params);
			if ((formParams != null) && (formParams.size() > 0)) {
				post.setEntity(new UrlEncodedFormEntity(formParams,
						"UTF-8"));
			}
			HttpResponse response = httpClient
					.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				String responseText = EntityUtils.toString(response
						.getEntity());

				if (callback != null)
					callback.onRequestSuccess(responseText, type, requestCode);
			} else {
				consume(response);
				if (callback != null)
					callback.onRequestError(statusCode, errorMessage, requestCode);
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onRequestError(-1, errorMessage, requestCode);
			}
		} catch (HttpHostConnectException hhce) {
			hhce.printStackTrace();
			if (callback != null) {
				callback.onRequestError(-2, errorMessage, requestCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onRequestError(-3, errorMessage, requestCode);
			}
		}
	}

	/**
	 * Works like uploadVideoAndPhoto but for any number of named files. Each UpFileVo with a
	 * non-empty name and an existing file becomes one part under that name; others are skipped
	 * without error. The login token is put into the caller's params map here, because multipart
	 * bodies do not go through buildParams.
	 */
	public static void uploadFileList(String url,
			Map<String, String> params,
			List<UpFileVo> upFileList, TextCallback callback) {
		String fullUrl = url;
		if (!fullUrl.startsWith("http://")) {
			fullUrl = ServerConfig.getInstance().getUgcUrl() + fullUrl;
		}
		try {
			HttpClient httpClient = getClient();
			HttpPost post = new HttpPost(fullUrl);
			post.setHeader("Accept", "application/json");
			String token = UserInfo.getLoginToken();
			if ((token != null) && (token.length() > 0)) {
				if (params == null) {
					params = new HashMap<String, String>();
				}
				params.put("ltoken", token);
			}
			ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE, utf8, callback);

			if ((params != null) && (params.size() > 0)) {
				Iterator<Entry<String, String>> iterator = params
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<String, String> entry = iterator.next();
					if ((entry.getValue() != null)
							&& (entry.getValue().trim().length() > 0)) {
						StringBody stringBody = new StringBody(
								entry.getValue(), utf8);
						multipartEntity.addPart(
								entry.getKey(), stringBody);
					}
				}
			}

			Iterator<UpFileVo> fileIterator = upFileList.iterator();
			while (fileIterator.hasNext()) {
				UpFileVo upFileVo = fileIterator.next();
				String name = upFileVo.getName();
				if ((name != null) && (name.length() != 0)) {
					String path = upFileVo.getPath();
					if (path != null) {
						File file = new File(path);
						if (file.exists()) {
							FileBody fileBody = new FileBody(file);
							multipartEntity
									.addPart(name, fileBody);
						}
					}
				}
			}

			post.setEntity(multipartEntity);
			long contentLength = multipartEntity.getContentLength();
			callback.onProgress2(contentLength);
			HttpResponse response = httpClient
					.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				callback.onMessage(EntityUtils.toString(response
						.getEntity()));
			} else {
				consume(response);
				callback.onError(errorMessage);
			}
		} catch (Exception e) {
			callback.onError(errorMessage);
		}
	}

	/**
	 * Reads away a body that is not used, so the pooled connection is released.
	 */
	private static void consume(HttpResponse response) throws IOException {
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			entity.consumeContent();
		}
	}

	/**
	 * Builds the shared client on first use for both http and https. It uses HTTP/1.1, UTF-8
	 * content and expect-continue, allows up to 50 pooled connections in total and per route,
	 * waits 5 seconds for a pooled connection, and sets 10-second connect and read timeouts. Later
	 * calls only reapply the user agent. Synchronized so that concurrent first calls create only
	 * one client.
	 */
	public static synchronized HttpClient getClient() {
		if (client == null) {
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);
			HttpProtocolParams.setUseExpectContinue(httpParameters, true);
			// A user agent without the "_u" marker is rebuilt from AppNavigator before it is
			// applied.
			if (userAgent.indexOf("_u") == -1)
				userAgent = AppNavigator.buildUserAgent();
			HttpProtocolParams.setUserAgent(httpParameters, userAgent);
			ConnManagerParams.setMaxTotalConnections(httpParameters, 50);
			ConnPerRouteBean connPerRoute = new ConnPerRouteBean(50);

			ConnManagerParams.setMaxConnectionsPerRoute(httpParameters,
					connPerRoute);
			HttpConnectionParams.setSocketBufferSize(httpParameters, 4096);
			ConnManagerParams.setTimeout(httpParameters, 5000L);
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));

			registry.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					httpParameters, registry);
			client = new DefaultHttpClient(ccm, httpParameters);
		} else {
			if (userAgent.indexOf("_u") == -1)
				userAgent = AppNavigator.buildUserAgent();
			HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
		}
		return client;
	}

	/**
	 * Sends the non-blank text fields and each non-empty path as a part named "photo", so the
	 * server receives one field name repeated. A null or empty list calls onError without sending
	 * anything.
	 */
	public static void uploadPhotos(String url,
			Map<String, String> params,
			List<String> photoPaths, TextCallback callback) {
		String fullUrl = url;
		if (!fullUrl.startsWith("http://")) {
			fullUrl = ServerConfig.getInstance().getUgcUrl() + fullUrl;
		}
		try {
			HttpClient httpClient = getClient();
			HttpPost post = new HttpPost(fullUrl);
			post.setHeader("Accept", "application/json");
			ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE, utf8, callback);

			if ((params != null) && (params.size() > 0)) {
				Iterator<Entry<String, String>> paramIterator = params
						.entrySet().iterator();
				while (paramIterator.hasNext()) {
					Entry<String, String> entry = paramIterator.next();
					if ((entry.getValue() != null)
							&& (entry.getValue().trim().length() > 0)) {
						StringBody stringBody = new StringBody(
								entry.getValue(), utf8);
						multipartEntity.addPart(
								entry.getKey(), stringBody);
					}
				}
			}

			if (photoPaths == null || photoPaths.size() == 0) {
				callback.onError(errorMessage);

				return;
			}

			Iterator<String> pathIterator = photoPaths.iterator();
			while (true) {
				if (!pathIterator.hasNext()) {
					break;
				}
				String path = pathIterator.next();
				if (path.length() != 0) {
					multipartEntity.addPart("photo", new FileBody(
							new File(path)));
				}
			}

			post.setEntity(multipartEntity);
			long contentLength = multipartEntity.getContentLength();
			callback.onProgress2(contentLength);
			HttpResponse response = httpClient
					.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode == HttpStatus.SC_OK) {
				String responseText = EntityUtils.toString(response
						.getEntity());
				if (callback != null) {
					callback.onMessage(responseText);

				}
			} else {
				consume(response);
				if (callback != null)
					callback.onError(errorMessage);
			}
		} catch (Exception e) {
			if (callback != null) {
				callback.onError(errorMessage);
			}
		}
	}

	/**
	 * Shuts down the pooled connections; any failure while shutting down is ignored.
	 */
	public static void shutdownClient() {
		if (client != null) {
			try {
				client.getConnectionManager().shutdown();
			} catch (Exception e) {
			}
		}
	}
}
