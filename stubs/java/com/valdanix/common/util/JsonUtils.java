package com.valdanix.common.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

/**
 * Stand-in for the company's JSON utilities: reads JSON text by Jackson.
 */
public class JsonUtils {

	private static ObjectMapper objectMapper = new ObjectMapper();

	public static Map<String, Object> json2Map(String json) {
		try {
			return objectMapper.readValue(json, new TypeReference<Map<String, Object>>() {});
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
