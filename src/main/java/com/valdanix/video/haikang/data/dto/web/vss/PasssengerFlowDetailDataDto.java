package com.valdanix.video.haikang.data.dto.web.vss;

/**
 * One passenger flow record of a camera from the platform's flow detail. startTime and endTime are
 * yyyy-MM-dd HH:mm:ss.
 */
public class PasssengerFlowDetailDataDto {

	//监控点id
	private Integer cameraId;
	//监控点编号
	private String cameraSysCode;
	//开始时间
	private String startTime;
	//结束时间
	private String endTime;
	//进入人数
	private Integer passengerIn;
	//离开人数
	private Integer passengerOut;
	
	/**
	 * The platform's cameraId is accepted here but has no getter, so it is not carried further.
	 */
	public void setCameraId(Integer cameraId) {
		this.cameraId = cameraId;
	}
	public String getCameraSysCode() {
		return cameraSysCode;
	}
	public void setCameraSysCode(String cameraSysCode) {
		this.cameraSysCode = cameraSysCode;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	/**
	 * Counts are boxed, so a count the platform leaves out stays null rather than becoming 0.
	 */
	public Integer getPassengerIn() {
		return passengerIn;
	}
	public void setPassengerIn(Integer passengerIn) {
		this.passengerIn = passengerIn;
	}
	public Integer getPassengerOut() {
		return passengerOut;
	}
	public void setPassengerOut(Integer passengerOut) {
		this.passengerOut = passengerOut;
	}

}
