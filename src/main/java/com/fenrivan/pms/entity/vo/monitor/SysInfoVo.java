package com.fenrivan.pms.entity.vo.monitor;

import java.util.List;
import java.util.Map;

/**
 * Payload of the monSys endpoints. Each endpoint fills its own field; getSysInfoForPage fills
 * them all.
 */
public class SysInfoVo {

	/** CPU count (getCpuNum). */
	private Integer cpuNum;
	/** One entry per CPU (getCpuInfoPro). */
	private List<Map<String, Object>> cpuInfoList;
	/** CPU usage in percent (getCpuPercPro). */
	private Double cpuPerc;
	/** Physical memory and swap (getMemoryPro). */
	private Map<String, Object> memory;
	/** Platform name (getPlatformName). */
	private String platformName;
	/** Operating system (getOsPro). */
	private Map<String, Object> os;
	/** Logged-in users (getWhoPro). */
	private List<Map<String, Object>> whoList;
	/** File systems (getFileSystemPro). */
	private List<Map<String, Object>> fileSystemList;
	/** Fully qualified domain name (getFqdn). */
	private String fqdn;
	/** Default IP address (getDefaultIpAddress). */
	private String defaultIpAddress;
	/** Network interfaces (getNetIfList). */
	private List<Map<String, Object>> netIfList;

	public Integer getCpuNum() {
		return cpuNum;
	}

	public void setCpuNum(Integer cpuNum) {
		this.cpuNum = cpuNum;
	}

	public List<Map<String, Object>> getCpuInfoList() {
		return cpuInfoList;
	}

	public void setCpuInfoList(List<Map<String, Object>> cpuInfoList) {
		this.cpuInfoList = cpuInfoList;
	}

	public Double getCpuPerc() {
		return cpuPerc;
	}

	public void setCpuPerc(Double cpuPerc) {
		this.cpuPerc = cpuPerc;
	}

	public Map<String, Object> getMemory() {
		return memory;
	}

	public void setMemory(Map<String, Object> memory) {
		this.memory = memory;
	}

	public String getPlatformName() {
		return platformName;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}

	public Map<String, Object> getOs() {
		return os;
	}

	public void setOs(Map<String, Object> os) {
		this.os = os;
	}

	public List<Map<String, Object>> getWhoList() {
		return whoList;
	}

	public void setWhoList(List<Map<String, Object>> whoList) {
		this.whoList = whoList;
	}

	public List<Map<String, Object>> getFileSystemList() {
		return fileSystemList;
	}

	public void setFileSystemList(List<Map<String, Object>> fileSystemList) {
		this.fileSystemList = fileSystemList;
	}

	public String getFqdn() {
		return fqdn;
	}

	public void setFqdn(String fqdn) {
		this.fqdn = fqdn;
	}

	public String getDefaultIpAddress() {
		return defaultIpAddress;
	}

	public void setDefaultIpAddress(String defaultIpAddress) {
		this.defaultIpAddress = defaultIpAddress;
	}

	public List<Map<String, Object>> getNetIfList() {
		return netIfList;
	}

	public void setNetIfList(List<Map<String, Object>> netIfList) {
		this.netIfList = netIfList;
	}
}
