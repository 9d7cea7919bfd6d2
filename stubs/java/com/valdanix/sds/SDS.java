package com.valdanix.sds;

import com.valdanix.sds.dto.DeviceFactorData;
import com.valdanix.sds.service.ISimpleDataService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the SDS client. The real simple data service is a remote one found through ZooKeeper,
 * which can't be had here: the service returned here stores locally, logging one line for each factor
 * it is given.
 */
public class SDS {

	private static Logger logger = LoggerFactory.getLogger(SDS.class);

	public static ISimpleDataService getService(String zookeeperConnectString) {
		logger.info("local simple data service in place of the one at [{}]", zookeeperConnectString);
		return deviceFactorsData -> {
			for (DeviceFactorData factorData : deviceFactorsData.getDeviceFactorDataList()) {
				logger.info("stored device [{}] factor [{}] value [{}] acquired at [{}]", deviceFactorsData.getDeviceCode(),
						factorData.getDeviceFactorCode(), factorData.getDeviceFactorValue(), factorData.getAcquisitionDatetime());
			}
		};
	}

}
