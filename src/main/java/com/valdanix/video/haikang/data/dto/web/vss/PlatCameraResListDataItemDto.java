/*
 * Mutable bean for one monitoring point's attributes, such as online state, stream address,
 * organization, region, encoder, channel and stream type. Each field has a plain getter and setter
 * with no checks or conversion, so any value, including null, is stored and returned exactly as
 * given.
 */
package com.valdanix.video.haikang.data.dto.web.vss;

public class PlatCameraResListDataItemDto {

	//雷达摄像机类型(zhd=智慧灯,lx=路侧雷达,jt=交通)
	private String smartType;
	//支持智能分析类型
	private Integer smartSupport;
	//1:在线,0:离线/不在线
	private Integer onLineStatus;
	//键盘码
	private String keyBoardCode;
	//顺序号
	private Integer orderNum;
	//状态
	private Integer status;
	//更新时间
	private Integer updateTime;
	//播放地址
	private String streamUrl;
	//组织id
	private Integer unitId;
	//组织Code
	private String unitSysCode;
	//区域id
	private Integer regionId;
	//区域Code
	private String regionSysCode;
	//编码器id
	private Integer encoderId;
	//编码器Code
	private String encoderSysCode;
	//通道号
	private Integer cameraChannelNum;
	//资源类型
	private Integer cameraType;
	//监控点名称
	private String cameraName;
	//监控点编号
	private String sysCode;
	//监控点id
	private Integer cameraId;
	//监控点的状态
	private String iconSkin;
	//码流，1:主码流,2:子码流,3:三码流
	private Integer streamType;
	
	/**
	 * The type is a free string code (zhd, lx or jt per the field comment), not an enum, so
	 * unknown codes pass through unchanged.
	 */
	public String getSmartType() {
		return smartType;
	}
	public void setSmartType(String smartType) {
		this.smartType = smartType;
	}
	public Integer getSmartSupport() {
		return smartSupport;
	}
	public void setSmartSupport(Integer smartSupport) {
		this.smartSupport = smartSupport;
	}
	/**
	 * Returns the raw status code: 1 online, 0 offline, and null when the source gave no value, so
	 * callers must handle null before comparing.
	 */
	public Integer getOnLineStatus() {
		return onLineStatus;
	}
	public void setOnLineStatus(Integer onLineStatus) {
		this.onLineStatus = onLineStatus;
	}
	public String getKeyBoardCode() {
		return keyBoardCode;
	}
	public void setKeyBoardCode(String keyBoardCode) {
		this.keyBoardCode = keyBoardCode;
	}
	public Integer getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	/**
	 * The update time is kept as an Integer with no date parsing, so any conversion to a date is
	 * left to the caller.
	 */
	public Integer getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Integer updateTime) {
		this.updateTime = updateTime;
	}
	public String getStreamUrl() {
		return streamUrl;
	}
	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}
	public Integer getUnitId() {
		return unitId;
	}
	public void setUnitId(Integer unitId) {
		this.unitId = unitId;
	}
	public String getUnitSysCode() {
		return unitSysCode;
	}
	public void setUnitSysCode(String unitSysCode) {
		this.unitSysCode = unitSysCode;
	}
	/**
	 * The numeric region id sits alongside the region code string from regionSysCode; the two are
	 * set independently and nothing keeps them consistent.
	 */
	public Integer getRegionId() {
		return regionId;
	}
	public void setRegionId(Integer regionId) {
		this.regionId = regionId;
	}
	public String getRegionSysCode() {
		return regionSysCode;
	}
	public void setRegionSysCode(String regionSysCode) {
		this.regionSysCode = regionSysCode;
	}
	public Integer getEncoderId() {
		return encoderId;
	}
	public void setEncoderId(Integer encoderId) {
		this.encoderId = encoderId;
	}
	public String getEncoderSysCode() {
		return encoderSysCode;
	}
	public void setEncoderSysCode(String encoderSysCode) {
		this.encoderSysCode = encoderSysCode;
	}
	/**
	 * The channel number identifies the channel on the encoder named by encoderId or
	 * encoderSysCode; no range is enforced.
	 */
	public Integer getCameraChannelNum() {
		return cameraChannelNum;
	}
	public void setCameraChannelNum(Integer cameraChannelNum) {
		this.cameraChannelNum = cameraChannelNum;
	}
	public Integer getCameraType() {
		return cameraType;
	}
	public void setCameraType(Integer cameraType) {
		this.cameraType = cameraType;
	}
	public String getCameraName() {
		return cameraName;
	}
	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}
	/**
	 * The string monitoring-point code, distinct from the numeric cameraId; the two are separate
	 * fields and either may be null.
	 */
	public String getSysCode() {
		return sysCode;
	}
	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}
	public Integer getCameraId() {
		return cameraId;
	}
	public void setCameraId(Integer cameraId) {
		this.cameraId = cameraId;
	}
	public String getIconSkin() {
		return iconSkin;
	}
	public void setIconSkin(String iconSkin) {
		this.iconSkin = iconSkin;
	}
	/**
	 * Returns the raw stream code (1 main, 2 sub, 3 third) without checking that it falls in that
	 * range.
	 */
	public Integer getStreamType() {
		return streamType;
	}
	public void setStreamType(Integer streamType) {
		this.streamType = streamType;
	}
	

	
}
