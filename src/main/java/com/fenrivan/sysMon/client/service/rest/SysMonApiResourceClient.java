/*
 * Calls a remote monitoring service over HTTP and hands back either a typed Response wrapper or
 * the raw JSON body as a String. Each endpoint has a path constant, a lazily built WebResource
 * field, and a pair of methods that share that field: the typed method deserializes the reply, the
 * Json method returns it unparsed. The first method of a pair to run builds the URL from the
 * "conf.sysMon.address" property, then "/dhccApi", then the path, and the other method reuses it.
 * Every call is a JSON POST: the monSys calls send no body, while the task calls send a
 * TaskConfigDto. Any status other than 200 closes the response and raises DataBaseException.
 */
package com.fenrivan.sysMon.client.service.rest;

import com.fenrivan.framework.common.config.PropertiesBean;
import com.fenrivan.framework.exception.DataBaseException;
import com.fenrivan.framework.transmission.dto.Response;
import com.fenrivan.pms.dto.platformManage.TaskConfigDto;
import com.fenrivan.pms.entity.platformManage.TaskConfig;
import com.fenrivan.pms.entity.vo.monitor.SysInfoVo;
import com.fasterxml.jackson.jaxrs.json.JacksonJaxbJsonProvider;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriBuilder;

/**
 * Has only static members, so the one client and every cached WebResource are shared by all
 * callers in the same class loader.
 */
public class SysMonApiResourceClient {

	/**
	 * Single Jersey Client created in the static block below and used by every endpoint to build
	 * its WebResource.
	 */
	private static Client client = null;
	static {
		// Starts from the default client configuration and adds a JSON provider before the client
		// is created from it.
		ClientConfig config = new DefaultClientConfig();
		// JacksonJaxbJsonProvider lets the client write TaskConfigDto bodies and read Response
		// entities as JSON through Jackson, honouring JAXB annotations as well as Jackson ones.
		config.getClasses().add(JacksonJaxbJsonProvider.class);
		// Built once at class load, so every method in the class works with the same provider
		// setup.
		client = Client.create(config);
	}

	/**
	 * Relative path of the system-info endpoint; the full URL is the configured address, then
	 * "/dhccApi", then this path.
	 */
	private static String monSysCtrlGetSysInfoForPageUrl = 
			"/sysMonService/monitor/monSys/getSysInfoForPage";
	/**
	 * Stays null until the first call to monSysCtrlGetSysInfoForPage or
	 * monSysCtrlGetSysInfoForPageJson; after that the address property is never read again for
	 * this endpoint.
	 */
	private static WebResource monSysCtrlGetSysInfoForPageUrlWebResource = null;
	
	/**
	 * 获取系统信息
	 * 
	 * @return the response
	 */
	public static Response<SysInfoVo> monSysCtrlGetSysInfoForPage() {
		// The property lookup and URI parse run only while the field is null, so an address
		// changed later in the run is not picked up here.
		if (null == monSysCtrlGetSysInfoForPageUrlWebResource) {
			// If getProperty returns null, string concatenation turns it into the text "null", and
			// the URI then starts with that word instead of a host.
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetSysInfoForPageUrl;
			// UriBuilder.fromUri throws IllegalArgumentException for a string that is not a valid
			// URI; the field is then still null, so the next call tries to build it again.
			monSysCtrlGetSysInfoForPageUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		// WebResource.type returns a new Builder on each call, so the Content-Type and Accept
		// headers are set per request and never pile up on the shared resource.
		WebResource.Builder builder = monSysCtrlGetSysInfoForPageUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// Sends a POST with no entity; the server picks its reply from the path alone.
		ClientResponse response = builder.post(ClientResponse.class);
		// Only exactly 200 counts as success, so 201 or 204 also throw; a 204, for example, gives
		// the message "request error : code=204".
		if (response.getStatus() != 200) {
			// The body is never read on this path, so the response is closed here to release the
			// connection before the exception leaves the method.
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// The anonymous GenericType subclass keeps the full type Response<SysInfoVo> past erasure,
		// so Jackson can build the nested SysInfoVo and not just a bare wrapper.
		return response
				.getEntity(new GenericType<Response<SysInfoVo>>() {
				});
	}
	
	/**
	 * 获取系统信息
	 * 
	 * @return the string
	 */
	public static String monSysCtrlGetSysInfoForPageJson() {
		// Checks the same field as the typed method, so either call order ends up with a single
		// cached resource for this path.
		if (null == monSysCtrlGetSysInfoForPageUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetSysInfoForPageUrl;
			monSysCtrlGetSysInfoForPageUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetSysInfoForPageUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// The request is the same as in the typed method; only the way the body is read differs.
		ClientResponse response = builder.post(ClientResponse.class);
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Returns the body as plain text, so malformed JSON is not detected at this point.
		return response.getEntity(String.class);
	}

	/**
	 * Path of the CPU-count call; whatever it returns is read into the same Response<SysInfoVo>
	 * wrapper that the system-info call uses.
	 */
	private static String monSysCtrlGetCpuNumUrl = 
			"/sysMonService/monitor/monSys/getCpuNum";
	private static WebResource monSysCtrlGetCpuNumUrlWebResource = null;
	
	/**
	 * 获取Cpu个数
	 * 
	 * @return the response
	 */
	public static Response<SysInfoVo> monSysCtrlGetCpuNum() {
		// A failed URI build leaves this field null, so a later call retries with a fresh property
		// read.
		if (null == monSysCtrlGetCpuNumUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetCpuNumUrl;
			monSysCtrlGetCpuNumUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetCpuNumUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// No request body is sent, but the JSON Content-Type header set above still goes out.
		ClientResponse response = builder.post(ClientResponse.class);
		// An HTTP failure surfaces as DataBaseException carrying only the status code; the reply
		// body is dropped.
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// The typed result for the CPU-count path comes from the same generic wrapper type as the
		// other monSys calls.
		return response
				.getEntity(new GenericType<Response<SysInfoVo>>() {
				});
	}
	
	/**
	 * 获取Cpu个数
	 * 
	 * @return the string
	 */
	public static String monSysCtrlGetCpuNumJson() {
		// Reuses monSysCtrlGetCpuNumUrlWebResource when monSysCtrlGetCpuNum has already built it.
		if (null == monSysCtrlGetCpuNumUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetCpuNumUrl;
			monSysCtrlGetCpuNumUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetCpuNumUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		ClientResponse response = builder.post(ClientResponse.class);
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Hands back the raw JSON text; no Response or SysInfoVo object is built.
		return response.getEntity(String.class);
	}

	/**
	 * Path of the CPU-detail call under the same monitor/monSys prefix as the other monitoring
	 * endpoints.
	 */
	private static String monSysCtrlGetCpuInfoProUrl = 
			"/sysMonService/monitor/monSys/getCpuInfoPro";
	/**
	 * Cached handle shared by monSysCtrlGetCpuInfoPro and monSysCtrlGetCpuInfoProJson.
	 */
	private static WebResource monSysCtrlGetCpuInfoProUrlWebResource = null;
	
	/**
	 * 获取Cpu信息
	 * 
	 * @return the response
	 */
	public static Response<SysInfoVo> monSysCtrlGetCpuInfoPro() {
		// The URL for this endpoint is the address, then "/dhccApi", then
		// "/sysMonService/monitor/monSys/getCpuInfoPro".
		if (null == monSysCtrlGetCpuInfoProUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetCpuInfoProUrl;
			monSysCtrlGetCpuInfoProUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetCpuInfoProUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// The call returns once the status and headers are in; the body stays unread until
		// getEntity below.
		ClientResponse response = builder.post(ClientResponse.class);
		// A 500 reply, for example, closes the response and throws "request error : code=500".
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// A JSON mapping failure in the provider is not caught in this method and reaches the
		// caller.
		return response
				.getEntity(new GenericType<Response<SysInfoVo>>() {
				});
	}
	
	/**
	 * 获取Cpu信息
	 * 
	 * @return the string
	 */
	public static String monSysCtrlGetCpuInfoProJson() {
		// Same lazy build as the typed twin; the two methods never build separate resources for
		// one path.
		if (null == monSysCtrlGetCpuInfoProUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetCpuInfoProUrl;
			monSysCtrlGetCpuInfoProUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetCpuInfoProUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		ClientResponse response = builder.post(ClientResponse.class);
		// The status rule matches the typed method: anything but 200 is turned into an exception.
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// The string is the unparsed reply body for the CPU-detail path.
		return response.getEntity(String.class);
	}

	/**
	 * Path of the CPU-usage call; its reply is also read as Response<SysInfoVo>.
	 */
	private static String monSysCtrlGetCpuPercProUrl = 
			"/sysMonService/monitor/monSys/getCpuPercPro";
	/**
	 * Built on first use by either method of the CPU-usage pair.
	 */
	private static WebResource monSysCtrlGetCpuPercProUrlWebResource = null;
	
	/**
	 * Cpu使用率
	 * 
	 * @return the response
	 */
	public static Response<SysInfoVo> monSysCtrlGetCpuPercPro() {
		// The configuration is read only on the first call for this path; later calls skip
		// straight to the request.
		if (null == monSysCtrlGetCpuPercProUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetCpuPercProUrl;
			monSysCtrlGetCpuPercProUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetCpuPercProUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// POST without a body, the same as every other monSys call in this class.
		ClientResponse response = builder.post(ClientResponse.class);
		// The status check runs before any body read, so a failed reply is never handed to the
		// JSON provider.
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// GenericType keeps the nested SysInfoVo type for Jackson, as in the other typed
		// monitoring calls.
		return response
				.getEntity(new GenericType<Response<SysInfoVo>>() {
				});
	}
	
	/**
	 * Cpu使用率
	 * 
	 * @return the string
	 */
	public static String monSysCtrlGetCpuPercProJson() {
		// A resource built by monSysCtrlGetCpuPercPro is reused here unchanged.
		if (null == monSysCtrlGetCpuPercProUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetCpuPercProUrl;
			monSysCtrlGetCpuPercProUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetCpuPercProUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		ClientResponse response = builder.post(ClientResponse.class);
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Raw text for callers that pass the JSON on without mapping it.
		return response.getEntity(String.class);
	}

	/**
	 * Path of the memory call; the full URL has the same three parts as every other endpoint here.
	 */
	private static String monSysCtrlGetMemoryProUrl = 
			"/sysMonService/monitor/monSys/getMemoryPro";
	/**
	 * Null until the memory pair first runs; afterwards it holds the parsed URI.
	 */
	private static WebResource monSysCtrlGetMemoryProUrlWebResource = null;
	
	/**
	 * 获取内存信息
	 * 
	 * @return the response
	 */
	public static Response<SysInfoVo> monSysCtrlGetMemoryPro() {
		// The lazy build ties the memory endpoint to the address value present at its first call.
		if (null == monSysCtrlGetMemoryProUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetMemoryProUrl;
			monSysCtrlGetMemoryProUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetMemoryProUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// Sends Content-Type JSON with an empty body and expects JSON back.
		ClientResponse response = builder.post(ClientResponse.class);
		// Redirects and client errors alike end in DataBaseException, since only 200 is accepted.
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// The body is mapped into Response<SysInfoVo> by the Jackson provider registered in the
		// static block.
		return response
				.getEntity(new GenericType<Response<SysInfoVo>>() {
				});
	}
	
	/**
	 * 获取内存信息
	 * 
	 * @return the string
	 */
	public static String monSysCtrlGetMemoryProJson() {
		// Either memory method may run first; whichever does fills the shared field.
		if (null == monSysCtrlGetMemoryProUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetMemoryProUrl;
			monSysCtrlGetMemoryProUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetMemoryProUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// Same POST as the typed memory method.
		ClientResponse response = builder.post(ClientResponse.class);
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Returns the memory reply as JSON text.
		return response.getEntity(String.class);
	}

	/**
	 * Path of the platform call under monitor/monSys.
	 */
	private static String monSysCtrlGetPlatformNameUrl = 
			"/sysMonService/monitor/monSys/getPlatformName";
	/**
	 * Shared between monSysCtrlGetPlatformName and monSysCtrlGetPlatformNameJson.
	 */
	private static WebResource monSysCtrlGetPlatformNameUrlWebResource = null;
	
	/**
	 * 获取平台信息
	 * 
	 * @return the response
	 */
	public static Response<SysInfoVo> monSysCtrlGetPlatformName() {
		// One property read and one URI parse per endpoint for the lifetime of the class.
		if (null == monSysCtrlGetPlatformNameUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetPlatformNameUrl;
			monSysCtrlGetPlatformNameUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetPlatformNameUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// No body; the endpoint is reached by path alone.
		ClientResponse response = builder.post(ClientResponse.class);
		// Non-200 closes the unread response, then throws with the numeric code in the message.
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Deserialized into Response<SysInfoVo>, the same shape as the other monitoring replies.
		return response
				.getEntity(new GenericType<Response<SysInfoVo>>() {
				});
	}
	
	/**
	 * 获取平台信息
	 * 
	 * @return the string
	 */
	public static String monSysCtrlGetPlatformNameJson() {
		// Reuses the platform resource if the typed method built it first.
		if (null == monSysCtrlGetPlatformNameUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetPlatformNameUrl;
			monSysCtrlGetPlatformNameUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetPlatformNameUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		ClientResponse response = builder.post(ClientResponse.class);
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Unparsed platform reply.
		return response.getEntity(String.class);
	}

	/**
	 * Path of the OS call; its URL is the address, then "/dhccApi", then this string.
	 */
	private static String monSysCtrlGetOsProUrl = 
			"/sysMonService/monitor/monSys/getOsPro";
	/**
	 * Lazily built handle for the OS endpoint pair.
	 */
	private static WebResource monSysCtrlGetOsProUrlWebResource = null;
	
	/**
	 * 获取OS的信息
	 * 
	 * @return the response
	 */
	public static Response<SysInfoVo> monSysCtrlGetOsPro() {
		// After the first successful build, this check is all that runs before the request.
		if (null == monSysCtrlGetOsProUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetOsProUrl;
			monSysCtrlGetOsProUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetOsProUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// Empty POST with JSON headers, as in the other monSys calls.
		ClientResponse response = builder.post(ClientResponse.class);
		// A 404 from a wrong address or path, for example, ends as "request error : code=404".
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Read through GenericType so the nested SysInfoVo survives erasure.
		return response
				.getEntity(new GenericType<Response<SysInfoVo>>() {
				});
	}
	
	/**
	 * 获取OS的信息
	 * 
	 * @return the string
	 */
	public static String monSysCtrlGetOsProJson() {
		// Shares the OS resource field with monSysCtrlGetOsPro.
		if (null == monSysCtrlGetOsProUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetOsProUrl;
			monSysCtrlGetOsProUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetOsProUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		ClientResponse response = builder.post(ClientResponse.class);
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Raw JSON string of the OS reply.
		return response.getEntity(String.class);
	}

	/**
	 * Path of the system-user call under monitor/monSys.
	 */
	private static String monSysCtrlGetWhoProUrl = 
			"/sysMonService/monitor/monSys/getWhoPro";
	/**
	 * Built once and then shared by both methods of the user-info pair.
	 */
	private static WebResource monSysCtrlGetWhoProUrlWebResource = null;
	
	/**
	 * 系统用户信息
	 * 
	 * @return the response
	 */
	public static Response<SysInfoVo> monSysCtrlGetWhoPro() {
		// The address property is read here only on the first call for this path.
		if (null == monSysCtrlGetWhoProUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetWhoProUrl;
			monSysCtrlGetWhoProUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetWhoProUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// No request entity is sent.
		ClientResponse response = builder.post(ClientResponse.class);
		// Only 200 continues to the body read; every other code throws.
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Mapped into the common Response<SysInfoVo> wrapper.
		return response
				.getEntity(new GenericType<Response<SysInfoVo>>() {
				});
	}
	
	/**
	 * 系统用户信息
	 * 
	 * @return the string
	 */
	public static String monSysCtrlGetWhoProJson() {
		// Either user-info method can populate the shared field first.
		if (null == monSysCtrlGetWhoProUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetWhoProUrl;
			monSysCtrlGetWhoProUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetWhoProUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		ClientResponse response = builder.post(ClientResponse.class);
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Returns the user-info reply as text.
		return response.getEntity(String.class);
	}

	/**
	 * Path of the file-system call.
	 */
	private static String monSysCtrlGetFileSystemProUrl = 
			"/sysMonService/monitor/monSys/getFileSystemPro";
	/**
	 * Cached handle for the file-system pair.
	 */
	private static WebResource monSysCtrlGetFileSystemProUrlWebResource = null;
	
	/**
	 * 文件系统
	 * 
	 * @return the response
	 */
	public static Response<SysInfoVo> monSysCtrlGetFileSystemPro() {
		// A missing or invalid address surfaces here on the first call, not at class load.
		if (null == monSysCtrlGetFileSystemProUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetFileSystemProUrl;
			monSysCtrlGetFileSystemProUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetFileSystemProUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// Bodyless JSON POST.
		ClientResponse response = builder.post(ClientResponse.class);
		// The response is closed before the exception so the unread body does not hold the
		// connection.
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Typed read into Response<SysInfoVo>.
		return response
				.getEntity(new GenericType<Response<SysInfoVo>>() {
				});
	}
	
	/**
	 * 文件系统
	 * 
	 * @return the string
	 */
	public static String monSysCtrlGetFileSystemProJson() {
		// Reuses the resource built by the typed file-system method, if any.
		if (null == monSysCtrlGetFileSystemProUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetFileSystemProUrl;
			monSysCtrlGetFileSystemProUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetFileSystemProUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		ClientResponse response = builder.post(ClientResponse.class);
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// File-system reply as an unparsed string.
		return response.getEntity(String.class);
	}

	/**
	 * Path of the domain-name call.
	 */
	private static String monSysCtrlGetFqdnUrl = 
			"/sysMonService/monitor/monSys/getFqdn";
	/**
	 * Shared resource for the domain-name pair.
	 */
	private static WebResource monSysCtrlGetFqdnUrlWebResource = null;
	
	/**
	 * 域名
	 * 
	 * @return the response
	 */
	public static Response<SysInfoVo> monSysCtrlGetFqdn() {
		// Built lazily, like every other endpoint resource in this class.
		if (null == monSysCtrlGetFqdnUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetFqdnUrl;
			monSysCtrlGetFqdnUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetFqdnUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// POST with no body.
		ClientResponse response = builder.post(ClientResponse.class);
		// A non-200 reply never reaches getEntity.
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Domain-name reply mapped into Response<SysInfoVo>.
		return response
				.getEntity(new GenericType<Response<SysInfoVo>>() {
				});
	}
	
	/**
	 * 域名
	 * 
	 * @return the string
	 */
	public static String monSysCtrlGetFqdnJson() {
		// Shares the field with monSysCtrlGetFqdn.
		if (null == monSysCtrlGetFqdnUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetFqdnUrl;
			monSysCtrlGetFqdnUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetFqdnUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		ClientResponse response = builder.post(ClientResponse.class);
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Raw JSON of the domain-name reply.
		return response.getEntity(String.class);
	}

	/**
	 * Path of the default IP call.
	 */
	private static String monSysCtrlGetDefaultIpAddressUrl = 
			"/sysMonService/monitor/monSys/getDefaultIpAddress";
	/**
	 * Cached handle for the IP-address pair.
	 */
	private static WebResource monSysCtrlGetDefaultIpAddressUrlWebResource = null;
	
	/**
	 * IP信息
	 * 
	 * @return the response
	 */
	public static Response<SysInfoVo> monSysCtrlGetDefaultIpAddress() {
		// Reads the address and builds the URI only while this field is null.
		if (null == monSysCtrlGetDefaultIpAddressUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetDefaultIpAddressUrl;
			monSysCtrlGetDefaultIpAddressUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetDefaultIpAddressUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// Empty JSON POST.
		ClientResponse response = builder.post(ClientResponse.class);
		// Any status except 200 becomes a DataBaseException.
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Typed IP reply read through GenericType.
		return response
				.getEntity(new GenericType<Response<SysInfoVo>>() {
				});
	}
	
	/**
	 * IP信息
	 * 
	 * @return the string
	 */
	public static String monSysCtrlGetDefaultIpAddressJson() {
		// Reuses the IP resource once either method has built it.
		if (null == monSysCtrlGetDefaultIpAddressUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetDefaultIpAddressUrl;
			monSysCtrlGetDefaultIpAddressUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetDefaultIpAddressUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		ClientResponse response = builder.post(ClientResponse.class);
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// IP reply returned as text.
		return response.getEntity(String.class);
	}

	/**
	 * Path of the network-interface list call, the last of the monitor/monSys endpoints.
	 */
	private static String monSysCtrlGetNetIfListUrl = 
			"/sysMonService/monitor/monSys/getNetIfList";
	/**
	 * Shared handle for the network pair.
	 */
	private static WebResource monSysCtrlGetNetIfListUrlWebResource = null;
	
	/**
	 * 网络信息
	 * 
	 * @return the response
	 */
	public static Response<SysInfoVo> monSysCtrlGetNetIfList() {
		// First-call URI build for the network endpoint.
		if (null == monSysCtrlGetNetIfListUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetNetIfListUrl;
			monSysCtrlGetNetIfListUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetNetIfListUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// No body is posted.
		ClientResponse response = builder.post(ClientResponse.class);
		// Status check before the body read, as in every method here.
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// The list reply is still read into Response<SysInfoVo>, not into a collection type.
		return response
				.getEntity(new GenericType<Response<SysInfoVo>>() {
				});
	}
	
	/**
	 * 网络信息
	 * 
	 * @return the string
	 */
	public static String monSysCtrlGetNetIfListJson() {
		// Shares the network field with monSysCtrlGetNetIfList.
		if (null == monSysCtrlGetNetIfListUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ monSysCtrlGetNetIfListUrl;
			monSysCtrlGetNetIfListUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = monSysCtrlGetNetIfListUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		ClientResponse response = builder.post(ClientResponse.class);
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Network reply as raw JSON.
		return response.getEntity(String.class);
	}

	/**
	 * Path under task/taskOperate rather than monitor/monSys; the task calls post a TaskConfigDto
	 * and read Response<TaskConfig>.
	 */
	private static String taskCtrlAddJobUrl = 
			"/sysMonService/task/taskOperate/addJob";
	/**
	 * Shared by taskCtrlAddJob and taskCtrlAddJobJson.
	 */
	private static WebResource taskCtrlAddJobUrlWebResource = null;
	
	/**
	 * 新增任务
	 * 
	 * @param dto the dto
	 * @return the response
	 */
	public static Response<TaskConfig> taskCtrlAddJob(TaskConfigDto dto) {
		// With an address value A, the URL becomes A +
		// "/dhccApi/sysMonService/task/taskOperate/addJob".
		if (null == taskCtrlAddJobUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ taskCtrlAddJobUrl;
			taskCtrlAddJobUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = taskCtrlAddJobUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// The dto is serialized to JSON by the registered Jackson provider and sent as the POST
		// body.
		ClientResponse response = builder.post(ClientResponse.class, dto);
		// A rejected add shows up only as the status code in the exception; the reply body is
		// discarded.
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// The reply is typed as Response<TaskConfig>, so GenericType carries TaskConfig rather
		// than SysInfoVo.
		return response
				.getEntity(new GenericType<Response<TaskConfig>>() {
				});
	}
	
	/**
	 * 新增任务
	 * 
	 * @param dto the dto
	 * @return the string
	 */
	public static String taskCtrlAddJobJson(TaskConfigDto dto) {
		// Reuses the add-job resource when the typed method built it first.
		if (null == taskCtrlAddJobUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ taskCtrlAddJobUrl;
			taskCtrlAddJobUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = taskCtrlAddJobUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// The dto is sent exactly as in taskCtrlAddJob.
		ClientResponse response = builder.post(ClientResponse.class, dto);
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// The add-job reply is returned unparsed.
		return response.getEntity(String.class);
	}

	/**
	 * Path of the remove-job call.
	 */
	private static String taskCtrlRemoveJobUrl = 
			"/sysMonService/task/taskOperate/removeJob";
	/**
	 * Cached handle for the remove-job pair.
	 */
	private static WebResource taskCtrlRemoveJobUrlWebResource = null;
	
	/**
	 * 移除任务
	 * 
	 * @param dto the dto
	 * @return the response
	 */
	public static Response<TaskConfig> taskCtrlRemoveJob(TaskConfigDto dto) {
		// Lazy URL build from the same address property as every other endpoint.
		if (null == taskCtrlRemoveJobUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ taskCtrlRemoveJobUrl;
			taskCtrlRemoveJobUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = taskCtrlRemoveJobUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// Posts the dto as the JSON body.
		ClientResponse response = builder.post(ClientResponse.class, dto);
		// Only 200 counts as a successful removal reply.
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Mapped into Response<TaskConfig>.
		return response
				.getEntity(new GenericType<Response<TaskConfig>>() {
				});
	}
	
	/**
	 * 移除任务
	 * 
	 * @param dto the dto
	 * @return the string
	 */
	public static String taskCtrlRemoveJobJson(TaskConfigDto dto) {
		// Shares the remove-job field with the typed method.
		if (null == taskCtrlRemoveJobUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ taskCtrlRemoveJobUrl;
			taskCtrlRemoveJobUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = taskCtrlRemoveJobUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// Same dto body as the typed call.
		ClientResponse response = builder.post(ClientResponse.class, dto);
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Remove-job reply as text.
		return response.getEntity(String.class);
	}

	/**
	 * Path of the remove-all call.
	 */
	private static String taskCtrlRemoveAllUrl = 
			"/sysMonService/task/taskOperate/removeAll";
	/**
	 * Cached handle for the remove-all pair.
	 */
	private static WebResource taskCtrlRemoveAllUrlWebResource = null;
	
	/**
	 * 移除全部任务
	 * 
	 * @param dto the dto
	 * @return the response
	 */
	public static Response<TaskConfig> taskCtrlRemoveAll(TaskConfigDto dto) {
		// Built on the first remove-all call from either method.
		if (null == taskCtrlRemoveAllUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ taskCtrlRemoveAllUrl;
			taskCtrlRemoveAllUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = taskCtrlRemoveAllUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// The remove-all call still takes a TaskConfigDto and sends it as the body.
		ClientResponse response = builder.post(ClientResponse.class, dto);
		// Failure is reported by status code only.
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Read as Response<TaskConfig>, like the other task replies.
		return response
				.getEntity(new GenericType<Response<TaskConfig>>() {
				});
	}
	
	/**
	 * 移除全部任务
	 * 
	 * @param dto the dto
	 * @return the string
	 */
	public static String taskCtrlRemoveAllJson(TaskConfigDto dto) {
		// Reuses the remove-all resource if it was already built.
		if (null == taskCtrlRemoveAllUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ taskCtrlRemoveAllUrl;
			taskCtrlRemoveAllUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = taskCtrlRemoveAllUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// Posts the dto, as the typed method does.
		ClientResponse response = builder.post(ClientResponse.class, dto);
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Remove-all reply as raw JSON.
		return response.getEntity(String.class);
	}

	/**
	 * Path of the pause-job call.
	 */
	private static String taskCtrlPauseJobUrl = 
			"/sysMonService/task/taskOperate/pauseJob";
	/**
	 * Shared handle for the pause pair.
	 */
	private static WebResource taskCtrlPauseJobUrlWebResource = null;
	
	/**
	 * 暂停任务
	 * 
	 * @param dto the dto
	 * @return the response
	 */
	public static Response<TaskConfig> taskCtrlPauseJob(TaskConfigDto dto) {
		// First-call URI build for the pause endpoint.
		if (null == taskCtrlPauseJobUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ taskCtrlPauseJobUrl;
			taskCtrlPauseJobUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = taskCtrlPauseJobUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// The dto goes out as the JSON POST body.
		ClientResponse response = builder.post(ClientResponse.class, dto);
		// A non-200 pause reply becomes a DataBaseException.
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Typed pause reply read as Response<TaskConfig>.
		return response
				.getEntity(new GenericType<Response<TaskConfig>>() {
				});
	}
	
	/**
	 * 暂停任务
	 * 
	 * @param dto the dto
	 * @return the string
	 */
	public static String taskCtrlPauseJobJson(TaskConfigDto dto) {
		// Shares the pause field with taskCtrlPauseJob.
		if (null == taskCtrlPauseJobUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ taskCtrlPauseJobUrl;
			taskCtrlPauseJobUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = taskCtrlPauseJobUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// Same dto body as the typed pause call.
		ClientResponse response = builder.post(ClientResponse.class, dto);
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Pause reply as text.
		return response.getEntity(String.class);
	}

	/**
	 * Path of the resume call for paused jobs.
	 */
	private static String taskCtrlResumeJobUrl = 
			"/sysMonService/task/taskOperate/resumeJob";
	/**
	 * Shared handle for the resume pair.
	 */
	private static WebResource taskCtrlResumeJobUrlWebResource = null;
	
	/**
	 * 恢复暂停任务
	 * 
	 * @param dto the dto
	 * @return the response
	 */
	public static Response<TaskConfig> taskCtrlResumeJob(TaskConfigDto dto) {
		// Lazy URL build for the resume endpoint.
		if (null == taskCtrlResumeJobUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ taskCtrlResumeJobUrl;
			taskCtrlResumeJobUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = taskCtrlResumeJobUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// Posts the dto as JSON.
		ClientResponse response = builder.post(ClientResponse.class, dto);
		// Only 200 lets the resume reply be read.
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Mapped into Response<TaskConfig>.
		return response
				.getEntity(new GenericType<Response<TaskConfig>>() {
				});
	}
	
	/**
	 * 恢复暂停任务
	 * 
	 * @param dto the dto
	 * @return the string
	 */
	public static String taskCtrlResumeJobJson(TaskConfigDto dto) {
		// Reuses the resume resource built by either method.
		if (null == taskCtrlResumeJobUrlWebResource) {
			String accessUrl = PropertiesBean.getInstance()
					.getProperty("conf.sysMon.address") + "/dhccApi"
					+ taskCtrlResumeJobUrl;
			taskCtrlResumeJobUrlWebResource = client.resource(UriBuilder
					.fromUri(accessUrl).build());
		}
		WebResource.Builder builder = taskCtrlResumeJobUrlWebResource
				.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
		// Same dto body as taskCtrlResumeJob.
		ClientResponse response = builder.post(ClientResponse.class, dto);
		if (response.getStatus() != 200) {
			response.close();
			throw new DataBaseException("request error : code="
					+ response.getStatus());
		}
		// Returns the resume reply as raw JSON text.
		return response.getEntity(String.class);
	}

}
