/*
 * Builds an application/x-www-form-urlencoded request body: add appends URL-encoded name=value
 * pairs joined by '&', and build declares the charset in the media type and turns the text into
 * bytes with that same charset.
 */
package okio;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * OkHttp's form body builder with a settable charset: names and values are URL-encoded in that
 * charset (UTF-8 unless set).
 */
public final class MyFormEncodingBuilder {
	private final StringBuilder content = new StringBuilder();
	private String charSetName = "UTF-8";

	/**
	 * A null name is ignored. The charset applies only to pairs added after it is set, so set it
	 * before the first add.
	 */
	public void setCharSetName(String charSetName) {
		if (charSetName != null) {
			this.charSetName = charSetName;
		}
	}

	public MyFormEncodingBuilder add(String name, String value) {
		if (content.length() > 0) {
			content.append('&');
		}
		try {
			// A null value is encoded as empty, so add("a b", null) appends "a+b=".
			content.append(URLEncoder.encode(name, charSetName)).append('=')
					.append(URLEncoder.encode(value == null ? "" : value, charSetName));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
		return this;
	}

	public RequestBody build() {
		MediaType type = MediaType.parse("application/x-www-form-urlencoded; charset=" + charSetName);
		try {
			return RequestBody.create(type, content.toString().getBytes(charSetName));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
