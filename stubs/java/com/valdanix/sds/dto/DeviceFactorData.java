package com.valdanix.sds.dto;

/**
 * Stand-in for one SDS factor value of a device, acquired at a time in epoch milliseconds.
 */
public class DeviceFactorData {

	private String deviceType;
	private String deviceId;
	private Long acquisitionDatetime;
	private String deviceFactorCode;
	private Object deviceFactorValue;

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public Long getAcquisitionDatetime() {
		return acquisitionDatetime;
	}

	public void setAcquisitionDatetime(Long acquisitionDatetime) {
		this.acquisitionDatetime = acquisitionDatetime;
	}

	public String getDeviceFactorCode() {
		return deviceFactorCode;
	}

	public void setDeviceFactorCode(String deviceFactorCode) {
		this.deviceFactorCode = deviceFactorCode;
	}

	public Object getDeviceFactorValue() {
		return deviceFactorValue;
	}

	public void setDeviceFactorValue(Object deviceFactorValue) {
		this.deviceFactorValue = deviceFactorValue;
	}

}
