/*
 * Runs a local JDK HttpServer that stores each request's Content-Type and body, then checks what
 * UploaderImpl sends and reports. A field plus a file goes out as multipart/form-data. Fields
 * alone go out as a UTF-8 URL-encoded form. The last listener event is COMPLETED with the response
 * body on a 200, or ERROR with the reason phrase and the page text on a 500.
 */
package jp.garsaza.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class UploaderImplTest {

	/**
	 * TemporaryFolder deletes the files it created after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void uploadsFieldsAndFilesAndReportsTheServersAnswer() throws Exception {
		final List<String> received = new ArrayList<String>();
		// Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			received.add(ex.getRequestHeaders().getFirst("Content-Type") + "\n"
					+ new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// Only "/upload" gets a 200 "stored" answer. Any other path, such as "/full", gets a
			// 500 with an HTML page.
			boolean ok = ex.getRequestURI().getPath().equals("/upload");
			byte[] answer = (ok ? "stored" : "<html><body><h1>Disk   full</h1></body></html>").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(ok ? 200 : 500, answer.length);
			ex.getResponseBody().write(answer);
			// Closing the exchange ends the response, so the client gets its answer.
			ex.close();
		});
		server.start();
		try {
			// The real port is read back here, since port 0 was requested.
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			File file = tmp.newFile("model.xml");
			Files.write(file.toPath(), "<sbml/>".getBytes(StandardCharsets.UTF_8));
			final List<String> events = new ArrayList<String>();

			UploaderImpl uploader = new UploaderImpl(new URI(base + "/upload"));
			uploader.addListener(e -> events.add(e.getType() + ":" + e.getMessage()));
			// Because a file bean is included, this upload is expected to be multipart.
			// received.get(0) is read right after upload returns, so the test relies on upload
			// finishing the request before it returns.
			uploader.upload(new UploadBean[] { new UploadBean("title", "p53 & mdm2"), new UploadFileBean("file", file) });
			String request = received.get(0);
			assertTrue(request, request.startsWith("multipart/form-data"));
			assertTrue(request, request.contains("name=\"title\"") && request.contains("p53 & mdm2"));
			assertTrue(request, request.contains("filename=\"model.xml\"") && request.contains("<sbml/>"));
			// Only the last event is checked, so any earlier progress events do not matter.
			assertEquals("COMPLETED:stored", events.get(events.size() - 1));

			// fields only: a URL-encoded form; a server error comes back as an ERROR event
			events.clear();
			uploader = new UploaderImpl(new URI(base + "/full"));
			uploader.addListener(e -> events.add(e.getType() + ":" + e.getMessage()));
			uploader.upload(new UploadBean("title", "p53 & mdm2"));
			// Form encoding turns each space into "+" and "&" into "%26", so "p53 & mdm2" becomes
			// "p53+%26+mdm2".
			assertEquals("application/x-www-form-urlencoded; charset=UTF-8\ntitle=p53+%26+mdm2", received.get(1));
			// The expected message is the 500 reason phrase followed by the page text, with the
			// tags dropped and the three spaces cut to one, leaving a trailing space.
			assertEquals("ERROR:Internal Server Error (Disk full )", events.get(events.size() - 1));
		} finally {
			// Stops at once, with no delay; it sits in finally so the port is freed even when an
			// assertion fails.
			server.stop(0);
		}
	}
}
