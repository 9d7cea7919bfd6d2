/*
 * Holds settings read from the application properties: the Zookeeper connect string, the
 * passenger-flow job's start time, window length and cron, and the web API host, key and secret.
 * After injection, init builds the simple data service from the connect string. Other beans then
 * fetch that service through getSds instead of creating their own.
 */
package com.valdanix.video.haikang.data.config;

import com.valdanix.sds.SDS;
import com.valdanix.sds.service.ISimpleDataService;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class VedioConfig {
	
	@Value("${zookeeper.connectString}")
	private String zkConnectString;
	
	@Value("${job.passengerFlow.lastTime}")
	private Long jobPassengerFlowLastTime;
	
	@Value("${job.passengerFlow.interval}")
	private Long jobPassengerFlowInterval;

	@Value("${job.passengerFlow.cron}")
	private String jobPassengerFlowCron;
	
	@Value("${webApiService.host}")
	private String webApiServiceHost;

	@Value("${webApiService.appKey}")
	private String webApiServiceAppKey;
	
	@Value("${webApiService.secret}")
	private String webApiServiceSecret;

	
	private ISimpleDataService sds; 

	/**
	 * Runs once after the property fields are injected, so zkConnectString is already set here;
	 * getSds returns null until this has run.
	 */
	@PostConstruct
	public void init(){
		sds = SDS.getService(zkConnectString);
		
	}

	public Long getJobPassengerFlowLastTime() {
		return jobPassengerFlowLastTime;
	}

	public Long getJobPassengerFlowInterval() {
		return jobPassengerFlowInterval;
	}

	public String getJobPassengerFlowCron() {
		return jobPassengerFlowCron;
	}

	public String getWebApiServiceHost() {
		return webApiServiceHost;
	}

	public String getWebApiServiceAppKey() {
		return webApiServiceAppKey;
	}

	public String getWebApiServiceSecret() {
		return webApiServiceSecret;
	}

	public ISimpleDataService getSds() {
		return sds;
	}
	

	
}
