package com.valdanix.video.haikang.data.service;

import com.valdanix.video.haikang.data.dto.web.vss.PasssengerFlowDetailDataDto;

import java.util.List;

/**
 * Fetches per-camera flow detail and keeps a single stored checkpoint of the last retrieval time.
 */
public interface IPlatPassengerFlowService {

	/**
	 * 根据camreaSysCode 去获取数据
	 * 
	 * @param cameraSysCode
	 * @param startTime
	 * @param endTime
	 */
	List<PasssengerFlowDetailDataDto> getPlatPassengerFlowDetail(String cameraSysCode, Long startTime, Long endTime);

	/**
	 * 去找到最近取回的时间
	 */
	long getLastRetrievdTime();

	/**
	 * 将检索时的时间保存
	 * @param runTime
	 */
	void saveLastRetrievedTime(Long runTime);
}
