package com.valdanix.common.model;

/**
 * Stand-in for the company's device identities: the cloud device that messages are addressed to.
 */
public class DeviceGuid {

	private static final String CLOUD_TYPE = "CLOUD";
	private static final String CLOUD_NUM = "0";

	public static String getCloudType() {
		return CLOUD_TYPE;
	}

	public static String getCloudNum() {
		return CLOUD_NUM;
	}

}
