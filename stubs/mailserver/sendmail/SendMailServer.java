/*
 * Stand-in for the office's send-mail server, which is not here: a small HTTP server on this
 * machine. It takes the forms' form-encoded POST, composes the mail to toemail from the fields that
 * came, writes it to its output and answers "1"; without toemail or fromemail it sends nothing and
 * answers "0". Not part of the app. Run: java stubs/mailserver/sendmail/SendMailServer.java [port]
 */
package sendmail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class SendMailServer {
	private final HttpServer server;
	private final PrintStream out;

	/** Listens on localhost at port, 0 for a free one, and writes each mail to out. */
	public SendMailServer(int port, PrintStream out) throws IOException {
		this.out = out;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> fields = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		String to = fields.remove("toemail");
		String from = fields.get("fromemail");
		String reply = "0";
		if (to != null && !to.isEmpty() && from != null && !from.isEmpty()) {
			StringBuilder mail = new StringBuilder();
			mail.append("To: ").append(to).append('\n');
			mail.append("From: ").append(fields.getOrDefault("fromname", "")).append(" <").append(from).append(">\n\n");
			for (Map.Entry<String, String> field : fields.entrySet()) {
				mail.append(field.getKey()).append(": ").append(field.getValue()).append('\n');
			}
			synchronized (out) {
				out.println(mail);
				out.flush();
			}
			reply = "1";
		}
		byte[] answer = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, answer.length);
		try (OutputStream responseBody = exchange.getResponseBody()) {
			responseBody.write(answer);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		SendMailServer server = new SendMailServer(port, System.out);
		System.out.println("Send-mail stand-in listening on http://localhost:" + server.getPort() + "/sendmail");
	}
}
