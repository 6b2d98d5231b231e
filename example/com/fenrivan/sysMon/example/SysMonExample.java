/*
 * Exercises a sysMon service through SysMonApiResourceClient: it reads the full system page once
 * and prints some fields, prints the CPU-count reply as raw JSON, then takes one job through add,
 * pause, resume and remove. The same TaskConfigDto goes to every task call, so each later step
 * finds the job that addJob created.
 */
package com.fenrivan.sysMon.example;

import com.fenrivan.framework.transmission.dto.Response;
import com.fenrivan.pms.dto.platformManage.TaskConfigDto;
import com.fenrivan.pms.entity.platformManage.TaskConfig;
import com.fenrivan.pms.entity.vo.monitor.SysInfoVo;
import com.fenrivan.sysMon.client.service.rest.SysMonApiResourceClient;

/**
 * Calls a running sysMon service (conf.sysMon.address) as a user would and prints the replies.
 */
public class SysMonExample {

	public static void main(String[] args) {
		SysInfoVo info = SysMonApiResourceClient.monSysCtrlGetSysInfoForPage().getData();
		System.out.println("platform: " + info.getPlatformName() + ", fqdn: " + info.getFqdn()
				+ ", ip: " + info.getDefaultIpAddress());
		System.out.println("cpus: " + info.getCpuNum() + ", cpu usage: " + info.getCpuPerc()
				+ " %, memory: " + info.getMemory());
		System.out.println("file systems: " + info.getFileSystemList().size()
				+ ", network interfaces: " + info.getNetIfList().size()
				+ ", logged-in users: " + info.getWhoList().size());
		System.out.println("getCpuNum as JSON: " + SysMonApiResourceClient.monSysCtrlGetCpuNumJson());

		TaskConfigDto dto = new TaskConfigDto();
		dto.setJobGroup("report");
		dto.setJobName("dailyDiskReport");
		// Seconds come first in this cron, so "0 0 2 * * ?" fires at 02:00:00 every day.
		dto.setCronExpression("0 0 2 * * ?");
		print("added", SysMonApiResourceClient.taskCtrlAddJob(dto));
		print("paused", SysMonApiResourceClient.taskCtrlPauseJob(dto));
		print("resumed", SysMonApiResourceClient.taskCtrlResumeJob(dto));
		// The removal is printed as the raw JSON string, not through print.
		System.out.println("removed: " + SysMonApiResourceClient.taskCtrlRemoveJobJson(dto));
	}

	/**
	 * Prints one task reply as "group.name [cron] status", taken from the reply's payload.
	 */
	private static void print(String what, Response<TaskConfig> reply) {
		TaskConfig job = reply.getData();
		System.out.println(what + ": " + job.getJobGroup() + "." + job.getJobName() + " ["
				+ job.getCronExpression() + "] " + job.getJobStatus());
	}
}
