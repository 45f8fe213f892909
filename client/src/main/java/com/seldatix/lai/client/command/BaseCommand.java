/*
 * Shared base for commands that POST a JSON body to a path under the configured base URL and map
 * the JSON reply onto a given class. Subclasses call execute with a path, and it resolves the URL
 * through the config. The timeouts come from the config, or from the caller in the second
 * overload. internalExecute then builds the request, serializes the body, sends it and parses the
 * reply. Any exception is printed and turned into a null return, so callers treat null as failure.
 */
package com.seldatix.lai.client.command;

import com.github.kevinsawicki.http.HttpRequest;
import com.seldatix.lai.client.LaiClientConfig;
import com.seldatix.lai.logger.LoggerWrapper;
import com.seldatix.lai.logger.LoggerWrapperFactory;
import com.seldatix.lai.util.Jsons;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor(access = AccessLevel.PRIVATE, force = true)
public abstract class BaseCommand {
	
	protected final LoggerWrapper log = LoggerWrapperFactory.createLogger(getClass());
	protected final LaiClientConfig config;

	/**
	 * A null config is rejected up front, because every request reads its URL, timeouts and
	 * certificate setting from it.
	 */
	public BaseCommand(LaiClientConfig config) {
		if (config == null) {
			throw new NullPointerException("'LaiClientConfig'가 없습니다.");
		}
		
		this.config = config;
	}
	
	protected <T> T execute(String path, Object body, Class<T> responseClass) {
		return internalExecute(config.getUrl(path), body, responseClass, config.getConnectionTimeout(), config.getReadTimeout());
	}
	
	protected <T> T execute(String path, Object body, Class<T> responseClass, int connectionTimeout, int readTimeout) {
		return internalExecute(config.getUrl(path), body, responseClass, connectionTimeout, readTimeout);
	}
	
	protected <T> T internalExecute(String url, Object body, Class<T> responseClass, int connectionTimeout, int readTimeout) {
		// Stays -1 if the request fails before a status is read, so the closing log line shows
		// whether any response arrived.
		int statusCode = -1;
		
		try {
			log.debug("Connecting... (URL: {}, ConnectionTimeout: {}ms, ReadTimeout: {}ms)", url, connectionTimeout, readTimeout);
			log.debug(">> REQ: {}", body);
			
			HttpRequest conn = HttpRequest.post(url);
			conn.useCaches(false);
			conn.connectTimeout(connectionTimeout);
			conn.readTimeout(readTimeout);
			conn.accept("application/json");
			conn.contentType("application/json", "UTF-8");
			
			// Certificate and hostname checks are turned off only when the config asks for it.
			if (config.isIgnoreCertificateError()) {
				conn.trustAllCerts();
				conn.trustAllHosts();
			}
			
			String requestBody = Jsons.writeValueAsString(body);
			log.debug(">>>> REQ: {}", requestBody);
			
			conn.send(requestBody);
			// The status is only logged, not checked, so the body of an error reply is still
			// parsed into responseClass.
			statusCode = conn.code();
			
			String responseBody = conn.body();
			log.debug("<<<< RES: {}", responseBody);
			
			T response = Jsons.readValue(responseBody, responseClass);
			log.debug("<< RES: {}", response);
			
			return response;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			log.debug("Close... (Code: {})", statusCode);
		}
		
		return null;
	}
	
}
