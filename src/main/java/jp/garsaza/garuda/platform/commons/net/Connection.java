package jp.garsaza.garuda.platform.commons.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * One gadget's persistent connection: one JSON message a line, both ways.
 */
public class Connection {

	private final Socket socket_;
	private final BufferedReader reader_;
	private final PrintWriter writer_;

	public Connection(Socket socket) throws IOException {
		socket_ = socket;
		// Both directions use UTF-8, so the two ends agree whatever the platform default charset
		// is.
		reader_ = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		// Autoflush is on: each println reaches the socket at once, with no separate flush.
		writer_ = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
	}

	/**
	 * Sends one line; lines written by several threads do not mix.
	 */
	public synchronized void println(String line) {
		writer_.println(line);
	}

	/**
	 * The next line, or null when the other side has closed the connection.
	 */
	public String readLine() throws IOException {
		return reader_.readLine();
	}

	public boolean isClosed() {
		return socket_.isClosed();
	}

	public void close() {
		try {
			// Closing the socket also ends a readLine blocked on it in another thread, which then
			// throws.
			socket_.close();
		} catch (IOException e) {
		}
	}
}
