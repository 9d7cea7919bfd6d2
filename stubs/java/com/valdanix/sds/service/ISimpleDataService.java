package com.valdanix.sds.service;

import com.valdanix.sds.dto.DeviceFactorsData;

/**
 * Stand-in for the simple data service's interface: stores device factor data.
 */
public interface ISimpleDataService {

	void saveDeviceFactorsData(DeviceFactorsData deviceFactorsData);

}
