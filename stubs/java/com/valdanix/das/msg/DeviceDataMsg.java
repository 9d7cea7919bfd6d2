package com.valdanix.das.msg;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the company's device data message: from a source device to a target device, with a
 * timestamp in epoch milliseconds (null until set) and a map of params.
 */
public class DeviceDataMsg {

	private String sourceDeviceType;
	private String sourceDeviceId;
	private String targetDeviceType;
	private String targetDeviceId;
	private Long timestamp;
	private Map<String, Object> params = new LinkedHashMap<>();

	public void setSourceDevice(String deviceType, String deviceId) {
		this.sourceDeviceType = deviceType;
		this.sourceDeviceId = deviceId;
	}

	public void setTargetDevice(String deviceType, String deviceId) {
		this.targetDeviceType = deviceType;
		this.targetDeviceId = deviceId;
	}

	public String getSourceDeviceType() {
		return sourceDeviceType;
	}

	public String getSourceDeviceId() {
		return sourceDeviceId;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public void put(String key, Object value) {
		params.put(key, value);
	}

	public Map<String, Object> getParams() {
		return params;
	}

}
