/*
 * Stand-in: an HTTP proxy on this machine that answers in place of the outside web services
 * the gadgets call (their hosts are not reachable here). Each service is a class of this folder
 * named on the command line against the host it stands for; a gadget reaches it through its
 * ordinary proxy settings (host 127.0.0.1, this port).
 *
 *   java -cp ... webservices.ServiceProxy <port> <host>=<service class> ...
 */
package webservices;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ServiceProxy {

	/** One outside service: answers the requests sent to its host. */
	public interface Service {
		void answer(HttpExchange exchange) throws IOException;
	}

	public static HttpServer start(int port, Map<String, Service> services) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				String host = exchange.getRequestURI().getHost();
				if (host == null) {
					host = exchange.getRequestHeaders().getFirst("Host");
				}
				if (host != null && host.contains(":")) {
					host = host.substring(0, host.indexOf(':'));
				}
				Service service = host == null ? null : services.get(host);
				if (service == null) {
					reply(exchange, 502, "text/plain", "No stand-in for host " + host);
				} else {
					service.answer(exchange);
				}
			} catch (RuntimeException e) {
				reply(exchange, 500, "text/plain", String.valueOf(e));
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void reply(HttpExchange exchange, int code, String contentType, String body) throws IOException {
		reply(exchange, code, contentType, body.getBytes(StandardCharsets.UTF_8));
	}

	public static void reply(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The query parameters of a request, decoded. */
	public static Map<String, String> query(URI uri) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		String raw = uri.getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	public static void main(String[] args) throws Exception {
		Map<String, Service> services = new HashMap<String, Service>();
		for (int i = 1; i < args.length; i++) {
			String[] hostAndClass = args[i].split("=", 2);
			services.put(hostAndClass[0], (Service) Class.forName(hostAndClass[1]).getDeclaredConstructor().newInstance());
		}
		start(Integer.parseInt(args[0]), services);
		System.out.println("Service stand-ins on 127.0.0.1:" + args[0] + " for " + services.keySet());
	}
}
