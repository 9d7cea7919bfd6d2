/*
 * Starts the Spring Boot application under the platform's application annotation and turns on
 * scheduled tasks such as the passenger-flow job.
 */
package com.valdanix.video.haikang.data;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

@VortexApplication
@EnableScheduling
public class VedioHaiKangDataApplication {
	public static void main(String[] args) {
		SpringApplication.run(VedioHaiKangDataApplication.class, args);
	}
}
