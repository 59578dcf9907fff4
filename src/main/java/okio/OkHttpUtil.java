/*
 * Sends blocking HTTP GET and form POST requests through one shared OkHttp client and returns the
 * response body as a string, or '-2' on any exception. Each public method builds a request with
 * the overloaded a helpers, executes it on the calling thread and reads the body one character at
 * a time. The https variants first install an SSL socket factory and hostname verifier on the
 * shared client, and these stay in effect for every later call. currentCall records the most
 * recent call so that cancelCall can abort it.
 */
package okio;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Set;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

public final class OkHttpUtil
{
	private OkHttpUtil()
	{
	}

	/**
	 * Shared by all callers, so settings applied by the https methods carry over to the plain
	 * ones.
	 */
	private static OkHttpClient client = new OkHttpClient();// okhttp实例

	/**
	 * Holds the last call started by any thread; cancelCall acts only on this one.
	 */
	private static Call currentCall;

	private static RequestBody a(HashMap hashMap, String charset)
	{
		// Adds each map entry as a form field in the given charset. Keys and values must be
		// Strings; otherwise a ClassCastException reaches the public caller, which returns '-2'.
		MyFormEncodingBuilder requestBody = new MyFormEncodingBuilder();
		requestBody.setCharSetName(charset);
		Set<String> keys = hashMap.keySet();
		for (String key : keys)
		{
			String value = (String) hashMap.get(key);
			requestBody.add(key, value);
		}
		return requestBody.build();
	}

	private static Response a(String url) throws IOException
	{
		Request request = new Request.Builder().url(url).build();
		// Each thread runs the call it made; currentCall only keeps the latest for cancelCall.
		Response response = (currentCall = client.newCall(request)).execute();

		return response;
	}

	private static Response a(String url, HashMap hashMap, String charset) throws IOException
	{
		RequestBody requestBody = a(hashMap, charset);
		Request request = new Request.Builder().url(url).post(requestBody).build();
		// Each thread runs the call it made; currentCall only keeps the latest for cancelCall.
		Response response = (currentCall = client.newCall(request)).execute();

		return response;
	}



	private static StringBuilder a(String charSet, Response response) throws IOException {
		// Decodes the body as GBK one char at a time and stops when read returns -1.
		InputStreamReader responseReader = new InputStreamReader(response.body().byteStream(), "GBK");
		StringBuilder returnStr = new StringBuilder();
		while ( true)
		{
			int read = responseReader.read();
			if (read == -1)
				break;
			returnStr.append((char) read);
		}
		return returnStr;
	}

	// 用于https
	private static void a() throws KeyManagementException, NoSuchAlgorithmException {
		// Initialised with the default key and trust managers (the nulls) and a fresh
		// SecureRandom; this runs on every https call and replaces the client's factory each time.
		SSLContext sslContext = SSLContext.getInstance("SSL");
		sslContext.init(null, null, new SecureRandom());
		X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
		client.setSslSocketFactory(sslContext.getSocketFactory());
		client.setHostnameVerifier(hostnameVerifier);
	}

	/**
	 * 取消请求
	 */
	public static void cancelCall()
	{
		// Before the first request there is nothing to cancel.
		if (currentCall == null)
			return;
		if (!currentCall.isCanceled())
		{
			currentCall.cancel();
		}
	}



	public static String okHttpGet(String url, String charset)
	{
		String returnStr;
		try
		{
			Response response = a(url);
			returnStr = a(charset,response).toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// '-2' stands for any exception, and the cause is only printed as a stack trace.
			returnStr = "-2";
		}
		return returnStr;
	}

	public static String okHttpPost(String url, HashMap hashMap, String charset)
	{
		String returnStr;
		try
		{
			Response response = a(url, hashMap, charset);
			returnStr = a(charset,response).toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			returnStr = "-2";
		}
		return returnStr;
	}

	public static String okHttpsGet(String url, String charset)
	{
		String returnStr;
		try
		{
			// SSL is set up on the shared client before sending; if that setup throws, no request
			// is made and '-2' is returned.
			a();
			Response response = a(url);
			returnStr = a(charset,response).toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			returnStr = "-2";
		}
		return returnStr;
	}

	public static String okHttpsPost(String url, HashMap hashMap, String charset)
	{
		String returnStr;
		try
		{
			a();
			Response response = a(url, hashMap, charset);
			returnStr = a(charset,response).toString();

		}
		catch (Exception e)
		{
			e.printStackTrace();
			returnStr = "-2";
		}
		return returnStr;
	}
}
