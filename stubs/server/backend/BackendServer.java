/*
 * Stand-in for the app's own back end, which can't be had here: the SOAP web service
 * ThirdpartAccess.asmx (queryObjectOut / writeObjectOut with xtlb, jkxlh, jkid and QueryXmlDoc /
 * WriteXmlDoc) plus plain HTTP for weather (weather.aspx), images, uploads (UpLoadFiles.aspx), the
 * app download and the scenic-spot API (GetSceneryList). It answers from its data file (data.txt
 * beside it) and from the request; what the app writes (passwords, profiles, feedback, reports,
 * comments, sign-ins, SMS codes, uploads) is kept in memory for the run.
 *
 * Start: java stubs/server/backend/BackendServer.java [port]   (127.0.0.1, default port 8088,
 * data file stubs/server/backend/data.txt relative to the working directory). Tests call start(0).
 *
 * SOAP answer: <method>Result = URL-encoded <root><head><code>1|0</code><message/></head><body>
 * <item/>*</body></root>; '%' and '+' are escaped once more first, since the app decodes twice.
 * Radius: the <radius> of 01A01/01A02/01A03/01A07 is in kilometres (callers send 5 or 2000); with
 * no radius (or one <= 0) every matching point is returned, nearest first. The scenic API's radius is in metres.
 * jkids the app's code does not name (chosen in the same families): 01A02 road messages, 01A07
 * highway list with conditions, A0A02 marquee announcements, A0A03 update check.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A loopback HTTP server that answers the app's SOAP calls and its plain HTTP requests from a
 * sectioned data file plus state held in memory. The constructor loads the file into row maps and
 * starts the server; handle routes each request by path to soap, weather, upload, scenery or get.
 * For SOAP, soap pulls out the method, jkid, jkxlh and the inner query document, answer dispatches
 * on jkid to a handler that builds an Ans, and the Ans XML is URL-encoded into the method's Result
 * element. Location queries share nearest, which measures great-circle metres and sorts nearest
 * first. Mutable state is touched inside the synchronized soap and upload methods, and get reads
 * uploads under the same lock.
 */
public class BackendServer {

	/**
	 * Resolved against the working directory, not against this source file.
	 */
	static final String DATA_FILE = "stubs/server/backend/data.txt";
	/**
	 * Every "now" in this class uses this zone: ago, today, weather report times, upload stamps
	 * and the weekday used for plate restrictions.
	 */
	static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/**
	 * Matches one flat element whose closing tag repeats the opening name, so "<x >120.5</x>"
	 * gives x and 120.5. Whitespace is allowed before '>'. The non-greedy body means nested
	 * elements of the same name are not handled.
	 */
	static final Pattern TAG = Pattern.compile("<([A-Za-z_][\\w.-]*)\\s*>(.*?)</\\1\\s*>", Pattern.DOTALL);
	/**
	 * Finds the first element after a Body tag of any prefix. Group 1 is the method's local name
	 * and group 2 its attribute text, where soap looks for the namespace.
	 */
	static final Pattern BODY = Pattern.compile("<(?:[\\w.-]+:)?Body[^>]*>\\s*<(?:[\\w.-]+:)?([\\w.-]+)([^>]*)>", Pattern.DOTALL);

	private final HttpServer http;
	/**
	 * A cached pool lets requests run on separate threads, which is why the SOAP and upload paths
	 * are synchronized.
	 */
	private final ExecutorService pool = Executors.newCachedThreadPool();
	/**
	 * Section name to rows in file order; each row maps a column name to its trimmed text. Other
	 * maps hold the same row objects, so a change made through one is visible through all.
	 */
	private final Map<String, List<Map<String, String>>> data = new LinkedHashMap<>();
	/**
	 * Toll, point and event rows by id. The three sections share one id space, and a later
	 * duplicate replaces an earlier one.
	 */
	private final Map<String, Map<String, String>> byId = new HashMap<>();
	/**
	 * Rows of the user section keyed by their user column. Password, profile, exp and vantages
	 * changes are made on these maps in place.
	 */
	private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
	private final List<Map<String, String>> reports = new ArrayList<>();
	private final List<Map<String, String>> replies = new ArrayList<>();
	private final List<Map<String, String>> feedback = new ArrayList<>();
	private final Map<String, String> devices = new HashMap<>(); // deviceid -> jkxlh
	private final Map<String, String> deviceOf = new HashMap<>(); // jkxlh -> deviceid
	private final Map<String, String> logins = new HashMap<>(); // jkxlh -> user last logged in
	private final Map<String, double[]> lastPos = new HashMap<>(); // jkxlh -> x, y (01A01 heading)
	private final Map<String, String[]> smsCodes = new HashMap<>(); // user -> code, sent millis
	private final Map<String, String> signedOn = new HashMap<>(); // user -> day of the last sign-in
	private final Map<String, byte[]> files = new HashMap<>(); // uploads by stored name
	private final Random random = new Random();
	/**
	 * Counter for generated upload names. Only its last three digits appear in a name.
	 */
	private int uploads;

	/**
	 * Binds and starts before returning. Port 0 lets the system choose a free port, which
	 * getBaseUrl then reports.
	 */
	public static BackendServer start(int port) throws IOException {
		return new BackendServer(port, Paths.get(DATA_FILE));
	}

	public static void main(String[] args) throws IOException {
		// A non-numeric argument throws NumberFormatException before anything is bound.
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
		System.out.println("后台替身已启动: " + s.getBaseUrl() + "  (数据 " + DATA_FILE + ")");
	}

	private BackendServer(int port, Path dataFile) throws IOException {
		// Loading comes first, so a missing or malformed data file throws before the port is
		// taken.
		load(dataFile);
		// Bound to loopback only. Backlog 0 asks for the system default.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// A single root context sends every path to handle.
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/**
	 * Uses the port actually bound, so start(0) reports the chosen one.
	 */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/**
	 * Stops without waiting for open exchanges, then interrupts the worker threads.
	 */
	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	// ---- data file ----

	private void load(Path path) throws IOException {
		// File format: "[section] col|col|..." starts a section, and each following line is a row
		// of that section. The first non-comment line must be such a header, since rows are added
		// to the current section.
		List<Map<String, String>> rows = null;
		String[] cols = null;
		for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
			line = line.strip();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[")) {
				int e = line.indexOf(']');
				cols = line.substring(e + 1).trim().split("\\|");
				rows = new ArrayList<>();
				data.put(line.substring(1, e), rows);
				continue;
			}
			// The -1 limit keeps trailing empty fields. Missing values become "" and extra values
			// are ignored; with columns a|b|c the line "1||" gives a=1, b="", c="".
			String[] v = line.split("\\|", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < cols.length; i++) {
				row.put(cols[i], i < v.length ? v[i].trim() : "");
			}
			rows.add(row);
		}
		// Toll rows get type 3 here, so ofType("3") and the toll branch of detail recognise them.
		for (Map<String, String> t : rows("toll")) {
			t.put("type", "3");
		}
		// Event times are set relative to load time from their "ago" minutes, so the data always
		// looks recent.
		for (Map<String, String> e : rows("event")) {
			e.put("sta", "1");
			e.put("tel", "");
			// An "ago" of 45 gives a dt 45 minutes before the server started.
			e.put("dt", ago(e.get("ago")));
		}
		// Loaded in this order, so an event whose id equals a toll or point id wins in byId.
		for (String s : new String[] {"toll", "point", "event"}) {
			for (Map<String, String> r : rows(s)) {
				byId.put(r.get("id"), r);
			}
		}
		for (Map<String, String> u : rows("user")) {
			users.put(u.get("user"), u);
		}
		// Runs after all sections are read, because placeReport needs the toll, event and point
		// rows.
		for (Map<String, String> r : rows("report")) {
			r.put("rtime", ago(r.get("ago")));
			// A handled report (flag 1) gets a dtime 30 minutes after its rtime: ago 120 gives an
			// rtime 120 minutes back and a dtime 90 minutes back.
			r.put("dtime", "1".equals(r.get("flag")) ? ago(String.valueOf(num(r.get("ago")) - 30)) : "");
			r.put("deviceid", "");
			r.put("username", nickOf(r.get("usercode")));
			placeReport(r);
			reports.add(r);
		}
		for (Map<String, String> r : rows("reply")) {
			r.put("rpytime", ago(r.get("ago")));
			replies.add(r);
		}
	}

	private List<Map<String, String>> rows(String section) {
		// A missing section yields a fresh empty list that is not stored, so adding to it changes
		// nothing.
		return data.getOrDefault(section, new ArrayList<>());
	}

	/**
	 * Reads the key/value rows of the app section. An unknown key gives "".
	 */
	private String app(String key) {
		for (Map<String, String> r : rows("app")) {
			if (r.get("key").equals(key)) {
				return r.get("value");
			}
		}
		return "";
	}

	/**
	 * Returns the first row whose column equals the value exactly, or null.
	 */
	private Map<String, String> find(String section, String col, String value) {
		for (Map<String, String> r : rows(section)) {
			if (r.get(col).equals(value)) {
				return r;
			}
		}
		return null;
	}

	/** A city by its name, with or without the trailing 市. */
	private Map<String, String> city(String name) {
		// Trims and drops one trailing 市, so "X市" and "X" find the same row.
		return name == null ? null : find("city", "name", name.trim().replaceAll("市$", ""));
	}

	/** A highway by its id, name or alias ("公路" suffix ignored). */
	private Map<String, String> road(String key) {
		// Null or empty means "no road filter" to callers, so it returns null rather than failing.
		if (key == null || key.isEmpty()) {
			return null;
		}
		// Tries the id case-insensitively, the exact name, then each comma-separated alias. The 公路
		// suffix is removed first, so "G2公路" is looked up as "G2".
		String k = key.trim().replaceAll("公路$", "");
		for (Map<String, String> r : rows("road")) {
			if (r.get("id").equalsIgnoreCase(k) || r.get("name").equals(k) || List.of(r.get("alias").split(",")).contains(k)) {
				return r;
			}
		}
		return null;
	}

	/**
	 * An unknown or empty road id gives an empty name.
	 */
	private String roadName(String rid) {
		Map<String, String> r = road(rid);
		return r == null ? "" : r.get("name");
	}

	private String nickOf(String user) {
		Map<String, String> u = users.get(user);
		// A user without a row is shown as 用户 followed by the masked id.
		return u == null ? "用户" + mask(user) : u.get("nick");
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			// The Host header becomes the base of generated links, so image and page URLs point at
			// the address the client used.
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = host == null ? getBaseUrl() : "http://" + host;
			// The body is read for every path before routing, even for GETs.
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.equalsIgnoreCase("/ThirdpartAccess.asmx")) {
				String[] r = soap(new String(body, StandardCharsets.UTF_8), base);
				// A SOAP-level fault is sent with status 500 and any handled answer with 200,
				// including answers whose head code is 0.
				send(ex, r[0].equals("ok") ? 200 : 500, "text/xml; charset=utf-8", r[1].getBytes(StandardCharsets.UTF_8));
			} else if (path.equalsIgnoreCase("/weather.aspx")) {
				send(ex, 200, "application/json; charset=utf-8", weather(query(ex).get("city")).getBytes(StandardCharsets.UTF_8));
			} else if (path.equalsIgnoreCase("/UpLoadFiles.aspx")) {
				String names = upload(query(ex), ex.getRequestHeaders().getFirst("Content-Type"), body);
				// When nothing was stored, the reply is 400 with a plain message instead of a name
				// list.
				send(ex, names.isEmpty() ? 400 : 200, "text/plain; charset=utf-8", (names.isEmpty() ? "没有上传文件" : names).getBytes(StandardCharsets.UTF_8));
			} else if (path.equalsIgnoreCase("/handlers/scenery/queryhandler.ashx")) {
				send(ex, 200, "text/plain; charset=utf-8", scenery(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
			} else {
				get(ex, path);
			}
		} catch (Exception e) {
			// Any exception in a handler becomes a 500 carrying its text. The finally block closes
			// the exchange in every case.
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// With HttpServer, length 0 would announce a chunked body, so an empty body is sent as -1
		// (no body).
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
	}

	/** The query parameters, percent-decoded as UTF-8. */
	private static Map<String, String> query(HttpExchange ex) {
		// Parameter names stay encoded and values are decoded. A name without '=' maps to "", and
		// a repeated name keeps its last value.
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String p : raw == null ? new String[0] : raw.split("&")) {
			int i = p.indexOf('=');
			q.put(i < 0 ? p : p.substring(0, i), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	/** Stored uploads, generated images, the app download and the slides' pages. */
	private void get(HttpExchange ex, String path) throws IOException {
		// Only the last path segment is used to look up stored uploads, so "/Avatar/a.jpg" and
		// "/a.jpg" return the same file.
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] f;
		synchronized (this) {
			f = files.get(name);
		}
		// Order of checks: app download, stored upload, generated image, slide page, then 404.
		if (path.equals("/" + app("apk"))) {
			send(ex, 200, "application/vnd.android.package-archive", apk());
		} else if (f != null) {
			send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", f);
		} else if (name.matches("(?i).+\\.(png|jpe?g|gif)")) {
			// size from a "/320x140/" folder or a "logo96.png" name, else 64x64
			Matcher m = Pattern.compile("/(\\d{2,3})x(\\d{2,3})/|[A-Za-z](\\d{2,3})\\.png$").matcher(path);
			int w = 64, h = 64;
			if (m.find()) {
				w = Integer.parseInt(m.group(1) != null ? m.group(1) : m.group(3));
				h = Integer.parseInt(m.group(2) != null ? m.group(2) : m.group(3));
			}
			// The seed comes from the file name's hash, so a given name always gets the same
			// colour.
			send(ex, 200, "image/png", png(w, h, name.hashCode()));
		} else if (path.matches("/news/\\w+\\.html") && find("slide", "id", name.replace(".html", "")) != null) {
			Map<String, String> s = find("slide", "id", name.replace(".html", ""));
			String page = "<html><head><meta charset=\"utf-8\"><title>" + esc(s.get("title")) + "</title></head><body><h3>"
					+ esc(s.get("title")) + "</h3><p>来源：" + esc(s.get("source")) + "</p></body></html>";
			send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 404, "text/plain; charset=utf-8", ("没有这个文件: " + path).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A solid RGB PNG, its colour taken from the name. */
	static byte[] png(int w, int h, int seed) throws IOException {
		// Each channel takes 7 bits from bytes 0, 1 and 2 of the seed and adds 70, giving 70 to
		// 197; seed 0 gives grey (70, 70, 70).
		int r = 70 + (seed & 0x7f), g = 70 + (seed >> 8 & 0x7f), b = 70 + (seed >> 16 & 0x7f);
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (int y = 0; y < h; y++) {
				// Each PNG scanline begins with its filter type; 0 means the row bytes follow
				// unfiltered.
				z.write(0);
				for (int x = 0; x < w; x++) {
					// A two-pixel frame is drawn at half brightness.
					boolean edge = x < 2 || y < 2 || x >= w - 2 || y >= h - 2;
					z.write(edge ? r / 2 : r);
					z.write(edge ? g / 2 : g);
					z.write(edge ? b / 2 : b);
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(out);
		// The fixed eight-byte PNG signature.
		o.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream i = new DataOutputStream(ihdr);
		i.writeInt(w);
		i.writeInt(h);
		// Bit depth 8, colour type 2 (RGB), then default compression and filter, and no
		// interlacing.
		i.write(new byte[] {8, 2, 0, 0, 0});
		chunk(o, "IHDR", ihdr.toByteArray());
		chunk(o, "IDAT", raw.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return out.toByteArray();
	}

	/**
	 * Writes a PNG chunk as length, type, data, then a CRC-32 taken over type and data only.
	 */
	private static void chunk(DataOutputStream o, String type, byte[] d) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(d);
		o.writeInt(d.length);
		o.write(type.getBytes(StandardCharsets.US_ASCII));
		o.write(d);
		o.writeInt((int) crc.getValue());
	}

	/** The newest app version as a small zip (an apk is one), naming its version. */
	private byte[] apk() throws IOException {
		// One version.txt entry with the configured version; the download content type marks it as
		// an Android package.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			z.putNextEntry(new ZipEntry("version.txt"));
			z.write(("versionName=" + app("version") + "\n").getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}

	/** weather.aspx?city=: status "1" with lives[0] weather/temperature, "0" for an unknown city. */
	private String weather(String name) {
		// An unknown city gives status "0" and an empty lives array rather than an HTTP error.
		Map<String, String> c = city(name);
		if (c == null) {
			return "{\"status\":\"0\",\"info\":\"" + jsonEsc("没有该城市的天气: " + name) + "\",\"lives\":[]}";
		}
		// The report time is the current hour in the server's zone. Only the info text is
		// JSON-escaped; the other values go in as stored.
		return "{\"status\":\"1\",\"info\":\"OK\",\"lives\":[{\"province\":\"" + c.get("province") + "\",\"city\":\"" + c.get("name")
				+ "\",\"adcode\":\"" + c.get("adcode") + "\",\"weather\":\"" + c.get("weather") + "\",\"temperature\":\"" + c.get("temp")
				+ "\",\"reporttime\":\"" + LocalDateTime.now(ZONE).withMinute(0).withSecond(0).format(TIME) + "\"}]}";
	}

	private static String jsonEsc(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/** UpLoadFiles.aspx: multipart files kept in memory; answers the stored names joined by ';'. */
	private synchronized String upload(Map<String, String> q, String contentType, byte[] body) {
		// The type defaults to news, and only news and avatar are accepted. Without a boundary in
		// the Content-Type nothing is stored.
		String type = q.getOrDefault("uploadType", "news");
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
		if (!bm.find() || !(type.equals("news") || type.equals("avatar"))) {
			return "";
		}
		// ISO-8859-1 maps each character to one byte, so the separator matches the raw body bytes.
		byte[] sep = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		List<String> names = new ArrayList<>();
		// Each part runs from one separator to the next. The closing "--boundary--" also begins
		// with the separator, so the last real part still has a next one and the loop ends after
		// it.
		for (int at = indexOf(body, sep, 0); at >= 0;) {
			int next = indexOf(body, sep, at + sep.length);
			int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
			// Stops when the part has no blank line ending its headers before the next separator.
			if (next < 0 || head < 0 || head > next) {
				break;
			}
			String headers = new String(body, at, head - at, StandardCharsets.UTF_8);
			Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			// Parts without a filename, such as plain form fields, are skipped.
			if (fm.find()) {
				// Any client-side directory before the last slash or backslash is removed.
				String orig = fm.group(1).replaceAll(".*[/\\\\]", "");
				// An extension of one to five word characters is kept in lower case; anything else
				// becomes .jpg.
				String ext = orig.matches(".*\\.\\w{1,5}") ? orig.substring(orig.lastIndexOf('.')).toLowerCase() : ".jpg";
				String stamp = LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"));
				// Avatars keep their original name stripped to word characters, dots and dashes.
				// Other uploads get a millisecond timestamp plus a three-digit counter, such as
				// the stamp followed by 007 and the extension for the seventh upload.
				String name = type.equals("avatar") && !orig.replaceAll("[^\\w.-]", "").isEmpty()
						? orig.replaceAll("[^\\w.-]", "") : stamp + String.format("%03d", ++uploads % 1000) + ext;
				// The CRLF before the next separator belongs to the framing and is dropped when
				// the part is long enough to hold it.
				int end = next - 2 >= head + 4 ? next - 2 : next;
				files.put(name, Arrays.copyOfRange(body, head + 4, end));
				names.add(name);
				if (type.equals("avatar")) {
					// The owner is the user logged in with the uid parameter's jkxlh, else the
					// stored name up to its first dash ("alice-1.png" gives alice). Only existing
					// users get the new img path.
					String user = logins.getOrDefault(q.getOrDefault("uid", ""), name.replaceAll("-.*", ""));
					if (users.containsKey(user)) {
						users.get(user).put("img", "Avatar/" + name);
					}
				}
			}
			at = next;
		}
		return String.join(";", names);
	}

	/**
	 * A plain byte-by-byte search. It returns -1 when the needle is absent, and a negative start
	 * is clamped to 0.
	 */
	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** The scenic-spot API: GetSceneryList near <latitude>/<longitude> within <radius> metres. */
	private String scenery(String req) {
		// A form-encoded body such as "xml=%3Crequest..." loses its first key and is decoded once.
		if (!req.contains("<") && req.contains("%3C")) {
			req = URLDecoder.decode(req.replaceFirst("^\\w+=", ""), StandardCharsets.UTF_8);
		}
		Map<String, String> q = new HashMap<>();
		// The wrapper tags are removed so TAG reads the leaf elements directly. A repeated leaf
		// keeps its last value.
		Matcher m = TAG.matcher(req.replaceAll("</?(request|header|body)>", ""));
		while (m.find()) {
			q.put(m.group(1), m.group(2).trim());
		}
		// Missing or non-numeric values become NaN, which the checks below and nearest treat
		// specially.
		double lat = num(q.get("latitude")), lon = num(q.get("longitude")), radius = num(q.get("radius"));
		String code = "0000", desc = "成功";
		// Checked in this order: service name, a non-empty digitalSign, then coordinates. The
		// signature's content is not examined.
		if (!"GetSceneryList".equals(q.get("serviceName"))) {
			code = "0001";
			desc = "不支持的服务: " + q.get("serviceName");
		} else if (q.getOrDefault("digitalSign", "").isEmpty()) {
			code = "0002";
			desc = "缺少数字签名";
		} else if (Double.isNaN(lat) || Double.isNaN(lon)) {
			code = "0003";
			desc = "经纬度错误";
		}
		StringBuilder sb = new StringBuilder();
		int n = 0;
		if (code.equals("0000")) {
			// A missing radius means 50000 metres, while 0 or a negative radius means no limit, as
			// in nearest. Longitude is passed as x and latitude as y.
			for (Object[] h : nearest(rows("scenic"), lon, lat, Double.isNaN(radius) ? 50000 : radius, null)) {
				Map<String, String> s = row(h);
				sb.append("<scenery>");
				el(sb, "sceneryId", s.get("id"), "sceneryName", s.get("name"), "imgPath", s.get("img"), "sceneryAddress", s.get("address"),
						"scenerySummary", s.get("summary"), "gradeId", s.get("grade"), "lon", s.get("x"), "lat", s.get("y"),
						"distance", String.format("%04d", Math.round((Double) h[1])));
				sb.append("</scenery>");
				n++;
			}
		}
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><response><header><rspType>" + (code.equals("0000") ? 0 : 1)
				+ "</rspType><rspCode>" + code + "</rspCode><rspDesc>" + esc(desc) + "</rspDesc></header><body>"
				+ (code.equals("0000") ? "<sceneryList page=\"1\" pageSize=\"" + n + "\" totalPage=\"1\" totalCount=\"" + n + "\">" + sb + "</sceneryList>" : "")
				+ "</body></response>";
		// Encoded the same way as the SOAP results.
		return encode(xml);
	}

	// ---- SOAP ----

	/** {"ok"|"fault", envelope}. */
	private synchronized String[] soap(String req, String base) {
		// Synchronized because every handler reads or changes the shared maps and lists, so SOAP
		// requests run one at a time.
		Matcher m = BODY.matcher(req);
		if (!m.find()) {
			return fault("请求不是SOAP 1.1信封");
		}
		String method = m.group(1);
		Matcher nsm = Pattern.compile("xmlns(?::[\\w.-]+)?=\"([^\"]*)\"").matcher(m.group(2));
		// The method's first xmlns is echoed on the response element. Without one, a fixed default
		// namespace is used.
		String ns = nsm.find() ? nsm.group(1) : "http://service.example/";
		boolean write = method.equals("writeObjectOut");
		if (!write && !method.equals("queryObjectOut")) {
			return fault("没有这个方法: " + method);
		}
		// Each parameter is the first element of that name anywhere in the request. A missing jkid
		// becomes "" and ends in the unknown-interface failure.
		String jkid = param(req, "jkid"), jkxlh = param(req, "jkxlh");
		// Writes carry WriteXmlDoc and queries QueryXmlDoc. A missing document gives an empty map,
		// so every handler then sees its defaults.
		Map<String, String> q = tags(param(req, write ? "WriteXmlDoc" : "QueryXmlDoc"));
		Ans a = answer(jkid == null ? "" : jkid, write, jkxlh == null ? "" : jkxlh, q, base);
		// The business result travels inside a normal response: a failed lookup still returns "ok"
		// with head code 0 in the encoded document.
		return new String[] {"ok", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" "
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><"
				+ method + "Response xmlns=\"" + ns + "\"><" + method + "Result>" + encode(a.xml()) + "</" + method + "Result></"
				+ method + "Response></soap:Body></soap:Envelope>"};
	}

	private static String[] fault(String msg) {
		// Used only when the envelope or method itself is not understood; the message is
		// XML-escaped.
		return new String[] {"fault", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + esc(msg)
				+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>"};
	}

	/** The text of the request's parameter element (any prefix, attributes or self-closing). */
	private static String param(String req, String name) {
		// Accepts a namespace prefix, attributes and the self-closing form, which yields "". A
		// missing element yields null. Content is unescaped once, so an escaped inner document
		// becomes real markup for tags.
		Matcher m = Pattern.compile("<(?:[\\w.-]+:)?" + name + "(?:\\s[^>]*)?(?:/>|>(.*?)</(?:[\\w.-]+:)?" + name + "\\s*>)", Pattern.DOTALL).matcher(req);
		return m.find() ? unesc(m.group(1) == null ? "" : m.group(1)) : null;
	}

	/** The <tag>value</tag> pairs of a query document's body (tags like "<systype >" allowed). */
	private static Map<String, String> tags(String doc) {
		Map<String, String> q = new HashMap<>();
		if (doc == null) {
			return q;
		}
		// Reads between the first <body> and the last </body> when both exist, otherwise the whole
		// text.
		int b = doc.indexOf("<body>"), e = doc.lastIndexOf("</body>");
		Matcher m = TAG.matcher(b >= 0 && e > b ? doc.substring(b + 6, e) : doc);
		while (m.find()) {
			// The first occurrence of a tag wins. Values are unescaped a second time and trimmed.
			q.putIfAbsent(m.group(1), unesc(m.group(2)).trim());
		}
		return q;
	}

	/** URL-encoded answer that survives the app's two URL decodings. */
	static String encode(String xml) {
		// Pre-escaping '%' and '+' makes two decodings restore the text: "+" becomes "%2B" and
		// then "%252B"; the first decoding gives "%2B" and the second "+". Spaces become "+" and
		// decode to spaces both times.
		return URLEncoder.encode(xml.replace("%", "%25").replace("+", "%2B"), StandardCharsets.UTF_8);
	}

	static String esc(String s) {
		// Null becomes "". Quotes are escaped too, so the result can also go in attribute values.
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String unesc(String s) {
		// Handles hex and decimal character references and the five predefined entities; anything
		// else is left as it is.
		Matcher m = Pattern.compile("&(#x[0-9a-fA-F]+|#\\d+|lt|gt|amp|quot|apos);").matcher(s);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			String g = m.group(1);
			String r = g.startsWith("#x") ? new String(Character.toChars(Integer.parseInt(g.substring(2), 16)))
					: g.startsWith("#") ? new String(Character.toChars(Integer.parseInt(g.substring(1))))
					: Map.of("lt", "<", "gt", ">", "amp", "&", "quot", "\"", "apos", "'").get(g);
			// quoteReplacement keeps a decoded '$' or '\' from being read as a group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(r));
		}
		return m.appendTail(sb).toString();
	}

	/** One answer document: head code/message and body items. */
	static final class Ans {
		final String code, message;
		final StringBuilder body = new StringBuilder();
		/**
		 * Handlers that append to body directly must increase this themselves, as detail and
		 * reportItem do.
		 */
		int items;

		Ans(String code, String message) {
			this.code = code;
			this.message = message;
		}

		/**
		 * Arguments alternate name and value; an odd count throws ArrayIndexOutOfBoundsException.
		 */
		Ans item(String... kv) {
			body.append("<item>");
			el(body, kv);
			body.append("</item>");
			items++;
			return this;
		}

		String xml() {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><head><code>" + code + "</code><message>" + esc(message)
					+ "</message></head><body>" + body + "</body></root>";
		}
	}

	/**
	 * Element names are written raw and values escaped; a null value gives an empty element.
	 */
	static void el(StringBuilder sb, String... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			sb.append('<').append(kv[i]).append('>').append(esc(kv[i + 1])).append("</").append(kv[i]).append('>');
		}
	}

	static Ans ok(String message) {
		return new Ans("1", message);
	}

	static Ans fail(String message) {
		return new Ans("0", message);
	}

	/**
	 * 80A02 and 80A07 pick their handler by whether the call came through writeObjectOut.
	 */
	private Ans answer(String jkid, boolean write, String jkxlh, Map<String, String> q, String base) {
		switch (jkid) {
			case "01A00": return register(q);
			case "01A01": return ahead(jkxlh, q);
			case "01A02": return messages(q);
			case "01A03": return near(q);
			case "01A04": return detail(q);
			case "01A05": return onRoute(q);
			case "01A06": return restriction(q);
			case "01A07": return highways(q);
			case "02A01": return tollList(q);
			case "02A02": return tollDetails(q);
			case "03A03": return menu(q, base);
			case "80A01": return login(jkxlh, q);
			case "80A02": return write ? changePwd(q) : sendCode(q);
			case "80A04": return profile(q);
			case "80A05": return feedback(jkxlh, q);
			case "80A07": return write ? report(jkxlh, q, base) : reportList(q, base);
			case "80A0B": return comment(jkxlh, q);
			case "80AFF": return signIn(jkxlh, q);
			case "A0A01": return slides(q, base);
			case "A0A02": return marquee(q);
			case "A0A03": return update(q);
			default: return fail("没有这个接口: " + jkid);
		}
	}

	// ---- places ----

	static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return Double.NaN;
		}
	}

	/**
	 * Hits from nearest are pairs of a row and its distance in metres as a Double.
	 */
	static Map<String, String> row(Object[] hit) {
		@SuppressWarnings("unchecked")
		Map<String, String> r = (Map<String, String>) hit[0];
		return r;
	}

	/** Metres between two lon/lat points. */
	static double dist(double x1, double y1, double x2, double y2) {
		double p1 = Math.toRadians(y1), p2 = Math.toRadians(y2), dp = p2 - p1, dl = Math.toRadians(x2 - x1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** {row, metres} within maxMetres (NaN or <= 0: no limit) on the road (null: any), nearest first. */
	private List<Object[]> nearest(List<Map<String, String>> rows, double x, double y, double maxMetres, Map<String, String> road) {
		// A row with unusable coordinates has a NaN distance: it fails any limit, but it is kept
		// when there is no limit. The road filter compares rid to the road's id exactly.
		List<Object[]> hits = new ArrayList<>();
		for (Map<String, String> r : rows) {
			double d = dist(x, y, num(r.get("x")), num(r.get("y")));
			if ((road == null || road.get("id").equals(r.get("rid"))) && (Double.isNaN(maxMetres) || maxMetres <= 0 || d <= maxMetres)) {
				hits.add(new Object[] {r, d});
			}
		}
		// comparingDouble orders NaN distances last, and the stable sort keeps file order among
		// ties.
		hits.sort(Comparator.comparingDouble(h -> (Double) h[1]));
		return hits;
	}

	/** Points of a 01A03 type: 3 toll stations, 1/2/4/8 by type, 100 road events and toll stations. */
	private List<Map<String, String>> ofType(String type) {
		List<Map<String, String>> l = new ArrayList<>();
		if (type.equals("3") || type.equals("100")) {
			l.addAll(rows("toll"));
		}
		if (type.equals("100")) {
			l.addAll(rows("event"));
		}
		for (Map<String, String> p : rows("point")) {
			if (p.get("type").equals(type)) {
				l.add(p);
			}
		}
		return l;
	}

	/**
	 * The row's city must exist in the city section. Events are recognised by a three-character
	 * type starting with 1, such as 101, and they show their description as the snippet.
	 */
	private void markItem(Ans a, Map<String, String> r, double metres) {
		Map<String, String> c = city(r.get("city"));
		boolean event = r.get("type").startsWith("1") && r.get("type").length() == 3;
		// The province code is the adcode's first two digits plus "0000": 320100 gives 320000.
		a.item("id", r.get("id"), "type", r.get("type"), "adcode", c.get("adcode"), "adname", c.get("name") + "市", "citycode", c.get("citycode"),
				"cityname", c.get("name") + "市", "postcode", c.get("postcode"), "provincecode", c.get("adcode").substring(0, 2) + "0000",
				"provincename", c.get("province"), "tel", r.get("tel"), "x", r.get("x"), "y", r.get("y"), "title", r.get("title"),
				"snippet", event ? r.get("des") : roadName(r.get("rid")), "state", "0".equals(r.get("sta")) ? "000" : "001",
				"piles", r.get("pos"), "roadid", r.get("rid"), "distance", String.valueOf(Math.round(metres)), "roadname", roadName(r.get("rid")));
	}

	/** A value the app may have URL-encoded (e.g. rdn). */
	static String urlValue(String s) {
		// Decodes only when a %XX escape is present, so a plain value containing '+' is left
		// unchanged.
		return s != null && s.matches(".*%[0-9A-Fa-f]{2}.*") ? URLDecoder.decode(s, StandardCharsets.UTF_8) : s;
	}

	// 01A03: points of <type> near <x>/<y>, within <radius> km, optionally on road <rdn>
	private Ans near(Map<String, String> q) {
		// The type defaults to 100. A missing radius times 1000 is still NaN, so nearest applies
		// no limit, and at most 50 items are returned.
		double x = num(q.get("x")), y = num(q.get("y"));
		if (Double.isNaN(x) || Double.isNaN(y)) {
			return fail("坐标不能为空");
		}
		String type = q.getOrDefault("type", "100");
		List<Map<String, String>> pool = ofType(type);
		if (pool.isEmpty()) {
			return fail("不支持的类型: " + type);
		}
		String rdn = urlValue(q.get("rdn"));
		Map<String, String> road = road(rdn);
		// A non-empty rdn must name a known road; an empty one means any road.
		if (rdn != null && !rdn.isEmpty() && road == null) {
			return fail("没有这条路线: " + rdn);
		}
		List<Object[]> hits = nearest(pool, x, y, num(q.get("radius")) * 1000, road);
		Ans a = ok(hits.isEmpty() ? "附近没有此类地点" : "查询成功");
		for (Object[] h : hits.subList(0, Math.min(50, hits.size()))) {
			markItem(a, row(h), (Double) h[1]);
		}
		return a;
	}

	// 01A01: the nearest road event, toll station or service area ahead (heading from the last position)
	private Ans ahead(String jkxlh, Map<String, String> q) {
		double x = num(q.get("x")), y = num(q.get("y"));
		if (Double.isNaN(x) || Double.isNaN(y)) {
			return fail("坐标不能为空");
		}
		// put returns the previous position. A heading is only computed after a move of more than
		// 30 m; otherwise it stays NaN and the nearest hit in any direction is taken.
		double[] last = lastPos.put(jkxlh, new double[] {x, y});
		double heading = last != null && dist(last[0], last[1], x, y) > 30 ? bearing(last[0], last[1], x, y) : Double.NaN;
		List<Map<String, String>> pool = ofType("100");
		pool.addAll(ofType("4"));
		// The radius defaults to 5 km.
		double radius = Double.isNaN(num(q.get("radius"))) ? 5 : num(q.get("radius"));
		for (Object[] h : nearest(pool, x, y, radius * 1000, null)) {
			Map<String, String> r = row(h);
			// Folded into 0 to 180 degrees: a heading of 350 and a target bearing of 10 give 340,
			// then min(340, 20) = 20, which is inside the 60-degree cone.
			double diff = Math.abs(bearing(x, y, num(r.get("x")), num(r.get("y"))) - heading) % 360;
			if (Double.isNaN(heading) || Math.min(diff, 360 - diff) <= 60) {
				Ans a = ok("前方" + Math.round((Double) h[1]) + "米有" + r.get("title"));
				markItem(a, r, (Double) h[1]);
				return a;
			}
		}
		// "5.0" is printed as "5".
		return ok("前方" + String.valueOf(radius).replaceAll("\\.0$", "") + "公里内没有路况信息");
	}

	/**
	 * Degrees clockwise from north, with the east offset scaled by the cosine of latitude: a point
	 * due east gives 90 and one due north gives 0.
	 */
	static double bearing(double x1, double y1, double x2, double y2) {
		return (Math.toDegrees(Math.atan2((x2 - x1) * Math.cos(Math.toRadians(y1)), y2 - y1)) + 360) % 360;
	}

	// 01A04: details of <id> (a comma list is allowed); <type> only names the kind
	private Ans detail(Map<String, String> q) {
		Ans a = ok("查询成功");
		for (String id : q.getOrDefault("id", "").split(",")) {
			Map<String, String> r = byId.get(id.trim());
			if (r == null) {
				continue;
			}
			String t = r.get("type");
			a.body.append("<item>");
			el(a.body, "id", r.get("id"), "type", t, "title", r.get("title"), "imgurl", r.get("id") + ".jpg");
			info(a.body, "名称", r.get("title"));
			info(a.body, "所属路线", r.get("rid") + " " + roadName(r.get("rid")));
			info(a.body, "桩号", r.get("pos"));
			// Three layouts: toll stations (type 3), events (three-character types), and other
			// points, whose info column holds "name:value;..." pairs.
			if (t.equals("3")) {
				info(a.body, "状态", "1".equals(r.get("sta")) ? "开启" : "关闭");
				if (!"1".equals(r.get("sta"))) {
					info(a.body, "关闭原因", r.get("reason"));
				}
				info(a.body, "车道", r.get("ln") + "条（入口ETC " + r.get("ieln") + "条，出口ETC " + r.get("oeln") + "条）");
				info(a.body, "电话", r.get("tel"));
			} else if (t.length() == 3) {
				info(a.body, "方向", "0".equals(r.get("dir")) ? "正向" : "反向");
				info(a.body, "发布时间", r.get("dt"));
				info(a.body, "描述", r.get("des"));
				info(a.body, "处理建议", r.get("deal"));
				info(a.body, "信息来源", r.get("src"));
			} else {
				info(a.body, "状态", "1".equals(r.get("sta")) ? (t.equals("8") ? "值守中" : "营业中") : "暂停服务");
				info(a.body, "电话", r.get("tel"));
				for (String kv : r.get("info").split(";")) {
					int i = kv.indexOf(':');
					// Pairs without a name before ':' are skipped.
					if (i > 0) {
						info(a.body, kv.substring(0, i), kv.substring(i + 1));
					}
				}
			}
			a.body.append("</item>");
			// Increased by hand because this item was appended to body directly rather than
			// through item.
			a.items++;
		}
		// Fails only when none of the ids matched.
		return a.items == 0 ? fail("没有找到详情: " + q.get("id")) : a;
	}

	private static void info(StringBuilder sb, String name, String value) {
		sb.append("<info name=\"").append(esc(name)).append("\" url=\"\">").append(esc(value)).append("</info>");
	}

	// 01A02: road messages (events, closed toll stations), by <rdn> and/or near <x>/<y> within <radius> km; dt "MM-dd HH:mm" as the list reads it,
	// type the list's kind (3 accident, 2 roadworks, 1 other notices), dir in words as 01A04 gives it
	private Ans messages(Map<String, String> q) {
		// Works on a copy, so the closed-toll entries added here never reach the data.
		List<Map<String, String>> l = new ArrayList<>(rows("event"));
		for (Map<String, String> t : rows("toll")) {
			if ("0".equals(t.get("sta"))) {
				// Each closed toll (sta 0) becomes a message dated now, with direction 0 and level
				// 2.
				Map<String, String> m = new HashMap<>(t);
				m.putAll(Map.of("title", "收费站关闭", "des", t.get("title") + "关闭：" + t.get("reason"), "deal", "请绕行相邻收费站",
						"dir", "0", "lvl", "2", "dt", ago("0"), "src", "收费站"));
				l.add(m);
			}
		}
		String rdn = urlValue(q.get("rdn"));
		Map<String, String> road = road(rdn);
		if (rdn != null && !rdn.isEmpty() && road == null) {
			return fail("没有这条路线: " + rdn);
		}
		double x = num(q.get("x")), y = num(q.get("y"));
		// Without coordinates the origin is 0,0 with no limit, and the list is then ordered by dt,
		// newest first. With coordinates it is nearest first within radius km; a missing radius
		// means no limit.
		List<Object[]> hits = nearest(l, Double.isNaN(x) ? 0 : x, Double.isNaN(y) ? 0 : y,
				Double.isNaN(x) || Double.isNaN(y) ? Double.NaN : num(q.get("radius")) * 1000, road);
		if (Double.isNaN(x) || Double.isNaN(y)) {
			// Lexical order of "yyyy-MM-dd HH:mm:ss" strings is also time order.
			hits.sort(Comparator.comparing((Object[] h) -> row(h).get("dt")).reversed());
		}
		Ans a = ok(hits.isEmpty() ? "暂无路况信息" : "查询成功");
		for (Object[] h : hits) {
			Map<String, String> r = row(h);
			// Characters 5 to 16 turn "yyyy-MM-dd HH:mm:ss" into "MM-dd HH:mm". Types map 101 to
			// 3, 102 to 2 and everything else to 1.
			a.item("tit", r.get("title"), "deal", r.get("deal"), "des", r.get("des"), "dir", "0".equals(r.get("dir")) ? "正向" : "反向", "dt", r.get("dt").substring(5, 16),
					"lvl", r.get("lvl"), "pos", r.get("pos"), "rdn", roadName(r.get("rid")), "src", r.get("src"),
					"type", "101".equals(r.get("type")) ? "3" : "102".equals(r.get("type")) ? "2" : "1", "x", r.get("x"), "y", r.get("y"));
		}
		return a;
	}

	// 01A05: accidents within 2 km of the route <bad> (start "x,y"), <gpss> ("x,y;x,y..."), <ead> (end)
	private Ans onRoute(Map<String, String> q) {
		List<double[]> route = new ArrayList<>();
		// The route is start, waypoints and end in that order; pieces that are not two numbers are
		// skipped.
		for (String p : (q.getOrDefault("bad", "") + ";" + q.getOrDefault("gpss", "") + ";" + q.getOrDefault("ead", "")).split(";")) {
			String[] xy = p.split(",");
			if (xy.length == 2 && !Double.isNaN(num(xy[0])) && !Double.isNaN(num(xy[1]))) {
				route.add(new double[] {num(xy[0]), num(xy[1])});
			}
		}
		// Start and end must be valid even though waypoints may be absent.
		String[] s = q.getOrDefault("bad", "").split(","), e = q.getOrDefault("ead", "").split(",");
		if (s.length != 2 || e.length != 2 || Double.isNaN(num(s[0])) || Double.isNaN(num(s[1])) || Double.isNaN(num(e[0])) || Double.isNaN(num(e[1]))) {
			return fail("起点或终点坐标错误");
		}
		List<Map<String, String>> hits = new ArrayList<>();
		for (Map<String, String> r : rows("event")) {
			double x = num(r.get("x")), y = num(r.get("y"));
			for (int i = 0; i + 1 < route.size(); i++) {
				// An accident counts once, as soon as any segment passes within 2000 m; the break
				// prevents duplicates.
				if (r.get("type").equals("101") && toSegment(x, y, route.get(i), route.get(i + 1)) <= 2000) {
					hits.add(r);
					break;
				}
			}
		}
		// Matching accidents are ordered by distance from the start, with no limit.
		List<Object[]> sorted = nearest(hits, num(s[0]), num(s[1]), Double.NaN, null);
		Ans a = ok(sorted.isEmpty() ? "规划路线上没有事故" : "查询成功");
		for (Object[] h : sorted) {
			markItem(a, row(h), (Double) h[1]);
		}
		return a;
	}

	/** Metres from a point to a segment (local flat projection). */
	static double toSegment(double x, double y, double[] a, double[] b) {
		// Flat projection around the point: 111320 m per degree of longitude scaled by
		// cos(latitude), and 110540 m per degree of latitude.
		double k = Math.cos(Math.toRadians(y)) * 111320, m = 110540;
		double ax = (a[0] - x) * k, ay = (a[1] - y) * m, bx = (b[0] - x) * k, by = (b[1] - y) * m;
		double dx = bx - ax, dy = by - ay, len = dx * dx + dy * dy;
		// t is the projection parameter clamped to the segment. A zero-length segment uses its
		// start point, so the result is the distance to that point.
		double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len));
		return Math.hypot(ax + t * dx, ay + t * dy);
	}

	// 01A07: highways with conditions; with <x>/<y>/<radius> km only those with a point that near
	private Ans highways(Map<String, String> q) {
		double x = num(q.get("x")), y = num(q.get("y")), radius = num(q.get("radius"));
		List<Map<String, String>> all = new ArrayList<>(rows("toll"));
		all.addAll(rows("point"));
		all.addAll(rows("event"));
		List<Map<String, String>> roads = new ArrayList<>();
		// Without coordinates every road is listed in file order. With them, a road is included
		// once for its nearest point within radius km, and a missing radius means no limit.
		if (Double.isNaN(x) || Double.isNaN(y)) {
			roads.addAll(rows("road"));
		} else {
			for (Object[] h : nearest(all, x, y, radius * 1000, null)) {
				Map<String, String> r = road(row(h).get("rid"));
				if (r != null && !roads.contains(r)) {
					roads.add(r);
				}
			}
		}
		Ans a = ok(roads.isEmpty() ? "附近没有高速公路" : "查询成功");
		for (Map<String, String> r : roads) {
			// condition: the road's events as "type:title pos;..." (the codes the app's list shows as icons)
			StringBuilder c = new StringBuilder();
			for (Map<String, String> e : rows("event")) {
				if (e.get("rid").equals(r.get("id"))) {
					// Joined as "type:title pos" entries separated by ';'.
					c.append(c.length() == 0 ? "" : ";").append(e.get("type")).append(':').append(e.get("title")).append(' ').append(e.get("pos"));
				}
			}
			a.item("id", r.get("id"), "name", r.get("name"), "condition", c.toString());
		}
		return a;
	}

	// 01A06: today's plate restriction of <city>
	private Ans restriction(Map<String, String> q) {
		String name = q.getOrDefault("city", "");
		if (name.isEmpty()) {
			return fail("城市不能为空");
		}
		Map<String, String> c = city(name);
		// An unknown city or one without tails still succeeds, with a "no restriction" text.
		if (c == null || c.get("tails").isEmpty()) {
			return ok("查询成功").item("current", "", "content", name + "暂无限行措施", "outlink", "");
		}
		// One entry per weekday starting Monday, each at least two characters; the days table
		// allows at most five entries.
		String[] tails = c.get("tails").split(",");
		String[] days = {"一", "二", "三", "四", "五"};
		StringBuilder week = new StringBuilder();
		for (int i = 0; i < tails.length; i++) {
			week.append("周").append(days[i]).append(tails[i].charAt(0)).append("和").append(tails[i].charAt(1)).append(i < tails.length - 1 ? "，" : "");
		}
		int d = LocalDate.now(ZONE).getDayOfWeek().getValue();
		// ISO weekday, 1 for Monday. With tails "16,27,38,49,50" a Wednesday (3) uses "38", giving
		// 3和8, and the weekend has none.
		String current = d <= tails.length ? c.get("name") + "今日限行尾号" + tails[d - 1].charAt(0) + "和" + tails[d - 1].charAt(1) : c.get("name") + "今日不限行";
		return ok("查询成功").item("current", current, "content", c.get("limit") + "。" + week, "outlink", "");
	}

	// ---- toll stations and service areas ----

	// 02A01: the toll stations of a province (or of a city)
	private Ans tollList(Map<String, String> q) {
		// The city value matches a province prefix (省 removed) or a city name (市 removed); an
		// empty value matches nothing, so the call fails.
		String where = q.getOrDefault("city", "");
		Ans a = ok("查询成功");
		for (Map<String, String> t : rows("toll")) {
			Map<String, String> c = city(t.get("city"));
			if (!where.isEmpty() && (c.get("province").startsWith(where.replaceAll("省$", "")) || c.get("name").equals(where.replaceAll("市$", "")))) {
				a.item("rid", t.get("rid"), "rdn", roadName(t.get("rid")), "sid", t.get("id"), "snm", t.get("title"), "sta", t.get("sta"),
						"city", c.get("name") + "市", "ds", t.get("pos"), "x", t.get("x"), "y", t.get("y"));
			}
		}
		return a.items == 0 ? fail("没有该地区的收费站: " + where) : a;
	}

	// 02A02: toll-station details of the <sid> list ("a,b," as shoufeizhan_save sends it)
	private Ans tollDetails(Map<String, String> q) {
		Ans a = ok("查询成功");
		// A trailing comma, as in "a,b,", gives an empty id, which finds no row and is skipped.
		// Ids of non-toll rows are skipped too.
		for (String sid : q.getOrDefault("sid", "").split(",")) {
			Map<String, String> t = byId.get(sid.trim());
			if (t == null || !t.get("type").equals("3")) {
				continue;
			}
			boolean open = "1".equals(t.get("sta"));
			// Entrance lanes are imln+ialn+ieln and exit lanes omln+oeln. A missing count makes
			// the sum NaN, and the int cast turns NaN into 0.
			int in = (int) (num(t.get("imln")) + num(t.get("ialn")) + num(t.get("ieln"))), out = (int) (num(t.get("omln")) + num(t.get("oeln")));
			a.item("rid", t.get("rid"), "rdn", roadName(t.get("rid")), "sid", t.get("id"), "snm", t.get("title"), "sta", t.get("sta"),
					"pos", t.get("pos"), "dir", t.get("dir"), "city", t.get("city") + "市", "ds", open ? "" : t.get("reason"),
					"btl", String.valueOf(in), "etl", String.valueOf(out), "ln", t.get("ln"), "imln", t.get("imln"), "ialn", t.get("ialn"),
					"ieln", t.get("ieln"), "omln", t.get("omln"), "oeln", t.get("oeln"), "ps", t.get("ps"), "ph", t.get("tel"),
					"summary", t.get("title") + (open ? "正常通行" : "暂停通行"), "remark", "", "desc", "", "reason", open ? "" : t.get("reason"),
					"x", t.get("x"), "y", t.get("y"));
		}
		// Returns success even when no sid matched.
		return a;
	}

	// 03A03: a service area's menu for the week of <date> (default today), Monday first
	private Ans menu(Map<String, String> q, String base) {
		String area = q.getOrDefault("areano", "");
		LocalDate day = LocalDate.now(ZONE);
		try {
			// Accepts "yyyy-MM-dd" or "yyyyMMdd", because dashes are removed before BASIC_ISO_DATE
			// parsing.
			String d = q.getOrDefault("date", "").replace("-", "");
			day = d.isEmpty() ? day : LocalDate.parse(d, DateTimeFormatter.BASIC_ISO_DATE);
		} catch (Exception e) {
			return fail("日期格式错误");
		}
		// Any day of a week maps to that week's Monday. A menu row with day 3 is then dated the
		// Wednesday of the week.
		LocalDate monday = day.with(DayOfWeek.MONDAY);
		String[] names = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
		Ans a = ok("查询成功");
		for (Map<String, String> m : rows("menu")) {
			if (m.get("areano").equals(area)) {
				// Day must be 1 to 7, as it indexes names and offsets from Monday.
				int n = (int) num(m.get("day"));
				LocalDate date = monday.plusDays(n - 1);
				StringBuilder pics = new StringBuilder();
				for (String p : m.get("pics").split(";")) {
					// Each picture becomes an absolute link under /image/menu/, which get answers
					// with a generated image.
					pics.append(pics.length() > 0 ? ";" : "").append(base).append("/image/menu/").append(p);
				}
				a.item("id", area + date.format(DateTimeFormatter.BASIC_ISO_DATE), "areano", area, "date", date.toString(), "days", names[n - 1],
						"pic", pics.toString(), "context", m.get("context"), "usercode", "", "status", m.get("status"), "remark", "");
			}
		}
		return a.items == 0 ? fail("该服务区暂无菜单: " + area) : a;
	}

	// ---- accounts ----

	// 01A00: device registration, one jkxlh per device
	private Ans register(Map<String, String> q) {
		String device = q.getOrDefault("deviceid", "");
		// The same device id always gets the same jkxlh. An empty id always gets a new one, stored
		// under the jkxlh itself.
		String jkxlh = device.isEmpty() ? null : devices.get(device);
		if (jkxlh == null) {
			// A random long as 16 hex digits, zero-padded.
			jkxlh = String.format("%016x", random.nextLong());
			devices.put(device.isEmpty() ? jkxlh : device, jkxlh);
			deviceOf.put(jkxlh, device);
		}
		return ok("注册成功").item("jkxlh", jkxlh);
	}

	// 80A01: login with <user>/<pwd>; remembers jkxlh -> user
	private Ans login(String jkxlh, Map<String, String> q) {
		String user = q.getOrDefault("user", ""), pwd = q.getOrDefault("pwd", "");
		Map<String, String> u = users.get(user);
		// Checked in order: empty fields, unknown user, wrong password.
		if (user.isEmpty() || pwd.isEmpty()) {
			return fail("用户名和密码不能为空");
		} else if (u == null) {
			return fail("用户不存在");
		} else if (!u.get("pwd").equals(pwd)) {
			return fail("密码错误");
		}
		// Binds this jkxlh to the user for later session calls; a newer login on the same jkxlh
		// replaces it.
		logins.put(jkxlh, user);
		return ok("登录成功").item("user", user, "name", u.get("name"), "sex", u.get("sex"), "birthdate", u.get("birthdate"),
				"address", u.get("address"), "telephone", u.get("telephone"), "mail", u.get("mail"), "function", u.get("function"),
				"qianm", u.get("qianm"), "vantages", u.get("vantages"), "carnumber", u.get("carnumber"), "nick", u.get("nick"),
				"img", u.get("img"), "exp", u.get("exp"), "clubmss", chat(user), "signin", today().equals(signedOn.get(user)) ? "1" : "0");
	}

	/** The chat login the app decodes: Base64 of a 32-char password and the user id coded as UserNameDecrypt reads it. */
	static String chat(String user) {
		// Produces the 32 hex digits of the MD5 of "chat:" plus the user id, one check letter,
		// then one letter per later character.
		StringBuilder sb = new StringBuilder();
		try {
			for (byte b : MessageDigest.getInstance("MD5").digest(("chat:" + user).getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		int sum = 0;
		for (int i = 0; i < user.length(); i++) {
			sum += user.charAt(i) - '0' + i;
		}
		// For user "123" the sum is (1+0)+(2+1)+(3+2) = 9, giving 'j'; floorMod keeps negative
		// sums within 0 to 19.
		sb.append((char) ('a' + Math.floorMod(sum, 20)));
		for (int i = 1; i < user.length(); i++) {
			// For "123" this gives '2'+49+1 = 'd' and '3'+49+2 = 'f', so the suffix is "jdf".
			sb.append((char) (user.charAt(i) - '0' + 'a' + i));
		}
		return Base64.getEncoder().encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * ISO date in the server zone, the same form stored in signedOn.
	 */
	private static String today() {
		return LocalDate.now(ZONE).toString();
	}

	private static String ago(String minutes) {
		// A blank or non-numeric value is NaN, which casts to 0 minutes, so it means now.
		return LocalDateTime.now(ZONE).minusMinutes((long) num(minutes)).format(TIME);
	}

	private static String mask(String user) {
		// An 11-character id keeps its first three and last four characters: "12345678901" gives
		// "123****8901". Other ids are unchanged, and null gives "null".
		return user != null && user.length() == 11 ? user.substring(0, 3) + "****" + user.substring(7) : String.valueOf(user);
	}

	// 80A02 query: send an SMS code to <user> (<type> 1 = find back the password: user must exist)
	private Ans sendCode(Map<String, String> q) {
		String user = q.getOrDefault("user", "");
		// Eleven digits starting with 1. Type 1 (password recovery) also needs an existing user.
		if (!user.matches("1\\d{10}")) {
			return fail("手机号格式不正确");
		} else if ("1".equals(q.get("type")) && !users.containsKey(user)) {
			return fail("该手机号未注册");
		}
		// Six digits, zero-padded. A new code replaces any earlier one, and it is printed to
		// stdout rather than sent.
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(user, new String[] {code, String.valueOf(System.currentTimeMillis())});
		System.out.println("[短信网关] 发送到 " + user + "：您的验证码是 " + code + "，10分钟内有效。");
		return ok("验证码已发送");
	}

	// 80A02 write: new password <newpwd> for <user>, with the old <pwd> or with <verifycode>
	private Ans changePwd(Map<String, String> q) {
		String user = q.getOrDefault("user", ""), newpwd = q.getOrDefault("newpwd", "");
		Map<String, String> u = users.get(user);
		if (u == null) {
			return fail("用户不存在");
		} else if (newpwd.isEmpty()) {
			return fail("新密码不能为空");
		}
		// The presence of verifycode, even empty, selects the code path over the old-password
		// path.
		if (q.containsKey("verifycode")) {
			String[] sent = smsCodes.get(user);
			if (sent == null || !sent[0].equals(q.get("verifycode"))) {
				return fail("验证码错误");
			} else if (System.currentTimeMillis() - Long.parseLong(sent[1]) > 600000) {
				return fail("验证码已过期");
			}
			smsCodes.remove(user);
		} else if (!u.get("pwd").equals(q.getOrDefault("pwd", ""))) {
			return fail("原密码错误");
		}
		u.put("pwd", newpwd);
		System.out.println("[账号] " + user + " 的密码已修改");
		return ok("密码修改成功");
	}

	// 80A04: profile update, authenticated by <user>/<pwd>
	private Ans profile(Map<String, String> q) {
		Map<String, String> u = users.get(q.getOrDefault("user", ""));
		if (u == null) {
			return fail("用户不存在");
		} else if (!u.get("pwd").equals(q.getOrDefault("pwd", ""))) {
			return fail("密码错误，请重新登录");
		}
		// Only these fields can change, and only those present in the request; an empty value
		// overwrites.
		for (String k : new String[] {"name", "sex", "birthdate", "address", "telephone", "mail", "qianm", "nick", "carnumber"}) {
			if (q.containsKey(k)) {
				u.put(k, q.get(k));
			}
		}
		return ok("资料更新成功");
	}

	// 80A05: feedback, kept and printed
	private Ans feedback(String jkxlh, Map<String, String> q) {
		String content = q.getOrDefault("content", "");
		if (content.isEmpty()) {
			return fail("反馈内容不能为空");
		}
		Map<String, String> f = new LinkedHashMap<>(Map.of("time", ago("0"), "deviceid", q.getOrDefault("deviceid", ""),
				"usercode", q.getOrDefault("usercode", logins.getOrDefault(jkxlh, "")), "content", content));
		feedback.add(f);
		System.out.println("[意见反馈] 第" + feedback.size() + "条 " + f.get("time") + " 用户 " + f.get("usercode") + " 设备 " + f.get("deviceid") + "：" + content);
		return ok("提交成功");
	}

	private Map<String, String> sessionUser(String jkxlh) {
		// Null when the jkxlh has never logged in.
		return users.get(logins.get(jkxlh));
	}

	// 80AFF: daily sign-in of the user last logged in with this jkxlh
	private Ans signIn(String jkxlh, Map<String, String> q) {
		Map<String, String> u = sessionUser(jkxlh);
		if (u == null) {
			return fail("请先登录");
		} else if (today().equals(signedOn.get(u.get("user")))) {
			return fail("今天已经签到过了");
		}
		signedOn.put(u.get("user"), today());
		String exps = app("signexp"), vantages = app("signvantage");
		// Adds the configured signexp and signvantage; the item reports the increments, not the
		// new totals.
		u.put("exp", String.valueOf((long) (num(u.get("exp")) + num(exps))));
		u.put("vantages", String.valueOf((long) (num(u.get("vantages")) + num(vantages))));
		return ok("签到成功").item("eventid", q.getOrDefault("eventid", ""), "vantages", vantages, "exps", exps);
	}

	// ---- reports ----

	/** rid/rdn/pos of a report: the road of the nearest point within 5 km. */
	private void placeReport(Map<String, String> r) {
		// Takes the road and pile of the nearest toll, event or point within 5000 m. A report
		// without a usable x stays unplaced.
		List<Map<String, String>> all = new ArrayList<>(rows("toll"));
		all.addAll(rows("event"));
		all.addAll(rows("point"));
		List<Object[]> hits = nearest(all, num(r.get("x")), num(r.get("y")), 5000, null);
		Map<String, String> p = hits.isEmpty() || Double.isNaN(num(r.get("x"))) ? null : row(hits.get(0));
		r.put("rid", p == null ? "" : p.get("rid"));
		r.put("rdn", p == null ? "" : roadName(p.get("rid")));
		r.put("pos", p == null ? "" : p.get("pos"));
	}

	private int nextId(List<Map<String, String>> l, int first) {
		// The highest numeric id plus one, never below first: ids 1001 and 1003 give 1004, and an
		// empty list gives first. Non-numeric ids count as 0.
		int max = first - 1;
		for (Map<String, String> r : l) {
			max = Math.max(max, (int) num(r.get("id")));
		}
		return max + 1;
	}

	// 80A07 write: a report with <usercode> <username> <x> <y> <title> <content> <files>
	private Ans report(String jkxlh, Map<String, String> q, String base) {
		String user = q.getOrDefault("usercode", "");
		// Uses the request's user code, falling back to the user logged in with this jkxlh.
		user = user.isEmpty() ? logins.getOrDefault(jkxlh, "") : user;
		if (user.isEmpty()) {
			return fail("请先登录");
		} else if (q.getOrDefault("title", "").isEmpty() && q.getOrDefault("content", "").isEmpty()) {
			return fail("报料内容不能为空");
		}
		Map<String, String> r = new LinkedHashMap<>();
		r.put("id", String.valueOf(nextId(reports, 1001)));
		r.put("usercode", user);
		r.put("username", q.getOrDefault("username", "").isEmpty() ? nickOf(user) : q.get("username"));
		for (String k : new String[] {"x", "y", "title", "content", "files"}) {
			r.put(k, q.getOrDefault(k, ""));
		}
		// New reports start with flag 0 and the device registered under this jkxlh.
		r.putAll(Map.of("rtime", ago("0"), "flag", "0", "dealuser", "", "dtime", "", "remark", "", "deviceid", deviceOf.getOrDefault(jkxlh, "")));
		placeReport(r);
		reports.add(r);
		System.out.println("[报料] " + r.get("id") + " " + user + "：" + r.get("title") + " " + r.get("content") + " 图片:" + r.get("files"));
		Ans a = ok("报料成功");
		reportItem(a, r, base);
		return a;
	}

	// 80A07 query: reports of <usercode>, or page <pageno> (from 1) of <pagesize>, newest first
	private Ans reportList(Map<String, String> q, String base) {
		List<Map<String, String>> l = new ArrayList<>();
		// Walking backwards lists the newest reports first.
		for (int i = reports.size() - 1; i >= 0; i--) {
			if (!q.containsKey("usercode") || reports.get(i).get("usercode").equals(q.get("usercode"))) {
				l.add(reports.get(i));
			}
		}
		if (!q.containsKey("usercode")) {
			// Paging applies only without usercode. Size defaults to 10 and page to 1, both at
			// least 1: page 2 of size 10 over 25 reports gives items 10 to 19, and a page past the
			// end is empty.
			int size = (int) Math.max(1, Double.isNaN(num(q.get("pagesize"))) ? 10 : num(q.get("pagesize")));
			int page = (int) Math.max(1, Double.isNaN(num(q.get("pageno"))) ? 1 : num(q.get("pageno")));
			l = l.subList(Math.min(l.size(), (page - 1) * size), Math.min(l.size(), page * size));
		}
		Ans a = ok(l.isEmpty() ? "暂无信息" : "查询成功");
		for (Map<String, String> r : l) {
			reportItem(a, r, base);
		}
		return a;
	}

	private void reportItem(Ans a, Map<String, String> r, String base) {
		// The avatar becomes base plus the user's img path; unknown users get an empty avatar.
		Map<String, String> u = users.get(r.get("usercode"));
		StringBuilder sb = a.body.append("<item>");
		el(sb, "id", r.get("id"), "usercode", r.get("usercode"), "username", r.get("username"), "avatar", u == null ? "" : base + "/" + u.get("img"),
				"deviceid", r.get("deviceid"), "x", r.get("x"), "y", r.get("y"), "title", r.get("title"), "content", r.get("content"),
				"files", r.get("files"), "rtime", r.get("rtime"), "flag", r.get("flag"), "dealuser", r.get("dealuser"), "dtime", r.get("dtime"),
				"eventid", "", "remark", r.get("remark"), "rid", r.get("rid"), "rdn", r.get("rdn"), "pos", r.get("pos"));
		StringBuilder rp = new StringBuilder();
		for (Map<String, String> c : replies) {
			if (c.get("newsid").equals(r.get("id"))) {
				// For an answer, the user of the reply it answers is included too. A srcid that
				// matches no reply leaves both source fields empty.
				Map<String, String> src = replies.stream().filter(x -> x.get("id").equals(c.get("srcid"))).findFirst().orElse(null);
				rp.append("<rpyitem>");
				el(rp, "id", c.get("id"), "rpyusercode", c.get("usercode"), "rpyusername", nickOf(c.get("usercode")), "rpycontent", c.get("content"),
						"rpytime", c.get("rpytime"), "srcusercode", src == null ? "" : src.get("usercode"),
						"srcusername", src == null ? "" : nickOf(src.get("usercode")));
				rp.append("</rpyitem>");
			}
		}
		// The reply element is written only when the report has at least one reply.
		if (rp.length() > 0) {
			sb.append("<reply>").append(rp).append("</reply>");
		}
		sb.append("</item>");
		a.items++;
	}

	// 80A0B: a comment on report <newsid> (<srcid>: the comment answered, empty for a new one)
	private Ans comment(String jkxlh, Map<String, String> q) {
		Map<String, String> u = sessionUser(jkxlh);
		String newsid = q.getOrDefault("newsid", ""), srcid = q.getOrDefault("srcid", ""), content = q.getOrDefault("rpycontent", "");
		if (u == null) {
			// Checked in order: login, report exists, content, then a srcid that belongs to this
			// same report.
			return fail("请先登录");
		} else if (reports.stream().noneMatch(r -> r.get("id").equals(newsid))) {
			return fail("报料不存在: " + newsid);
		} else if (content.isEmpty()) {
			return fail("回复内容不能为空");
		} else if (!srcid.isEmpty() && replies.stream().noneMatch(r -> r.get("id").equals(srcid) && r.get("newsid").equals(newsid))) {
			return fail("回复的评论不存在: " + srcid);
		}
		// Reply ids start at 1 and continue from the highest existing one.
		Map<String, String> c = new LinkedHashMap<>(Map.of("id", String.valueOf(nextId(replies, 1)), "newsid", newsid, "usercode", u.get("user"),
				"content", content, "rpytime", ago("0"), "srcid", srcid));
		replies.add(c);
		return ok("回复成功");
	}

	// ---- home page ----

	// A0A01: slides of <classid>
	private Ans slides(Map<String, String> q, String base) {
		Ans a = ok("查询成功");
		for (Map<String, String> s : rows("slide")) {
			// classid defaults to "1". The outlink points at the /news/ page that get builds from
			// this slide.
			if (s.get("classid").equals(q.getOrDefault("classid", "1"))) {
				a.item("id", s.get("id"), "thumb", base + "/" + s.get("thumb"), "source", s.get("source"), "outlink", base + "/news/" + s.get("id") + ".html");
			}
		}
		return a.items == 0 ? fail("暂无幻灯片") : a;
	}

	// A0A02: marquee announcements in force now, for <province>/<city> when given
	private Ans marquee(Map<String, String> q) {
		String now = ago("0"), city = q.getOrDefault("city", "").replaceAll("市$", ""), province = q.getOrDefault("province", "");
		Ans a = ok("查询成功");
		for (Map<String, String> n : rows("notice")) {
			// Relies on begintm and endtm being stored as "yyyy-MM-dd HH:mm:ss" so that string
			// comparison with now follows time order. An empty city or province on either side
			// matches everything.
			if (n.get("status").equals("1") && n.get("begintm").compareTo(now) <= 0 && n.get("endtm").compareTo(now) >= 0
					&& (city.isEmpty() || n.get("city").isEmpty() || n.get("city").equals(city))
					&& (province.isEmpty() || n.get("province").isEmpty() || n.get("province").startsWith(province.replaceAll("省$", "")))) {
				List<String> kv = new ArrayList<>();
				// Every column of the notice row becomes an element, in column order.
				n.forEach((k, v) -> {
					kv.add(k);
					kv.add(v);
				});
				a.item(kv.toArray(new String[0]));
			}
		}
		return a;
	}

	// A0A03: update check against <softversion>; code 1 + download path when a newer one exists
	private Ans update(Map<String, String> q) {
		String v = q.getOrDefault("softversion", "");
		String[] mine = (v.isEmpty() ? "0" : v).split("\\."), newest = app("version").split("\\.");
		for (int i = 0; i < Math.max(mine.length, newest.length); i++) {
			// Compares component by component, missing parts counting as 0, so "1.2" equals
			// "1.2.0". Client 1.2 against newest 1.10 compares 2 with 10 and reports an update. A
			// non-numeric client part is skipped.
			double m = i < mine.length ? num(mine[i]) : 0, n = i < newest.length ? num(newest[i]) : 0;
			if (n != m && !Double.isNaN(m)) {
				// Success carries the download path from the app section; an older server version
				// also counts as up to date.
				return n > m ? ok(app("apk")) : fail("已是最新版本");
			}
		}
		return fail("已是最新版本");
	}
}
