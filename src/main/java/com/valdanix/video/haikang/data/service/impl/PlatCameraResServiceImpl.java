/*
 * Collects every camera sysCode from the platform's vss/getPlatCameraResList web API by paging
 * through it. getPlatCameraSysCodeList drives the loop, and getPlatCameraResList sends one page
 * request with the host, key and secret read in init. getPlatCameraResList returns the response's
 * data map, or null on a non-success error code. Pages of 100 are requested until the collected
 * count reaches the reported total.
 */
package com.valdanix.video.haikang.data.service.impl;

import com.valdanix.common.util.JsonUtils;
import com.valdanix.video.haikang.data.config.VedioConfig;
import com.valdanix.video.haikang.data.dto.web.ResultDto;
import com.valdanix.video.haikang.data.service.IPlatCameraResService;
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

@Service(PlatCameraResServiceImpl.BEAN_NAME)
public class PlatCameraResServiceImpl implements IPlatCameraResService {

	public final static String BEAN_NAME = "PlatCameraResServiceImpl";

	private static Logger logger = LoggerFactory.getLogger(PlatCameraResServiceImpl.class);

	@Autowired
	private VedioConfig vedioConfig;

	// HOST || KEY || SECRET
	private String HOST;
	private String APPKEY;
	private String SECRET;

	/**
	 * Runs after injection, so vedioConfig is set; the three values are copied once, so later
	 * config changes are not seen here.
	 */
	@PostConstruct
	private void init() {
		HOST = vedioConfig.getWebApiServiceHost();
		APPKEY = vedioConfig.getWebApiServiceAppKey();
		SECRET = vedioConfig.getWebApiServiceSecret();
	}

	@Override
	public List<String> getPlatCameraSysCodeList() {
		List<String> cameraSysCodeList = new ArrayList<>();
		Integer pageNo = 1;// start with 1
		Integer pageSize = 100;// 默认为100
		// The first page decides the outcome: a failed request or an empty list returns null
		// rather than an empty list, so callers must check for null.
		Map<String, Object> data = getPlatCameraResList(pageNo, pageSize);
		if (data == null) {
			return null;
		}
		List<Map<String, Object>> itemList = (List<Map<String, Object>>) data.get("list");
		if (CollectionUtils.isEmpty(itemList)) {
			return null;
		}

		for (Map<String, Object> item : itemList) {
			cameraSysCodeList.add((String) item.get("sysCode"));
		}
		// 如果cameraSysCodeList 数量不够，继续调用
		while (cameraSysCodeList.size() < (Integer) data.get("total")) {
			// 总数 > pageSize，取下一页
			data = getPlatCameraResList(++pageNo, pageSize);
			// A failed later page returns null and ends the loop, keeping the codes already
			// collected.
			if (data == null) {
				break;
			}
			itemList = (List<Map<String, Object>>) data.get("list");
			if (CollectionUtils.isEmpty(itemList)) {
				// An empty page stops the loop, so a total larger than the items actually served
				// cannot keep requesting pages forever.
				break;
			}

			for (Map<String, Object> item : itemList) {
				cameraSysCodeList.add((String) item.get("sysCode"));
			}
		}

		// Example: with total 250, pages 1, 2 and 3 add 100, 100 and 50 codes, and the loop ends
		// at 250.
		return cameraSysCodeList;
	}

	/**
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> getPlatCameraResList(Integer pageNo, Integer pageSize) {
		// 1、组织数据
		Map<String, Object> map = new HashMap<>();
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);

		// 2、发送请求
		String method = "vss/getPlatCameraResList";
		String resultStr = HttpClientUtil.doPost(HOST, method, map, APPKEY, SECRET);

		// 3、解析返回的结果
		Map<String, Object> resultMap = JsonUtils.json2Map(resultStr);
		// Only errorCode decides success; any other code is logged and gives null, which the
		// caller treats as no further data.
		Integer errorCode = (Integer) resultMap.get("errorCode");
		if (errorCode != ResultDto.ERROR_CODE_SUCCESS) {
			logger.error("error code [{}]", errorCode);
			return null;
		}
		// {"total":2,"list":[{"sysCode":"111"}]}
		return (Map<String, Object>) resultMap.get("data");
	}
}
