/*
 * Fetches per-camera passenger in and out counts for a time range from the platform's
 * vss/getPlatPassengerFlowDetail web API, and keeps one retrieval timestamp in the database.
 * Requests use the host, key and secret read from configuration in init. Results come back as DTOs
 * built field by field from the response's data list. getLastRetrievdTime and
 * saveLastRetrievedTime both work on the first record that passengerFlowRetrievedDao.findAll
 * returns, so the time saved is the one read back next.
 */
package com.valdanix.video.haikang.data.service.impl;

import com.valdanix.common.util.JsonUtils;
import com.valdanix.video.haikang.data.config.VedioConfig;
import com.valdanix.video.haikang.data.dao.IPassengerFlowRetrievedDao;
import com.valdanix.video.haikang.data.dto.web.ResultDto;
import com.valdanix.video.haikang.data.dto.web.vss.PasssengerFlowDetailDataDto;
import com.valdanix.video.haikang.data.model.PassengerFlowRetrieved;
import com.valdanix.video.haikang.data.service.IPlatPassengerFlowService;
import com.valdanix.video.haikang.data.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service(PlatPassengerFlowServiceImpl.BEAN_NAME)
public class PlatPassengerFlowServiceImpl implements IPlatPassengerFlowService {

	public final static String BEAN_NAME = "PlatPassengerFlowServiceImpl";

	private static Logger logger = LoggerFactory.getLogger(PlatPassengerFlowServiceImpl.class);

	@Autowired
	private IPassengerFlowRetrievedDao passengerFlowRetrievedDao;
	@Autowired
	private VedioConfig vedioConfig;

	// HOST || KEY || SECRET
	private String HOST;
	private String APPKEY;
	private String SECRET;

	/**
	 * As in the camera service, runs after injection and copies the three connection values once.
	 */
	@PostConstruct
	private void init() {
		HOST = vedioConfig.getWebApiServiceHost();
		APPKEY = vedioConfig.getWebApiServiceAppKey();
		SECRET = vedioConfig.getWebApiServiceSecret();
	}

	@Override
	public List<PasssengerFlowDetailDataDto> getPlatPassengerFlowDetail(String cameraSysCode, Long startTime, Long endTime) {
		// 1、组织数据
		Map<String, Object> map = new HashMap<>();
		map.put("cameraSysCode", cameraSysCode);
		map.put("startTime", startTime);
		map.put("endTime", endTime);

		// 2、发送请求
		String method = "vss/getPlatPassengerFlowDetail";
		String resultStr = HttpClientUtil.doPost(HOST, method, map, APPKEY, SECRET);

		// 3、解析返回的结果
		Map<String, Object> resultMap = JsonUtils.json2Map(resultStr);
		Integer errorCode = (Integer) resultMap.get("errorCode");
		// A non-success errorCode or a missing data list both give null, so null means no usable
		// response, while an empty data array gives an empty list.
		if (errorCode != ResultDto.ERROR_CODE_SUCCESS) {
			logger.error("error code [{}]", errorCode);
			return null;
		}
		List<Map<String, Object>> data = (List<Map<String, Object>>) resultMap.get("data");
		if (data == null) {
			logger.warn("cameraSysCode[{}] startTime[{}] endTime[{}], data is null", cameraSysCode, startTime, endTime);
			return null;
		}
		List<PasssengerFlowDetailDataDto> list = new ArrayList<>();
		PasssengerFlowDetailDataDto dataDto = null;
		// Each item becomes one DTO; the casts expect cameraId, passengerIn and passengerOut as
		// JSON integers and both times as strings.
		for (Map<String, Object> itemMap : data) {
			dataDto = new PasssengerFlowDetailDataDto();
			dataDto.setCameraId((Integer) itemMap.get("cameraId"));
			dataDto.setCameraSysCode((String) itemMap.get("cameraSysCode"));
			dataDto.setStartTime((String) itemMap.get("startTime"));
			dataDto.setEndTime((String) itemMap.get("endTime"));
			dataDto.setPassengerIn((Integer) itemMap.get("passengerIn"));
			dataDto.setPassengerOut((Integer) itemMap.get("passengerOut"));
			list.add(dataDto);
		}
		return list;
	}

	@Override
	public long getLastRetrievdTime() {
		List<PassengerFlowRetrieved> allList = passengerFlowRetrievedDao.findAll();
		// Returns 0 when nothing has been saved yet.
		if (CollectionUtils.isEmpty(allList))
			return 0L;
		return allList.get(0).getLastTime();
	}

	@Override
	public void saveLastRetrievedTime(Long runTime) {
		PassengerFlowRetrieved entity = null;
		List<PassengerFlowRetrieved> allList = passengerFlowRetrievedDao.findAll();
		// Reuses the first record when one exists, so repeated saves update it in place; only an
		// empty table gets a new record.
		if (CollectionUtils.isEmpty(allList)) {
			// 如果数据不存在，进行数据的增添
			entity = new PassengerFlowRetrieved();
		} else {
			// 如果数据已存在，更新第一条
			entity = allList.get(0);
		}
		entity.setLastTime(runTime);
		// Flushes at once, so the change is sent to the database now rather than at a later flush.
		passengerFlowRetrievedDao.saveAndFlush(entity);

	}

}
