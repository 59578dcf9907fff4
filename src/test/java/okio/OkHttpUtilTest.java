/*
 * Starts a JDK HttpServer on a free loopback port that echoes the posted form back as GBK text.
 * OkHttpUtil.okHttpPost must return that decoded reply, and must return -2 once the server is
 * stopped and the post cannot connect.
 */
package okio;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;

/** OkHttpUtil posts a form in the given charset and reads the reply as GBK text. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {

	@Test
	public void postsAFormAndReadsTheReply() throws Exception {
		// Port 0 lets the system pick a free port, which the test reads back with
		// getAddress().getPort().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/check", new HttpHandler() {
			public void handle(HttpExchange exchange) {
				try {
					InputStream in = exchange.getRequestBody();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					for (int b; (b = in.read()) != -1;)
						body.write(b);
					// The body arrives as URL-encoded ASCII. Decoding the escapes as GBK recovers
					// the Chinese value only if the client encoded it in GBK.
					byte[] reply = ("收到 " + URLDecoder.decode(body.toString("US-ASCII"), "GBK")).getBytes("GBK");
					exchange.sendResponseHeaders(200, reply.length);
					exchange.getResponseBody().write(reply);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				exchange.close();
			}
		});
		server.start();
		try {
			HashMap<String, String> form = new HashMap<String, String>();
			form.put("name", "门禁");
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/check";
			assertEquals("收到 name=门禁", OkHttpUtil.okHttpPost(url, form, "GBK"));
			server.stop(0);
			assertEquals("-2", OkHttpUtil.okHttpPost(url, form, "GBK"));
		} finally {
			// Stopping again in finally shuts the server down even when an assertion fails before
			// the first stop.
			server.stop(0);
		}
	}
}
