/*
 * STAND-IN for the sysMon service, which can't be had here. It serves the 17 endpoints that
 * SysMonApiResourceClient calls, computing every answer at the time of the call from this
 * machine or from what was posted. It is not the real service.
 */
package com.fenrivan.sysMon.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenrivan.framework.common.config.PropertiesBean;
import com.fenrivan.framework.transmission.dto.Response;
import com.fenrivan.pms.dto.platformManage.TaskConfigDto;
import com.fenrivan.pms.entity.platformManage.TaskConfig;
import com.fenrivan.pms.entity.vo.monitor.SysInfoVo;
import com.sun.management.OperatingSystemMXBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileStore;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the sysMon service on the JDK's HttpServer, bound to the loopback address.
 */
public class SysMonServiceStub {

	private static final String MON_SYS = "/dhccApi/sysMonService/monitor/monSys/";
	private static final String TASK = "/dhccApi/sysMonService/task/taskOperate/";
	/** The single reads, in the order getSysInfoForPage fills them. */
	private static final List<String> READS = Arrays.asList("getCpuNum", "getCpuInfoPro",
			"getCpuPercPro", "getMemoryPro", "getPlatformName", "getOsPro", "getWhoPro",
			"getFileSystemPro", "getFqdn", "getDefaultIpAddress", "getNetIfList");
	private static final List<String> JOB_OPS = Arrays.asList("addJob", "pauseJob", "resumeJob",
			"removeJob");

	private final ObjectMapper mapper = new ObjectMapper();
	/** Jobs keyed by group and name. */
	private final Map<String, TaskConfig> jobs = new LinkedHashMap<>();

	/**
	 * Starts a stand-in on the loopback address.
	 *
	 * @param port the port, or 0 for a free one
	 * @return the running server
	 */
	public static HttpServer start(int port) throws IOException {
		SysMonServiceStub stub = new SysMonServiceStub();
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/dhccApi/sysMonService/", stub::handle);
		server.start();
		return server;
	}

	/**
	 * Listens on the port given as the argument, else on the port of conf.sysMon.address.
	 */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(
				PropertiesBean.getInstance().getProperty("conf.sysMon.address")).getPort();
		HttpServer server = start(port);
		System.out.println("sysMon stand-in listening on http://localhost:"
				+ server.getAddress().getPort() + "/dhccApi");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String op = path.substring(path.lastIndexOf('/') + 1);
		Response<Object> reply = new Response<>();
		reply.setCode(200);
		reply.setMessage("success");
		try {
			if (path.startsWith(MON_SYS) && (READS.contains(op) || op.equals("getSysInfoForPage"))) {
				SysInfoVo vo = new SysInfoVo();
				for (String read : op.equals("getSysInfoForPage") ? READS : Arrays.asList(op)) {
					read(read, vo);
				}
				reply.setData(vo);
			} else if (path.equals(TASK + "removeAll")) {
				synchronized (jobs) {
					reply.setMessage("removed " + jobs.size() + " jobs");
					jobs.clear();
				}
			} else if (path.startsWith(TASK) && JOB_OPS.contains(op)) {
				task(op, mapper.readValue(exchange.getRequestBody(), TaskConfigDto.class), reply);
			} else {
				reply.setCode(404);
				reply.setMessage("no endpoint " + path);
			}
		} catch (Exception e) {
			reply.setCode(500);
			reply.setMessage(e.toString());
		}
		byte[] body = mapper.writeValueAsBytes(reply);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(reply.getCode(), body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private void task(String op, TaskConfigDto dto, Response<Object> reply) {
		String key = dto.getJobGroup() + "." + dto.getJobName();
		TaskConfig job;
		synchronized (jobs) {
			if (op.equals("addJob")) {
				job = new TaskConfig();
				job.setJobName(dto.getJobName());
				job.setJobGroup(dto.getJobGroup());
				job.setCronExpression(dto.getCronExpression());
				job.setJobStatus("RUNNING");
				jobs.put(key, job);
			} else if (op.equals("removeJob")) {
				job = jobs.remove(key);
			} else {
				job = jobs.get(key);
				if (job != null) {
					job.setJobStatus(op.equals("pauseJob") ? "PAUSED" : "RUNNING");
				}
			}
		}
		if (job == null) {
			reply.setCode(404);
			reply.setMessage("no job " + key);
		}
		reply.setData(job);
	}

	private static void read(String op, SysInfoVo vo) throws IOException, InterruptedException {
		OperatingSystemMXBean os = (OperatingSystemMXBean) ManagementFactory
				.getOperatingSystemMXBean();
		switch (op) {
		case "getCpuNum":
			vo.setCpuNum(Runtime.getRuntime().availableProcessors());
			break;
		case "getCpuInfoPro":
			vo.setCpuInfoList(cpuInfo());
			break;
		case "getCpuPercPro":
			vo.setCpuPerc(os.getSystemCpuLoad() * 100);
			break;
		case "getMemoryPro":
			// One reading of each figure, so that used is exactly total minus free.
			long total = os.getTotalPhysicalMemorySize();
			long free = os.getFreePhysicalMemorySize();
			long swapTotal = os.getTotalSwapSpaceSize();
			long swapFree = os.getFreeSwapSpaceSize();
			Map<String, Object> memory = new LinkedHashMap<>();
			memory.put("total", total);
			memory.put("free", free);
			memory.put("used", total - free);
			memory.put("swapTotal", swapTotal);
			memory.put("swapFree", swapFree);
			memory.put("swapUsed", swapTotal - swapFree);
			vo.setMemory(memory);
			break;
		case "getPlatformName":
			vo.setPlatformName(System.getProperty("os.name") + " " + System.getProperty("os.arch"));
			break;
		case "getOsPro":
			Map<String, Object> system = new LinkedHashMap<>();
			system.put("name", System.getProperty("os.name"));
			system.put("version", System.getProperty("os.version"));
			system.put("arch", System.getProperty("os.arch"));
			system.put("dataModel", System.getProperty("sun.arch.data.model"));
			vo.setOs(system);
			break;
		case "getWhoPro":
			vo.setWhoList(who());
			break;
		case "getFileSystemPro":
			vo.setFileSystemList(fileSystems());
			break;
		case "getFqdn":
			vo.setFqdn(InetAddress.getLocalHost().getCanonicalHostName());
			break;
		case "getDefaultIpAddress":
			vo.setDefaultIpAddress(InetAddress.getLocalHost().getHostAddress());
			break;
		default: // getNetIfList
			vo.setNetIfList(netIfs());
		}
	}

	/** One entry per processor block of /proc/cpuinfo, its "key : value" lines. */
	private static List<Map<String, Object>> cpuInfo() throws IOException {
		List<Map<String, Object>> cpus = new ArrayList<>();
		Map<String, Object> cpu = null;
		for (String line : Files.readAllLines(Paths.get("/proc/cpuinfo"))) {
			int colon = line.indexOf(':');
			if (colon < 0) {
				continue;
			}
			String key = line.substring(0, colon).trim();
			if (key.equals("processor")) {
				cpu = new LinkedHashMap<>();
				cpus.add(cpu);
			}
			if (cpu != null) {
				cpu.put(key, line.substring(colon + 1).trim());
			}
		}
		return cpus;
	}

	/** One entry per line of the who command: user, terminal, time, from. */
	private static List<Map<String, Object>> who() throws IOException, InterruptedException {
		Process process = new ProcessBuilder("who").redirectErrorStream(true).start();
		List<Map<String, Object>> users = new ArrayList<>();
		try (BufferedReader in = new BufferedReader(
				new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				if (parts.length < 4) {
					continue;
				}
				Map<String, Object> user = new LinkedHashMap<>();
				user.put("user", parts[0]);
				user.put("terminal", parts[1]);
				user.put("time", parts[2] + " " + parts[3]);
				user.put("from", parts.length > 4 ? parts[4].replaceAll("[()]", "") : "");
				users.add(user);
			}
		}
		if (process.waitFor() != 0) {
			throw new IOException("who exited with " + process.exitValue());
		}
		return users;
	}

	private static List<Map<String, Object>> fileSystems() throws IOException {
		List<Map<String, Object>> stores = new ArrayList<>();
		for (FileStore store : FileSystems.getDefault().getFileStores()) {
			Map<String, Object> fs = new LinkedHashMap<>();
			String name = store.name();
			String text = store.toString();
			fs.put("name", name);
			// A file store prints as "<mount> (<name>)".
			fs.put("mount", text.endsWith(" (" + name + ")")
					? text.substring(0, text.length() - name.length() - 3) : text);
			fs.put("type", store.type());
			fs.put("total", store.getTotalSpace());
			fs.put("free", store.getUnallocatedSpace());
			fs.put("usable", store.getUsableSpace());
			stores.add(fs);
		}
		return stores;
	}

	private static List<Map<String, Object>> netIfs() throws IOException {
		List<Map<String, Object>> netIfs = new ArrayList<>();
		for (NetworkInterface netIf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			Map<String, Object> entry = new LinkedHashMap<>();
			entry.put("name", netIf.getName());
			entry.put("displayName", netIf.getDisplayName());
			List<String> addresses = new ArrayList<>();
			for (InetAddress address : Collections.list(netIf.getInetAddresses())) {
				addresses.add(address.getHostAddress());
			}
			entry.put("addresses", addresses);
			byte[] mac = netIf.getHardwareAddress();
			StringBuilder hex = new StringBuilder();
			for (int i = 0; mac != null && i < mac.length; i++) {
				hex.append(i == 0 ? "" : ":").append(String.format("%02x", mac[i]));
			}
			entry.put("mac", hex.toString());
			entry.put("mtu", netIf.getMTU());
			entry.put("up", netIf.isUp());
			netIfs.add(entry);
		}
		return netIfs;
	}
}
