package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A game server of the server list, filled by GetServiceList and shown by LoginScreen.
 */
public class ServiceList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String serviceName;
	private String serviceIp;
	private int servicePort;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceIp() {
		return serviceIp;
	}

	public void setServiceIp(String serviceIp) {
		this.serviceIp = serviceIp;
	}

	public int getServicePort() {
		return servicePort;
	}

	public void setServicePort(int servicePort) {
		this.servicePort = servicePort;
	}
}
