/*
 * Holds the client's connection settings: a base URL joined to request paths, connection and read
 * timeouts that default to 10000 ms, and a switch for certificate errors.
 */
package com.seldatix.lai.client;

import lombok.Data;

@Data
public class LaiClientConfig {
	
	private String baseUrl;
	private int connectionTimeout = 10000;
	private int readTimeout = 10000;
	private boolean ignoreCertificateError = false;
	
	public String getUrl(String path) {
		return getBaseUrl() + path;
	}
	
	public void setTimeout(int timeout) {
		this.connectionTimeout = timeout;
		this.readTimeout = timeout;
	}

	public void setTimeout(int connectionTimeout, int readTimeout) {
		this.connectionTimeout = connectionTimeout;
		this.readTimeout = readTimeout;
	}
	
}
