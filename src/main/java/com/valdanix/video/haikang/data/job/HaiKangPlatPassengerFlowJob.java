/*
 * Polls the video platform every two minutes for passenger counts and stores them as device factor
 * data. Each run starts from the last saved retrieval time, or the configured start time on first
 * use. It splits the span up to now into fixed windows per camera and queries the passenger-flow
 * service for each window. Every returned record becomes a DeviceDataMsg whose parameters are
 * saved through the simple data service. Only after all cameras are processed is the run time
 * saved as the new start point.
 */
package com.valdanix.video.haikang.data.job;

import com.google.common.base.Strings;
import com.valdanix.common.model.DeviceGuid;
import com.valdanix.das.common.DateUtil;
import com.valdanix.das.msg.DeviceDataMsg;
import com.valdanix.sds.dto.DeviceFactorData;
import com.valdanix.sds.dto.DeviceFactorsData;
import com.valdanix.sds.service.ISimpleDataService;
import com.valdanix.video.haikang.data.config.VedioConfig;
import com.valdanix.video.haikang.data.dto.web.vss.PasssengerFlowDetailDataDto;
import com.valdanix.video.haikang.data.service.IPlatCameraResService;
import com.valdanix.video.haikang.data.service.IPlatPassengerFlowService;
import com.valdanix.video.haikang.data.service.impl.PlatPassengerFlowServiceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class HaiKangPlatPassengerFlowJob {
	
	private static Logger logger = LoggerFactory.getLogger(PlatPassengerFlowServiceImpl.class);

	@Autowired
	private VedioConfig vedioConfig;

	/**
	 * Fires at second zero of every second minute.
	 */
	private static final String CRON = "0 0/2 * * * ?";

	/**
	 * Length of each query window, in the same units as the epoch-millisecond run time; set from
	 * config in init.
	 */
	private Long INTERVAL;

	@Resource(name = "PlatCameraResServiceImpl")
	private IPlatCameraResService platCameraResService;
	@Resource(name = "PlatPassengerFlowServiceImpl")
	private IPlatPassengerFlowService platPassengerFlowService;
	private ISimpleDataService sds;

	/**
	 * Runs after injection, so vedioConfig has already built its data service and this job can
	 * share it.
	 */
	@PostConstruct
	private void init() {
		sds = vedioConfig.getSds();
		INTERVAL = vedioConfig.getJobPassengerFlowInterval();
	}

	@Scheduled(cron = CRON)
	public void doJob() {
		
		// The current time in epoch milliseconds becomes the end of this run's span and, if the
		// run completes, the next run's start.
		Long runTime = new Date().getTime();
		Long lastTime = getLastTime();
		
		// A stored time at or after now leaves nothing to fetch; the run ends here and the saved
		// time stays unchanged.
		if(lastTime >= runTime){return;}
		
		List<String> cameraSysCodeList = getCameraSysCodeList(); 
		List<PasssengerFlowDetailDataDto> pfdList = null;
		List<DeviceDataMsg> deviceDataMsgList = new ArrayList<DeviceDataMsg>();
	
		for (String cameraSysCode : cameraSysCodeList) {
			Long startTime = lastTime;
			Long endTime = startTime + INTERVAL;
			// Example: lastTime 1000, INTERVAL 300, runTime 1800 queries 1000-1300 and 1300-1600.
			// The next end, 1900, is not below 1800, so the loop stops and the final window below
			// covers 1600-1800.
			while(endTime < runTime){
				pfdList = platPassengerFlowService.getPlatPassengerFlowDetail(cameraSysCode, startTime, endTime);
				deviceDataMsgList.addAll(getDeviceDataMsg(pfdList));
				
				startTime = endTime;
				endTime = endTime + INTERVAL;
			}
			// The last window is cut off at runTime, so it can be shorter than INTERVAL. The span
			// still ends exactly where the next run begins.
			endTime = runTime;
			pfdList = platPassengerFlowService.getPlatPassengerFlowDetail(cameraSysCode, startTime, endTime);
			deviceDataMsgList.addAll(getDeviceDataMsg(pfdList));
		}
		
		// All cameras are queried before anything is saved; an exception in either phase skips
		// saveLastTime, so the next run retries from the old time.
		for (DeviceDataMsg deviceDataMsg : deviceDataMsgList) {
			processMsg(deviceDataMsg);
		}
		
		saveLastTime(runTime);
		
	}

	private Long getLastTime() {
		// Zero means no time has been stored yet, so the configured start time is used instead.
		long lastRetrievdTime = platPassengerFlowService.getLastRetrievdTime();
		if(lastRetrievdTime == 0L){
			lastRetrievdTime = vedioConfig.getJobPassengerFlowLastTime();
		}
		return lastRetrievdTime;
	}
	
	private void saveLastTime(Long runTime) {
		platPassengerFlowService.saveLastRetrievedTime(runTime);
	}
	
	private List<String> getCameraSysCodeList() {
		return platCameraResService.getPlatCameraSysCodeList();
	}

	private List<DeviceDataMsg> getDeviceDataMsg(List<PasssengerFlowDetailDataDto> list) {
		List<DeviceDataMsg> resultList = new ArrayList<DeviceDataMsg>();
		// A null or empty result yields an empty list, so a camera with no data adds nothing.
		if(CollectionUtils.isEmpty(list)){
			return resultList;
		}
		for (PasssengerFlowDetailDataDto dataDto : list) {
			resultList.add(getDeviceDataMsg(dataDto));
		}
		return resultList;
	}

	private DeviceDataMsg getDeviceDataMsg(PasssengerFlowDetailDataDto dataDto) {
		DeviceDataMsg dataMsg = new DeviceDataMsg();
		String sourceDeviceType = "VEDHK";
		String sourceDeviceId = dataDto.getCameraSysCode();
		dataMsg.setSourceDevice(sourceDeviceType, sourceDeviceId);
		dataMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		
		// set time
		Date timestamp  = null;
		try {
			// A start time in another format is logged and the message keeps its default timestamp
			// instead of failing the whole run.
			timestamp = DateUtil.parse(dataDto.getStartTime(), "yyyy-MM-dd HH:mm:ss");
		} catch (Exception e) {
			logger.error(e.toString());
		}
		if(timestamp!=null){
			dataMsg.setTimestamp(timestamp.getTime());
		}
		
		// The four values become separate factor entries in processMsg; a null count is skipped
		// there.
		dataMsg.put("passenger_start_time", dataDto.getStartTime());
		dataMsg.put("passenger_end_time", dataDto.getEndTime());
		dataMsg.put("passenger_in", dataDto.getPassengerIn());
		dataMsg.put("passenger_out", dataDto.getPassengerOut());
		return dataMsg;
	}
	
	private void processMsg(DeviceDataMsg msg){
		
		String deviceType = msg.getSourceDeviceType();
		String deviceId = msg.getSourceDeviceId();
		// The device code joins type and id, for example "VEDHK" and "C01" give "VEDHKC01"; this
		// joined value is used both as the device code and as each factor's device id.
		String fullId = deviceType+deviceId;
		
		if(Strings.isNullOrEmpty(deviceId)) {
			logger.warn("invalid deviceId");
			return ;
		}
		
		Map<String, Object> map = msg.getParams();
		if (map == null || map.isEmpty()) {
			logger.warn("params of DeviceDataMsg is empty");
			return;
		}
		
		DeviceFactorsData factorsData = new DeviceFactorsData();
		factorsData.setDeviceCode(fullId);
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			// An entry with an empty key or a null value is dropped on its own; the other factors
			// of the same message are still saved.
			if(Strings.isNullOrEmpty(key) || value == null) {
				logger.warn("invalid factorCode or factorValue");
				continue ;
			}
			DeviceFactorData factorData = new DeviceFactorData();
			factorData.setDeviceType(deviceType);
			factorData.setDeviceId(fullId);
			factorData.setAcquisitionDatetime(msg.getTimestamp());
			factorData.setDeviceFactorCode(key);
			factorData.setDeviceFactorValue(value);
			
			factorsData.getDeviceFactorDataList().add(factorData);
		}
		
		// One save per message, carrying every remaining factor with the message's timestamp.
		sds.saveDeviceFactorsData(factorsData);
	}
	
}
