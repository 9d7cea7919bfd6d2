package com.valdanix.video.haikang.data.job;

import static org.assertj.core.api.Assertions.assertThat;

import com.sun.net.httpserver.HttpServer;
import com.valdanix.video.haikang.data.dao.IPassengerFlowRetrievedDao;
import com.valdanix.video.haikang.data.service.IPlatPassengerFlowService;
import com.valdanix.video.haikang.data.service.impl.PlatPassengerFlowServiceImpl;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import vss.VideoPlatformStandIn;

/**
 * The job from the platform stand-in, on a free loopback port, to the SDS stand-in's log, with its
 * checkpoint in an in-memory database.
 */
@SpringBootTest(properties = { "spring.datasource.url=jdbc:h2:mem:job", "webApiService.appKey=test-key", "webApiService.secret=test-secret",
		"job.passengerFlow.interval=3600000" })
@ExtendWith(OutputCaptureExtension.class)
class HaiKangPlatPassengerFlowJobTest {

	// three hours before the test, to the second, as the job's configured start time
	private static final long START = System.currentTimeMillis() / 1000 * 1000 - 3 * 3600000;

	// a mock scheduler keeps the job's even-minute runs out of the tests
	@MockBean
	private TaskScheduler taskScheduler;

	@Autowired
	private HaiKangPlatPassengerFlowJob job;
	@Resource(name = PlatPassengerFlowServiceImpl.BEAN_NAME)
	private IPlatPassengerFlowService platPassengerFlowService;
	@Autowired
	private IPassengerFlowRetrievedDao passengerFlowRetrievedDao;

	@DynamicPropertySource
	static void platform(DynamicPropertyRegistry registry) throws Exception {
		// one record before the start time, the others in the first, second and third hour windows
		Path csv = Files.write(Files.createTempFile("passenger-flow", ".csv"), Arrays.asList(
				"CAM1," + time(-600000) + "," + time(0) + ",99,99",
				"CAM1," + time(600000) + "," + time(1200000) + ",12,7",
				"CAM1," + time(4200000) + "," + time(4800000) + ",9,11",
				"CAM2," + time(7800000) + "," + time(8400000) + ",3,5"));
		HttpServer server = VideoPlatformStandIn.start(0, "test-key", "test-secret", csv);
		registry.add("webApiService.host", () -> "http://127.0.0.1:" + server.getAddress().getPort());
		registry.add("job.passengerFlow.lastTime", () -> START);
	}

	private static String time(long afterStart) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(START + afterStart));
	}

	// Without this, a checkpoint row left by one test would break the other test's expectation of
	// zero.
	@BeforeEach
	void clearCheckpoint() {
		passengerFlowRetrievedDao.deleteAll();
	}

	@Test
	void storesEveryRecordOfTheSpanOnceAndSavesTheRunTime(CapturedOutput output) {
		long before = System.currentTimeMillis();
		// Called directly, since the mocked scheduler never runs it.
		job.doJob();
		long after = System.currentTimeMillis();

		// Each record gives four factors under device VEDHK plus its camera code, all acquired at
		// the record's start time. So the first record's end_time factor is also stamped START +
		// 600000.
		assertThat(output.getOut()).contains(
				"stored device [VEDHKCAM1] factor [passenger_start_time] value [" + time(600000) + "] acquired at [" + (START + 600000) + "]",
				"stored device [VEDHKCAM1] factor [passenger_end_time] value [" + time(1200000) + "] acquired at [" + (START + 600000) + "]",
				"stored device [VEDHKCAM1] factor [passenger_in] value [12] acquired at [" + (START + 600000) + "]",
				"stored device [VEDHKCAM1] factor [passenger_out] value [7] acquired at [" + (START + 600000) + "]",
				"stored device [VEDHKCAM1] factor [passenger_in] value [9] acquired at [" + (START + 4200000) + "]",
				"stored device [VEDHKCAM2] factor [passenger_in] value [3] acquired at [" + (START + 7800000) + "]");
		assertThat(output.getOut()).doesNotContain("value [99]");
		// Three records times four factors gives 12.
		assertThat(count(output)).isEqualTo(12);
		// The checkpoint must be a time taken during the run.
		assertThat(platPassengerFlowService.getLastRetrievdTime()).isBetween(before, after);

		job.doJob();
		// Output is captured cumulatively, so an unchanged count means the second run stored
		// nothing.
		assertThat(count(output)).isEqualTo(12);
	}

	@Test
	void checkpointIsZeroUntilSavedAndKeepsOneRow() {
		// With no row, the service gives 0 rather than the configured lastTime.
		assertThat(platPassengerFlowService.getLastRetrievdTime()).isZero();

		platPassengerFlowService.saveLastRetrievedTime(1000L);
		platPassengerFlowService.saveLastRetrievedTime(2000L);

		// Saving again updates the one row instead of adding another.
		assertThat(passengerFlowRetrievedDao.findAll()).hasSize(1);
		assertThat(platPassengerFlowService.getLastRetrievdTime()).isEqualTo(2000L);
	}

	private static int count(CapturedOutput output) {
		// Limit -1 keeps trailing empty parts, so pieces minus one equals the matches: "a stored
		// device [x stored device [y" splits into 3 pieces, giving 2.
		return output.getOut().split("stored device \\[", -1).length - 1;
	}

}
