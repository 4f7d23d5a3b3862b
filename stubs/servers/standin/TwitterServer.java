package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * A stand-in for the Twitter sign-in service, not that service: it answers the OAuth 1.0a calls
 * twitter4j makes (request token, authorize redirect, access token) and account/verify_credentials,
 * and serves profile icons. Takes any consumer key and checks no signature; tokens and verifiers
 * are fresh random values kept in memory. Runs on 127.0.0.1 at the port given.
 */
public final class TwitterServer {
	static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
	/** Screen name of the user who signs in. */
	public volatile String screenName = "megtro_rider";
	/** While set, every call is refused, as when the service is down. */
	public volatile boolean down;
	/** Request token to callback URL, request token to verifier, access token to screen name. */
	final Map<String, String> callbacks = new HashMap<>(), verifiers = new HashMap<>(), signedIn = new HashMap<>();
	final HttpServer server;

	TwitterServer(HttpServer server) {
		this.server = server;
	}

	public static TwitterServer start(int port) throws IOException {
		TwitterServer twitter = new TwitterServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
		twitter.server.createContext("/", twitter::handle);
		twitter.server.start();
		return twitter;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void pointTwitter4j() {
		System.setProperty("twitter4j.restBaseURL", url() + "/1.1/");
		System.setProperty("twitter4j.oauth.requestTokenURL", url() + "/oauth/request_token");
		System.setProperty("twitter4j.oauth.accessTokenURL", url() + "/oauth/access_token");
		System.setProperty("twitter4j.oauth.authorizationURL", url() + "/oauth/authorize");
		System.setProperty("twitter4j.oauth.authenticationURL", url() + "/oauth/authenticate");
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(Integer.parseInt(args[0])).url());
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery(), auth = ex.getRequestHeaders().getFirst("Authorization");
		for (String pair : (new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "&" + (query == null ? "" : query)).split("&")) {
			if (pair.indexOf('=') > 0) {
				p.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
			}
		}
		for (Matcher m = OAUTH_PARAM.matcher(auth == null ? "" : auth); m.find();) {
			p.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
		}
		String path = ex.getRequestURI().getPath(), token = p.get("oauth_token"), fresh = UUID.randomUUID().toString().replace("-", "");
		String type = "text/plain; charset=UTF-8", answer = "";
		byte[] out = null;
		int status = 200;
		if (down) {
			status = 503;
		} else if (path.equals("/oauth/request_token") && p.get("oauth_callback") != null) {
			callbacks.put(fresh, p.get("oauth_callback"));
			// The token secret is the token's last 16 characters, whereas Twitter issues a secret
			// unrelated to the token.
			answer = "oauth_token=" + fresh + "&oauth_token_secret=" + fresh.substring(16) + "&oauth_callback_confirmed=true";
		} else if (path.equals("/oauth/authorize") && callbacks.containsKey(token)) {
			verifiers.put(token, fresh);
			String callback = callbacks.get(token);
			ex.getResponseHeaders().add("Location", callback + (callback.contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier=" + fresh);
			status = 302;
		} else if (path.equals("/oauth/access_token") && p.get("oauth_verifier") != null && verifiers.remove(token, p.get("oauth_verifier"))) {
			callbacks.remove(token);
			signedIn.put(fresh, screenName);
			answer = "oauth_token=" + fresh + "&oauth_token_secret=" + fresh.substring(16) + "&user_id=" + id(screenName) + "&screen_name=" + screenName;
		} else if (path.equals("/1.1/account/verify_credentials.json") && signedIn.containsKey(token)) {
			String name = signedIn.get(token);
			type = "application/json; charset=UTF-8";
			// Only six fields come back, with name set to the screen name and a fixed creation
			// date, whereas Twitter returns the account's own display name, its real creation date
			// and many more fields.
			answer = "{\"id\":" + id(name) + ",\"id_str\":\"" + id(name) + "\",\"name\":\"" + name + "\",\"screen_name\":\"" + name
					+ "\",\"profile_image_url\":\"" + url() + "/profile/" + name + "_normal.png\",\"created_at\":\"Wed Aug 29 17:12:58 +0000 2012\"}";
		} else if (path.startsWith("/profile/")) {
			// A 48x48 icon of one colour worked out from the file name.
			BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			Graphics g = icon.getGraphics();
			g.setColor(new Color(path.replaceAll("_[a-z]+\\.png$", "").hashCode() | 0x404040));
			g.fillRect(0, 0, 48, 48);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(icon, "png", png);
			type = "image/png";
			out = png.toByteArray();
		} else {
			status = path.startsWith("/oauth/") || path.startsWith("/1.1/account/") ? 401 : 404;
			answer = "{\"errors\":[{\"code\":" + status + ",\"message\":\"refused: " + path + "\"}]}";
		}
		out = out != null ? out : answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	static long id(String name) {
		return name.hashCode() & 0x7fffffffL;
	}
}
