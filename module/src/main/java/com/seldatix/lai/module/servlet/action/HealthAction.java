/*
 * Reports how many whole seconds the server has been up, for GET or POST requests to /health.
 * supports compares the path left after removing the context path, and doAction measures from the
 * startup timestamp that must already sit in the servlet context.
 */
package com.seldatix.lai.module.servlet.action;

import com.seldatix.lai.HealthResult;
import com.seldatix.lai.logger.LoggerWrapper;
import com.seldatix.lai.logger.LoggerWrapperFactory;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * 서버의 가동 시간(초)을 반환한다.
 *
 *
 */

public class HealthAction implements HttpAction{

    private static final LoggerWrapper log = LoggerWrapperFactory.createLogger(HealthAction.class);

	@Override
	public boolean supports(HttpServletRequest request) {
		final String method = request.getMethod();
        final String contextPath = request.getContextPath();
        final String requestURI =  request.getRequestURI();
        // replaceFirst removes only the first match of the context path, leaving the path that is
        // compared with "/health".
        final String currentUri = requestURI.replaceFirst(contextPath, "");
        return "/health".equals(currentUri) && ("GET".equals(method) || "POST".equals(method));
	}

	@Override
	public Object doAction(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		ServletContext servletContext = request.getServletContext();
		// If the attribute was never set, unboxing the null throws NullPointerException.
		long startupTime = (long)servletContext.getAttribute("Lai-Startup-Time");
		// Integer division truncates: started at 1,000,000 ms and now 1,125,900 ms gives 125
		// seconds.
		long uptime = (System.currentTimeMillis() - startupTime) / 1000;
		return new HealthResult(null, uptime);
	}

}
