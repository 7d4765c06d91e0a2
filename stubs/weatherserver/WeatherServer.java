/*
 * Stand-in for the weather server, which is not available here. It answers
 * GET /weather?city=<id> with that city's record from the data file given at its start, as JSON
 * ({"id", "name", "type" 1-8, "current", "high", "low" in degrees F}), and 404 for a city the
 * file does not hold. Data file lines: id|name|type|current|high|low; '#' starts a comment.
 *
 * Run: java stubs/weatherserver/WeatherServer.java stubs/weatherserver/cities.txt [port]
 */
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class WeatherServer {
	private final Map<String, String> records = new HashMap<String, String>();
	private final HttpServer server;

	/** Port 0 takes any free port. */
	public WeatherServer(String dataFile, int port) throws IOException {
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|");
			records.put(f[0], "{\"id\":\"" + f[0] + "\",\"name\":\"" + f[1].replace("\"", "\\\"") + "\",\"type\":" + f[2]
					+ ",\"current\":" + f[3] + ",\"high\":" + f[4] + ",\"low\":" + f[5] + "}");
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/weather", this::answer);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String city = query != null && query.startsWith("city=")
				? URLDecoder.decode(query.substring(5), "UTF-8") : null;
		String record = records.get(city);
		byte[] body = (record != null ? record : "{\"error\":\"unknown city\"}").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(record != null ? 200 : 404, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		WeatherServer server = new WeatherServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8089);
		System.out.println("weather stand-in on http://localhost:" + server.getPort() + "/weather");
	}
}
