// Stand-in for the app's servers: one HTTPS server on localhost answering the trading server, the
// rates stream, the social server (v1 and v2), avatar images, CRM self-registration and the brand
// config server from the state in Market and Social, seeded from seed.json beside this file.
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves every request through one loopback HTTPS handler, which normalizes the path, merges query
 * and form-body parameters into one map, and dispatches them: fixed routes handle the rates
 * stream, avatars, analytics and brand config, and every other path goes first to Market and then
 * to Social, where null from both means 404. All shared state is guarded by the Market object's
 * monitor, and tick, setBid, expireSessions, setDown and stop call notifyAll on it so that open
 * rate streams wake up and either send changes or end. A Market.Http exception becomes a JSON
 * failure with its status, and any other exception becomes a 500.
 */
public final class StubServer {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final char[] PASSWORD = "stubserver".toCharArray(); // of localhost.p12
	static final long HEARTBEAT = 5000; // the app's rates stream times out after 16 s without a byte

	private final Market m;
	private final Social social;
	private final HttpsServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool(StubServer::daemon);
	private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(StubServer::daemon);
	private volatile boolean stopped, down;
	private final List<String> analytics = new ArrayList<>();

	private StubServer(int port, long tickMillis) throws Exception {
		Market.Seed seed;
		try (InputStream in = open("seed.json")) {
			seed = GSON.fromJson(new InputStreamReader(in, UTF_8), Market.Seed.class);
		}
		m = new Market(seed, System.currentTimeMillis());
		social = new Social(m);
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = open("localhost.p12")) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.setHttpsConfigurator(new HttpsConfigurator(tls));
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
		long tick = tickMillis < 0 ? seed.tickMillis : tickMillis;
		if (tick > 0) ticker.scheduleAtFixedRate(() -> {
			try {
				tick();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}, tick, tick, TimeUnit.MILLISECONDS);
	}

	/** Starts the server on port (0: a free one); rates move every tickMillis of the seed. */
	public static StubServer start(int port) throws Exception {
		return new StubServer(port, -1);
	}

	/** Starts the server on port (0: a free one); with tickMillis 0 rates move only by tick() and setBid(). */
	public static StubServer start(int port, long tickMillis) throws Exception {
		return new StubServer(port, tickMillis);
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
		System.out.println("Stub server listening on https://localhost:" + s.port());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Moves every instrument one random step. */
	public void tick() {
		synchronized (m) {
			m.tick(System.currentTimeMillis());
			m.notifyAll();
		}
	}

	/** Sets an instrument's bid (the ask follows at its spread), filling orders and stops it crosses. */
	public void setBid(String instrument, double bid) {
		synchronized (m) {
			m.quote(m.ins.get(instrument), bid, System.currentTimeMillis());
			m.notifyAll();
		}
	}

	/** Sets the brand file version the config server answers ("Deprecated" withdraws the brand file). */
	public void setBrandVersion(String version) {
		synchronized (m) {
			m.seed.brand.version = version;
		}
	}

	/** Forgets every session, as when they time out: the app's next request with one gets 401. */
	public void expireSessions() {
		synchronized (m) {
			m.sessions.clear();
			m.notifyAll();
		}
	}

	/** While down, every connection is closed unanswered, as when the network drops. */
	public void setDown(boolean down) {
		this.down = down;
		synchronized (m) {
			m.notifyAll();
		}
	}

	/** The analytics batches received so far (JSON arrays of events and profile updates). */
	public List<String> analytics() {
		synchronized (analytics) {
			return new ArrayList<>(analytics);
		}
	}

	public void stop() {
		stopped = true;
		synchronized (m) {
			m.notifyAll();
		}
		ticker.shutdownNow();
		http.stop(0);
		pool.shutdownNow();
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "stubserver");
		t.setDaemon(true);
		return t;
	}

	/** A file beside this class: from the class path, else from stubs/server/stubserver (or -Dstubserver.dir). */
	static InputStream open(String name) throws IOException {
		InputStream in = StubServer.class.getResourceAsStream(name);
		return in != null ? in : new FileInputStream(new File(System.getProperty("stubserver.dir", "stubs/server/stubserver"), name));
	}

	private void handle(HttpExchange ex) throws IOException {
		if (down) {
			ex.close();
			return;
		}
		try {
			// paths match case-insensitively, with doubled or trailing slashes (v1 and Retrofit base URLs)
			String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").toLowerCase(Locale.ROOT);
			if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
			Map<String, String> q = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), q);
			form(new String(ex.getRequestBody().readAllBytes(), UTF_8), q);
			long now = System.currentTimeMillis();
			switch (path) {
				case "/streammarketrates.axd" -> stream(ex, q);
				case "/avatars/getavatar" -> send(ex, 200, "image/png", png(q.getOrDefault("imageQuery", "")));
				case "/mixpanel/track", "/mixpanel/engage" -> {
					// analytics: a base64 JSON array of events or profile updates; "1" acknowledges it
					String data = new String(Base64.getMimeDecoder().decode(q.getOrDefault("data", "")), UTF_8);
					synchronized (analytics) {
						analytics.add(data);
					}
					send(ex, 200, "text/plain", "1".getBytes(UTF_8));
				}
				case "/mixpanel/decide" -> send(ex, 200, "application/json", "{\"notifications\":[],\"surveys\":[]}".getBytes(UTF_8));
				case "/api/getversion", "/api/getconfig" -> {
					String xml;
					synchronized (m) {
						xml = m.brand(path.endsWith("version"), q.get("configName"), "https://localhost:" + port());
					}
					send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(UTF_8));
				}
				default -> {
					Object r;
					synchronized (m) {
						r = m.call(path, q, now);
						if (r == null) r = social.call(path, q, now);
					}
					if (r == null) throw new Market.Http(404, "Not found: " + path);
					send(ex, 200, "application/json; charset=utf-8", GSON.toJson(r).getBytes(UTF_8));
				}
			}
		} catch (Market.Http e) {
			send(ex, e.code, "application/json; charset=utf-8", GSON.toJson(Market.fail(e.getMessage())).getBytes(UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=utf-8", GSON.toJson(Market.fail(String.valueOf(e))).getBytes(UTF_8));
		}
	}

	/** The rates stream: all rates first, then the changed ones after every tick, an empty section at least every HEARTBEAT. */
	private void stream(HttpExchange ex, Map<String, String> q) throws Exception {
		Market.Sess s;
		synchronized (m) {
			s = m.session(q.get("sessionID"), System.currentTimeMillis());
		}
		if (s == null) throw new Market.Http(401, "Session expired");
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, 0);
		try (OutputStream out = ex.getResponseBody()) {
			out.write("|InitialMessageStart||InitialMessageEnd|".getBytes(UTF_8));
			long seen = -1;
			while (!stopped) {
				Object rates;
				synchronized (m) {
					if (seen >= 0 && m.seq == seen) m.wait(HEARTBEAT);
					if (stopped || down || m.sessions.get(s.id) != s || System.currentTimeMillis() - s.seen > m.seed.sessionMinutes * Market.MIN) break;
					rates = m.rates(seen);
					seen = m.seq;
				}
				out.write(("|MessageStart|" + GSON.toJson(rates) + "|MessageEnd|").getBytes(UTF_8));
				out.flush();
			}
		} catch (IOException | InterruptedException e) {
			// the app went away, or the server stops
		}
	}

	static void form(String s, Map<String, String> q) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int e = kv.indexOf('=');
			if (!kv.isEmpty()) q.put(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, UTF_8);
		} catch (IllegalArgumentException e) {
			return s; // the app sends some values unencoded
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** A 48 px avatar drawn from the name: a head and shoulders on a disc coloured by the name's hash. */
	static byte[] png(String name) throws IOException {
		int n = 48, rgb = 0xff000000 | name.hashCode() & 0x7f7f7f | 0x303030;
		BufferedImage img = new BufferedImage(n, n, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < n; y++)
			for (int x = 0; x < n; x++) {
				double dx = x - 23.5, dy = y - 23.5, hy = y - 18, sy = y - 46;
				boolean disc = dx * dx + dy * dy < 24 * 24, person = dx * dx + hy * hy < 64 || dx * dx + sy * sy < 256;
				img.setRGB(x, y, !disc ? 0 : person ? 0xffffffff : rgb);
			}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
