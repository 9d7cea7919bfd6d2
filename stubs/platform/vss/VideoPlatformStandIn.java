/*
 * Stand-in for the video platform's web API, which can't be had here: a small server on the JDK alone,
 * on 127.0.0.1, answering vss/getPlatCameraResList and vss/getPlatPassengerFlowDetail from a CSV file
 * of passenger flow records (cameraSysCode,startTime,endTime,passengerIn,passengerOut, the times as
 * yyyy-MM-dd HH:mm:ss in local time), after checking the app key and the token of each request.
 * Start: java stubs/platform/vss/VideoPlatformStandIn.java PORT APPKEY SECRET CSV
 */
package vss;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoPlatformStandIn {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2], Paths.get(args[3]));
		System.out.println("video platform stand-in listening on " + server.getAddress());
	}

	/**
	 * Starts the server on the port (0 for a free one) and returns it.
	 */
	public static HttpServer start(int port, String appKey, String secret, Path csv) throws IOException {
		List<String[]> records = new ArrayList<>();
		List<String> cameras = new ArrayList<>();
		for (String line : Files.readAllLines(csv)) {
			if (!line.isBlank()) {
				String[] record = line.trim().split(",");
				records.add(record);
				if (!cameras.contains(record[0])) {
					cameras.add(record[0]);
				}
			}
		}
		// answers go out at once rather than waiting on the client's delayed acknowledgement
		System.setProperty("sun.net.httpserver.nodelay", "true");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String answer;
			if (!appKey.equals(field(body, "appkey")) || !("token=" + md5(path + body + secret)).equals(exchange.getRequestURI().getQuery())) {
				answer = "{\"errorCode\":401,\"errorMessage\":\"wrong appkey or token\"}";
			} else if (path.endsWith("/vss/getPlatCameraResList")) {
				int pageNo = Integer.parseInt(field(body, "pageNo"));
				int pageSize = Integer.parseInt(field(body, "pageSize"));
				StringJoiner list = new StringJoiner(",", "[", "]");
				for (int i = (pageNo - 1) * pageSize; i < Math.min(cameras.size(), pageNo * pageSize); i++) {
					list.add("{\"sysCode\":\"" + cameras.get(i) + "\"}");
				}
				answer = "{\"errorCode\":0,\"errorMessage\":\"\",\"data\":{\"total\":" + cameras.size() + ",\"list\":" + list + "}}";
			} else if (path.endsWith("/vss/getPlatPassengerFlowDetail")) {
				String camera = field(body, "cameraSysCode");
				long startTime = Long.parseLong(field(body, "startTime"));
				long endTime = Long.parseLong(field(body, "endTime"));
				StringJoiner data = new StringJoiner(",", "[", "]");
				for (String[] record : records) {
					long time = epochMillis(record[1]);
					if (record[0].equals(camera) && time >= startTime && time < endTime) {
						data.add(String.format("{\"cameraId\":%d,\"cameraSysCode\":\"%s\",\"startTime\":\"%s\",\"endTime\":\"%s\",\"passengerIn\":%s,\"passengerOut\":%s}",
								cameras.indexOf(camera) + 1, camera, record[1], record[2], record[3], record[4]));
					}
				}
				answer = "{\"errorCode\":0,\"errorMessage\":\"\",\"data\":" + data + "}";
			} else {
				answer = "{\"errorCode\":404,\"errorMessage\":\"unknown method\"}";
			}
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}

	// the value of a top-level field of the request's flat JSON body
	private static String field(String json, String name) {
		Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
		return matcher.find() ? matcher.group(1).trim() : null;
	}

	private static long epochMillis(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException("bad time in the CSV: " + time, e);
		}
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032X", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

}
