/*
 * JUnit tests that start SysMonServiceStub on a loopback port and point conf.sysMon.address at it
 * before any client call. Each monSys test sends both methods of a pair through both(), which
 * returns the typed payload and the parsed JSON payload. Each payload is then checked against
 * values the test reads itself from the JVM, /proc and java.net. The task tests share one job
 * registry on the server, so their job names are kept apart and removeAll expects only the jobs it
 * added itself.
 */
package com.fenrivan.sysMon.client.service.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenrivan.framework.exception.DataBaseException;
import com.fenrivan.framework.transmission.dto.Response;
import com.fenrivan.pms.dto.platformManage.TaskConfigDto;
import com.fenrivan.pms.entity.platformManage.TaskConfig;
import com.fenrivan.pms.entity.vo.monitor.SysInfoVo;
import com.fenrivan.sysMon.stub.SysMonServiceStub;
import com.sun.management.OperatingSystemMXBean;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.FileStore;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/**
 * Each endpoint pair of the client against the sysMon stand-in, started once on a free port: the
 * client keeps each endpoint's address once built.
 */
public class SysMonApiResourceClientTest {

	/**
	 * Parses the JSON-string variants with Jackson, so they can be checked like the typed replies.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static HttpServer server;

	@BeforeClass
	public static void startStandIn() throws IOException {
		// Port 0 lets the OS pick a free port, and the real port is read back from getAddress.
		server = SysMonServiceStub.start(0);
		// PropertiesBean.getProperty returns a system property ahead of the conf.properties value,
		// so this points the client at the local server.
		System.setProperty("conf.sysMon.address", "http://localhost:" + server.getAddress().getPort());
	}

	@AfterClass
	public static void stopStandIn() {
		// A delay of 0 stops the server without waiting for open exchanges.
		server.stop(0);
	}

	/** The payloads of both methods of a monSys pair: the typed reply and the parsed JSON. */
	private static List<SysInfoVo> both(Supplier<Response<SysInfoVo>> typed, Supplier<String> json)
			throws IOException {
		// The typed call runs first and then the JSON call, and both must report code 200.
		Response<SysInfoVo> reply = typed.get();
		// The anonymous TypeReference keeps the generic type, so data is bound to SysInfoVo rather
		// than a plain map.
		Response<SysInfoVo> raw = MAPPER.readValue(json.get(),
				new TypeReference<Response<SysInfoVo>>() {
				});
		assertEquals(200, reply.getCode());
		assertEquals(200, raw.getCode());
		// Both payloads come back in one list, so every test loop runs the same assertions on
		// each.
		return Arrays.asList(reply.getData(), raw.getData());
	}

	/**
	 * Collects one key's values into a TreeSet, so the comparison ignores order and duplicates,
	 * e.g. interface names ["lo","eth0"] become {eth0, lo}.
	 */
	private static Set<Object> names(List<Map<String, Object>> entries, String key) {
		return entries.stream().map(e -> e.get(key)).collect(Collectors.toCollection(TreeSet::new));
	}

	@Test
	public void cpuNum() throws IOException {
		for (SysInfoVo vo : both(SysMonApiResourceClient::monSysCtrlGetCpuNum,
				SysMonApiResourceClient::monSysCtrlGetCpuNumJson)) {
			// The (int) cast unboxes the Integer. A null fqdn shows that a single read fills only
			// its own field.
			assertEquals(Runtime.getRuntime().availableProcessors(), (int) vo.getCpuNum());
			assertNull(vo.getFqdn());
		}
	}

	@Test
	public void cpuInfo() throws IOException {
		// Counts the "processor" lines of /proc/cpuinfo, so this test needs Linux.
		// Files.readAllLines throws when the file is absent.
		long processors = Files.readAllLines(Paths.get("/proc/cpuinfo")).stream()
				.filter(line -> line.startsWith("processor")).count();
		for (SysInfoVo vo : both(SysMonApiResourceClient::monSysCtrlGetCpuInfoPro,
				SysMonApiResourceClient::monSysCtrlGetCpuInfoProJson)) {
			assertEquals(processors, vo.getCpuInfoList().size());
			// The first CPU entry is numbered "0", and it is compared as a string because entry
			// values travel as JSON strings.
			assertEquals("0", vo.getCpuInfoList().get(0).get("processor"));
		}
	}

	@Test
	public void cpuPerc() throws IOException {
		for (SysInfoVo vo : both(SysMonApiResourceClient::monSysCtrlGetCpuPercPro,
				SysMonApiResourceClient::monSysCtrlGetCpuPercProJson)) {
			// Unboxing a null cpuPerc would throw here, so a missing value fails the test as well.
			assertTrue(vo.getCpuPerc() >= 0 && vo.getCpuPerc() <= 100);
		}
	}

	@Test
	public void memory() throws IOException {
		// The com.sun.management subtype is needed for the physical-memory and swap totals.
		OperatingSystemMXBean os = (OperatingSystemMXBean) ManagementFactory
				.getOperatingSystemMXBean();
		for (SysInfoVo vo : both(SysMonApiResourceClient::monSysCtrlGetMemoryPro,
				SysMonApiResourceClient::monSysCtrlGetMemoryProJson)) {
			// Jackson reads a JSON number into a Map as Integer or Long depending on its size, so
			// the value is taken as Number and widened.
			assertEquals(os.getTotalPhysicalMemorySize(),
					((Number) vo.getMemory().get("total")).longValue());
			assertEquals(os.getTotalSwapSpaceSize(),
					((Number) vo.getMemory().get("swapTotal")).longValue());
		}
	}

	@Test
	public void platformName() throws IOException {
		for (SysInfoVo vo : both(SysMonApiResourceClient::monSysCtrlGetPlatformName,
				SysMonApiResourceClient::monSysCtrlGetPlatformNameJson)) {
			// Only a prefix is checked, because the platform name may carry more text after
			// os.name.
			assertTrue(vo.getPlatformName().startsWith(System.getProperty("os.name")));
		}
	}

	@Test
	public void osPro() throws IOException {
		for (SysInfoVo vo : both(SysMonApiResourceClient::monSysCtrlGetOsPro,
				SysMonApiResourceClient::monSysCtrlGetOsProJson)) {
			assertEquals(System.getProperty("os.version"), vo.getOs().get("version"));
			assertEquals(System.getProperty("os.arch"), vo.getOs().get("arch"));
		}
	}

	@Test
	public void who() throws IOException {
		// Nobody may be logged in: an empty list is a true answer, a missing one is not.
		for (SysInfoVo vo : both(SysMonApiResourceClient::monSysCtrlGetWhoPro,
				SysMonApiResourceClient::monSysCtrlGetWhoProJson)) {
			assertNotNull(vo.getWhoList());
		}
	}

	@Test
	public void fileSystems() throws IOException {
		// Builds the expected set of file-store names from the default file system, to compare
		// with the names() of the payload.
		Set<Object> names = new TreeSet<>();
		for (FileStore store : FileSystems.getDefault().getFileStores()) {
			names.add(store.name());
		}
		for (SysInfoVo vo : both(SysMonApiResourceClient::monSysCtrlGetFileSystemPro,
				SysMonApiResourceClient::monSysCtrlGetFileSystemProJson)) {
			assertEquals(names, names(vo.getFileSystemList(), "name"));
		}
	}

	@Test
	public void fqdn() throws IOException {
		for (SysInfoVo vo : both(SysMonApiResourceClient::monSysCtrlGetFqdn,
				SysMonApiResourceClient::monSysCtrlGetFqdnJson)) {
			// The expected name is computed on the same machine, so both sides resolve the local
			// host the same way.
			assertEquals(InetAddress.getLocalHost().getCanonicalHostName(), vo.getFqdn());
		}
	}

	@Test
	public void defaultIpAddress() throws IOException {
		for (SysInfoVo vo : both(SysMonApiResourceClient::monSysCtrlGetDefaultIpAddress,
				SysMonApiResourceClient::monSysCtrlGetDefaultIpAddressJson)) {
			assertEquals(InetAddress.getLocalHost().getHostAddress(), vo.getDefaultIpAddress());
		}
	}

	@Test
	public void netIfList() throws IOException {
		Set<Object> names = new TreeSet<>();
		// Collections.list turns the Enumeration into a list, so it can be iterated like the file
		// stores above.
		for (NetworkInterface netIf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			names.add(netIf.getName());
		}
		for (SysInfoVo vo : both(SysMonApiResourceClient::monSysCtrlGetNetIfList,
				SysMonApiResourceClient::monSysCtrlGetNetIfListJson)) {
			assertEquals(names, names(vo.getNetIfList(), "name"));
		}
	}

	@Test
	public void sysInfoForPageFillsEveryField() throws IOException {
		// Only cpuNum and fqdn are checked by value here; every other field only has to be
		// present.
		for (SysInfoVo vo : both(SysMonApiResourceClient::monSysCtrlGetSysInfoForPage,
				SysMonApiResourceClient::monSysCtrlGetSysInfoForPageJson)) {
			assertEquals(Runtime.getRuntime().availableProcessors(), (int) vo.getCpuNum());
			assertEquals(InetAddress.getLocalHost().getCanonicalHostName(), vo.getFqdn());
			for (Object field : Arrays.asList(vo.getCpuInfoList(), vo.getCpuPerc(), vo.getMemory(),
					vo.getPlatformName(), vo.getOs(), vo.getWhoList(), vo.getFileSystemList(),
					vo.getDefaultIpAddress(), vo.getNetIfList())) {
				assertNotNull(field);
			}
		}
	}

	/**
	 * Every job shares the group "lifecycle" and a cron that fires every five minutes, so the name
	 * alone tells jobs apart.
	 */
	private static TaskConfigDto job(String name) {
		TaskConfigDto dto = new TaskConfigDto();
		dto.setJobGroup("lifecycle");
		dto.setJobName(name);
		dto.setCronExpression("0 0/5 * * * ?");
		return dto;
	}

	/**
	 * Parses a task reply string and returns its TaskConfig payload.
	 */
	private static TaskConfig json(String reply) throws IOException {
		return MAPPER.readValue(reply, new TypeReference<Response<TaskConfig>>() {
		}).getData();
	}

	/** Both methods of each task pair, each on its own job: add, pause, resume, remove. */
	@Test
	public void taskLifecycle() throws IOException {
		// Separate jobs keep the typed and JSON calls from changing each other's status.
		TaskConfigDto typed = job("typed");
		TaskConfigDto raw = job("raw");

		TaskConfig added = SysMonApiResourceClient.taskCtrlAddJob(typed).getData();
		assertEquals("typed", added.getJobName());
		assertEquals("0 0/5 * * * ?", added.getCronExpression());
		assertEquals("RUNNING", added.getJobStatus());
		assertEquals("RUNNING", json(SysMonApiResourceClient.taskCtrlAddJobJson(raw)).getJobStatus());

		assertEquals("PAUSED", SysMonApiResourceClient.taskCtrlPauseJob(typed).getData().getJobStatus());
		assertEquals("PAUSED", json(SysMonApiResourceClient.taskCtrlPauseJobJson(raw)).getJobStatus());
		assertEquals("RUNNING", SysMonApiResourceClient.taskCtrlResumeJob(typed).getData().getJobStatus());
		assertEquals("RUNNING", json(SysMonApiResourceClient.taskCtrlResumeJobJson(raw)).getJobStatus());

		// A remove reply carries the job that was removed, so its name can be checked.
		assertEquals("typed", SysMonApiResourceClient.taskCtrlRemoveJob(typed).getData().getJobName());
		assertEquals("raw", json(SysMonApiResourceClient.taskCtrlRemoveJobJson(raw)).getJobName());
		// After removal the job is gone, so resuming it must throw.
		assertThrows(DataBaseException.class, () -> SysMonApiResourceClient.taskCtrlResumeJob(typed));
	}

	@Test
	public void removeAllEmptiesTheRegistry() throws IOException {
		// Expecting exactly 2 relies on the other tests leaving no jobs behind: taskLifecycle
		// removes both of its jobs, and the pause test adds none.
		SysMonApiResourceClient.taskCtrlAddJob(job("first"));
		SysMonApiResourceClient.taskCtrlAddJob(job("second"));
		assertEquals("removed 2 jobs", SysMonApiResourceClient.taskCtrlRemoveAll(job("any")).getMessage());
		// The second removeAll finds nothing left, so it reports 0. The JSON form is checked by
		// substring because the reply stays unparsed.
		assertTrue(SysMonApiResourceClient.taskCtrlRemoveAllJson(job("any"))
				.contains("\"removed 0 jobs\""));
		// removeAll dropped "first" as well, so removing it again must throw.
		assertThrows(DataBaseException.class, () -> SysMonApiResourceClient.taskCtrlRemoveJob(job("first")));
	}

	/** A non-200 reply throws with its status, from both methods of a pair. */
	@Test
	public void pauseOfUnknownJobThrowsWithTheStatus() {
		// This job is never added, so both pause calls must fail with the same 404 message.
		TaskConfigDto unknown = job("never-added");
		for (ThrowingRunnable call : Arrays.<ThrowingRunnable>asList(
				() -> SysMonApiResourceClient.taskCtrlPauseJob(unknown),
				() -> SysMonApiResourceClient.taskCtrlPauseJobJson(unknown))) {
			assertEquals("request error : code=404",
					assertThrows(DataBaseException.class, call).getMessage());
		}
	}
}
