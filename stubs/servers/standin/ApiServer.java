package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in for the app's own API server (ApiClient.baseUrl), not that server: users and rides
 * are kept in memory and every answer is worked out from what the app posted (form fields
 * request_data and uuid). Runs on 127.0.0.1 at the port given.
 * A crossing's train fields come from each side's ride, by name, values as they arrived:
 * odpt:trainNumber = departureTime, odpt:railway = railway, odpt:railDirection = starting_station,
 * odpt:terminalStation = destination_station. Its date is the later of the two boardings (the
 * moment both were riding); its speed is the number of seconds between the two boardings.
 */
public final class ApiServer {
	static final Gson GSON = new Gson();
	static final List<String> ENDPOINTS = Arrays.asList("/User/Init", "/User/Edit", "/GetOnTrain", "/GetOffTrain", "/User/CrossingList", "/User/Delete");

	public static final class User {
		public String birthday = "0000-01-01";
		public int gender = -1;
		public String twitter_id = "";
		public int twitter_open_flg;
		public String twitter_img_url = "";
		/** The current ride, null when not riding. */
		public transient Ride ride;
		public final transient List<Crossing> crossings = new ArrayList<Crossing>();
	}

	/** Fields named as in Parameter.ParamSearchTrainNumber; since = boarding time in ms. */
	public static final class Ride {
		public String railway, departureTime, starting_station, destination_station;
		public transient long since;
	}

	public static final class Crossing {
		public final User other;
		public final Ride mine, theirs;

		Crossing(User other, Ride mine, Ride theirs) {
			this.other = other;
			this.mine = mine;
			this.theirs = theirs;
		}
	}

	public final Map<String, User> users = new ConcurrentHashMap<String, User>();
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	final HttpServer server;

	ApiServer(HttpServer server) {
		this.server = server;
	}

	public static ApiServer start(int port) throws IOException {
		ApiServer api = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
		api.server.createContext("/", api::handle);
		api.server.start();
		return api;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(Integer.parseInt(args[0])).url());
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String path = ex.getRequestURI().getPath(), uuid = form.get("uuid"), data = form.get("request_data");
		requests.add(path + " " + uuid);
		String endpoint = path.replaceAll("/$", "");
		int status = 200;
		Object answer;
		User u = uuid == null ? null : users.get(uuid);
		try {
			if (!ENDPOINTS.contains(endpoint)) {
				status = 404;
				answer = error("no such path: " + path);
			} else if (u == null && !endpoint.equals("/User/Init")) {
				answer = error("unknown uuid");
			} else {
				answer = answer(endpoint, uuid, u, data);
			}
		} catch (RuntimeException e) {
			status = 400;
			answer = error(e.toString());
		}
		byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(status, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	Object answer(String path, String uuid, User u, String data) {
		JsonObject result = new JsonObject();
		if (path.equals("/User/Init")) {
			users.putIfAbsent(uuid, new User());
			JsonObject user = new JsonObject();
			user.addProperty("uuid", uuid);
			result.add("user_data", user);
		} else if (path.equals("/User/Edit")) {
			User edit = GSON.fromJson(data, User.class);
			u.birthday = edit.birthday;
			u.gender = edit.gender;
			u.twitter_id = edit.twitter_id;
			u.twitter_open_flg = edit.twitter_open_flg;
			u.twitter_img_url = edit.twitter_img_url;
			result.add("user_data", GSON.toJsonTree(u));
		} else if (path.equals("/GetOnTrain")) {
			Ride ride = GSON.fromJson(data, Ride.class);
			ride.since = System.currentTimeMillis();
			for (User other : users.values()) {
				if (other != u && other.ride != null) {
					u.crossings.add(new Crossing(other, ride, other.ride));
					other.crossings.add(new Crossing(u, other.ride, ride));
				}
			}
			u.ride = ride;
			result.add("result", GSON.toJsonTree(ride));
		} else if (path.equals("/GetOffTrain")) {
			result.add("result", GSON.toJsonTree(u.ride));
			u.ride = null;
		} else if (path.equals("/User/CrossingList")) {
			JsonArray list = new JsonArray();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (Crossing c : u.crossings) {
				JsonObject entry = new JsonObject();
				entry.add("crossing", side(u, c.mine));
				entry.add("crossing_user", side(c.other, c.theirs));
				entry.addProperty("speed", (int) (Math.abs(c.mine.since - c.theirs.since) / 1000));
				entry.addProperty("date", format.format(new Date(Math.max(c.mine.since, c.theirs.since))));
				list.add(entry);
			}
			result.add("crossing_list", list);
		} else {
			users.remove(uuid);
			for (User other : users.values()) {
				other.crossings.removeIf(c -> c.other == u);
			}
			result.addProperty("deleted", uuid);
		}
		return result;
	}

	static JsonObject side(User u, Ride r) {
		JsonObject side = GSON.toJsonTree(u).getAsJsonObject();
		side.addProperty("odpt:trainNumber", r.departureTime);
		side.addProperty("odpt:railway", r.railway);
		side.addProperty("odpt:railDirection", r.starting_station);
		side.addProperty("odpt:terminalStation", r.destination_station);
		return side;
	}

	static JsonObject error(String message) {
		JsonObject error = new JsonObject();
		error.addProperty("error", "cake-error: " + message);
		return error;
	}
}
