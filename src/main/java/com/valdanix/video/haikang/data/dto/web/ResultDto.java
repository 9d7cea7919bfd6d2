package com.valdanix.video.haikang.data.dto.web;

/**
 * Codes of the platform web API's answers.
 */
public class ResultDto {

	//成功时的errorCode
	public final static int ERROR_CODE_SUCCESS = 0;

}
