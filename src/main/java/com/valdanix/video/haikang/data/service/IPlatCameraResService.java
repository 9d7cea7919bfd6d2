/*
 * Declares how to obtain the list of platform camera sysCodes.
 */
package com.valdanix.video.haikang.data.service;

import java.util.List;

public interface IPlatCameraResService {

	/**
	 * 获取VedioCamera SysCode
	 */
	List<String> getPlatCameraSysCodeList();

}
