/*
 * Runs MainActivity through Start.show against a local HTTP server whose Content-Length the test
 * picks, expecting the page text for a complete body and the failure toast for a closed port or a
 * short body.
 */
package torrilor.zuowen05;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void showsThePageText() throws Exception {
		// 37 is the body's exact UTF-8 size (18 + 19 bytes), so the download completes; the
		// expected text has both newlines dropped.
		assertEquals("<p>first line</p><p>second line</p>", showServed(37, "<p>first line</p>\n<p>second line</p>\n"));
	}

	@Test
	public void toastsWhenThePageCannotBeLoaded() throws Exception {
		int port;
		// Port 0 picks a free port; closing the socket leaves nothing listening there, so the
		// connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		assertEquals("\nToast: The page could not be loaded", Start.show("http://127.0.0.1:" + port + "/"));

		// A page cut off before its announced length is a failed download, not a partial success.
		assertEquals("\nToast: The page could not be loaded", showServed(100, "<p>first line</p>\n"));
	}

	/** What the screen shows for a page served from this machine with the given Content-Length. */
	private static String showServed(long length, String page) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, length);
			exchange.getResponseBody().write(page.getBytes(StandardCharsets.UTF_8));
			exchange.close();
		});
		server.start();
		try {
			return Start.show("http://127.0.0.1:" + server.getAddress().getPort() + "/page.html");
		} finally {
			server.stop(0);
		}
	}
}
