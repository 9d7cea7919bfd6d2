package com.valdanix.video.haikang.data.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.util.DigestUtils;

/**
 * Calls the platform web API: the params, with the app key and the time added, are posted as JSON to
 * host/method, signed by a token that is the upper-case hex MD5 of the URL's path, the body and the
 * secret, joined.
 */
public class HttpClientUtil {

	/**
	 * One client is shared by every call and is never closed.
	 */
	private static CloseableHttpClient httpClient = HttpClients.createDefault();

	private static ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * Returns the body of the answer; a failed connection throws.
	 */
	public static String doPost(String host, String method, Map<String, Object> params, String appKey, String secret) {
		// A copy, so the caller's map is left unchanged; any appkey or time key in params is
		// overwritten.
		Map<String, Object> bodyMap = new HashMap<>(params);
		bodyMap.put("appkey", appKey);
		bodyMap.put("time", System.currentTimeMillis());
		String url = host + "/" + method;
		try {
			String body = objectMapper.writeValueAsString(bodyMap);
			String token = DigestUtils.md5DigestAsHex((URI.create(url).getPath() + body + secret).getBytes(StandardCharsets.UTF_8)).toUpperCase();
			HttpPost post = new HttpPost(url + "?token=" + token);
			post.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON));
			try (CloseableHttpResponse response = httpClient.execute(post)) {
				// The HTTP status is not checked; the platform's error codes come back in the
				// body.
				return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			// Callers see a failed connection as an unchecked exception.
			throw new UncheckedIOException(e);
		}
	}

}
