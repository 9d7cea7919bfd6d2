package com.valdanix.video.haikang.data.service.impl;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import com.sun.net.httpserver.HttpServer;
import com.valdanix.das.common.DateUtil;
import com.valdanix.video.haikang.data.dto.web.vss.PasssengerFlowDetailDataDto;
import com.valdanix.video.haikang.data.service.IPlatCameraResService;
import com.valdanix.video.haikang.data.service.IPlatPassengerFlowService;
import com.valdanix.video.haikang.data.util.HttpClientUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.TestPropertySource;

import vss.VideoPlatformStandIn;

/**
 * The camera list and the flow detail calls, against the platform stand-in on a free loopback port.
 */
@SpringBootTest(properties = { "spring.datasource.url=jdbc:h2:mem:platform", "webApiService.appKey=test-key", "webApiService.secret=test-secret" })
class PlatformWebApiTest {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	// a mock scheduler keeps the job's even-minute runs out of the tests
	@MockBean
	private TaskScheduler taskScheduler;

	@Resource(name = PlatCameraResServiceImpl.BEAN_NAME)
	private IPlatCameraResService platCameraResService;
	@Resource(name = PlatPassengerFlowServiceImpl.BEAN_NAME)
	private IPlatPassengerFlowService platPassengerFlowService;

	@DynamicPropertySource
	static void platform(DynamicPropertyRegistry registry) throws Exception {
		// 101 cameras, more than one page of 100; C002 and C003 have records outside C001's window
		List<String> lines = new ArrayList<>();
		// Starts one second before the 08:00:00 window, so it is left out.
		lines.add("C001,2026-12-10 07:59:59,2026-12-10 08:09:59,1,1");
		// Starts exactly at the window start, which is inclusive.
		lines.add("C001,2026-12-10 08:00:00,2026-12-10 08:10:00,12,7");
		// Inside the window but belongs to C002, so the camera filter drops it.
		lines.add("C002,2026-12-10 08:05:00,2026-12-10 08:15:00,3,5");
		// Ends after 09:00:00 yet still counts, as only the start time is compared.
		lines.add("C001,2026-12-10 08:59:59,2026-12-10 09:09:59,9,11");
		// Starts at the window end, which is exclusive.
		lines.add("C001,2026-12-10 09:00:00,2026-12-10 09:10:00,2,2");
		// C003 to C101 are each first seen here, so the listed camera order follows code order.
		for (int i = 3; i <= 101; i++) {
			lines.add(String.format("C%03d,2026-12-10 08:30:00,2026-12-10 08:40:00,1,1", i));
		}
		Path csv = Files.write(Files.createTempFile("passenger-flow", ".csv"), lines);
		HttpServer server = VideoPlatformStandIn.start(0, "test-key", "test-secret", csv);
		registry.add("webApiService.host", () -> "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@Test
	void cameraListAcrossPages() {
		List<String> expected = new ArrayList<>();
		for (int i = 1; i <= 101; i++) {
			expected.add(String.format("C%03d", i));
		}
		// Page one holds C001 to C100, and page two holds only C101.
		assertThat(platCameraResService.getPlatCameraSysCodeList()).isEqualTo(expected);
	}

	@Test
	void failedLaterPageKeepsTheCodesCollected() {
		// the second page answers an error code
		try (MockedStatic<HttpClientUtil> http = Mockito.mockStatic(HttpClientUtil.class,
				invocation -> Integer.valueOf(2).equals(invocation.<Map<String, Object>>getArgument(2).get("pageNo")) ? "{\"errorCode\":500}"
						: invocation.callRealMethod())) {
			// The codes from page one are kept rather than the whole result being dropped.
			assertThat(platCameraResService.getPlatCameraSysCodeList()).hasSize(100).startsWith("C001");
		}
	}

	@Test
	void flowDetailOfOneCameraAndWindow() throws Exception {
		// The expected list is checked in CSV order, as containsExactly requires.
		List<PasssengerFlowDetailDataDto> list = platPassengerFlowService.getPlatPassengerFlowDetail("C001",
				DateUtil.parse("2026-12-10 08:00:00", PATTERN).getTime(), DateUtil.parse("2026-12-10 09:00:00", PATTERN).getTime());

		assertThat(list).extracting("cameraSysCode", "startTime", "endTime", "passengerIn", "passengerOut").containsExactly(
				tuple("C001", "2026-12-10 08:00:00", "2026-12-10 08:10:00", 12, 7),
				tuple("C001", "2026-12-10 08:59:59", "2026-12-10 09:09:59", 9, 11));
	}

	@Nested
	@ExtendWith(OutputCaptureExtension.class)
	@TestPropertySource(properties = "webApiService.secret=wrong-secret")
	class WrongSecret {

		@Resource(name = PlatCameraResServiceImpl.BEAN_NAME)
		private IPlatCameraResService wrongSecretCameraResService;
		@Resource(name = PlatPassengerFlowServiceImpl.BEAN_NAME)
		private IPlatPassengerFlowService wrongSecretPassengerFlowService;

		@Test
		void errorCodeIsLoggedAndCallsReturnNull(CapturedOutput output) {
			assertThat(wrongSecretCameraResService.getPlatCameraSysCodeList()).isNull();
			// A window from 0 to now would take in every C001 record, so null here means the
			// error, not an empty result.
			assertThat(wrongSecretPassengerFlowService.getPlatPassengerFlowDetail("C001", 0L, System.currentTimeMillis())).isNull();
			assertThat(output.getOut()).contains("error code [401]");
		}

	}

}
