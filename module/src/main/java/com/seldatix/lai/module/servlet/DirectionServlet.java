/*
 * Routes every request to the first of three actions whose supports check accepts it, and writes
 * the result as JSON. init loads the configuration class named by the 'configClass' init parameter
 * and builds a ModuleContext from it. It then creates the lookup, spec and health actions; only
 * the first two get that context. A failure in init is kept rather than thrown, and every later
 * request answers 503 with that exception as the body. The request start time is set as a request
 * attribute in preService and read back when logging.
 */
package com.seldatix.lai.module.servlet;

import com.seldatix.lai.logger.LoggerWrapper;
import com.seldatix.lai.logger.LoggerWrapperFactory;
import com.seldatix.lai.module.servlet.action.HealthAction;
import com.seldatix.lai.module.servlet.action.HttpAction;
import com.seldatix.lai.module.servlet.action.LookupAction;
import com.seldatix.lai.module.servlet.action.SpecAction;
import com.seldatix.lai.util.Jsons;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DirectionServlet extends HttpServlet {

    private static final LoggerWrapper log = LoggerWrapperFactory.createLogger(DirectionServlet.class);

    private static final String CONTENT_TYPE = "application/json";
    private static final String EMPTY_JSON = "{}";

    /**
     * Defaults used when the 'encoding' or 'forceEncoding' init parameters are absent.
     */
    private String encoding = "UTF-8";
    private boolean forceEncoding = true;
    private ModuleContext moduleContext;
    /**
     * Set only when init fails; service checks it before anything else.
     */
    private Exception initException;

    /**
     * Order matters: service takes the first action whose supports returns true, so lookup is
     * tried before spec, and spec before health.
     */
    private List<HttpAction> actionMapping;

    @Override
    public void init() throws ServletException {
        long startTime = System.currentTimeMillis();
        try {
            log.info("'DirectionServlet' 초기화 시작");
            getServletContext().setAttribute("Lai-Startup-Time", startTime);

            String encoding = getInitParameter("encoding");
            if (encoding != null) {
                this.encoding = encoding;
            }
            String forceEncoding = getInitParameter("forceEncoding");
            if (forceEncoding != null) {
                // Any value other than "true" (case ignored) turns forcing off, as
                // Boolean.parseBoolean defines.
                this.forceEncoding = Boolean.parseBoolean(forceEncoding);
            }
            String configClassName = getInitParameter("configClass");
            if (configClassName == null) {
                throw new IllegalArgumentException("'configClass'가 없습니다.");
            }

            // 모듈 설정 초기화
            ModuleConfigure moduleConfig = (ModuleConfigure) Class.forName(configClassName).newInstance();

            // The configuration class needs an accessible no-argument constructor for the
            // reflective creation above. ModuleContext.init registers every endpoint, and its
            // exceptions also land in the catch below.
            moduleContext = new ModuleContext();
            moduleContext.init(moduleConfig, this.encoding);

            actionMapping = new ArrayList<HttpAction>();

            LookupAction lookupAction = new LookupAction();
            lookupAction.setModuleContext(moduleContext);
            actionMapping.add(lookupAction);

            SpecAction specAction = new SpecAction();
            specAction.setModuleContext(moduleContext);
            actionMapping.add(specAction);

            HealthAction healthAction = new HealthAction();
            // The health action gets no module context.
            actionMapping.add(healthAction);

            log.info("'DirectionServlet' 초기화 완료 ({} ms)", System.currentTimeMillis() - startTime);
        } catch (Exception e) {
            // Not rethrown, so the servlet keeps taking requests; each one then gets status 503
            // with this exception as its body.
            this.initException = e;
            log.error("'DirectionServlet' 초기화 실패 ({} ms)", System.currentTimeMillis() - startTime, e);
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * Returns true in every case here, so service never stops early at this point. It records the
     * start time and sets the request encoding when forcing is on or the client sent no charset.
     * The response encoding is set only when forcing is on.
     */
    private boolean preService(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // 서비스 실행 시작 시간
        req.setAttribute("Lai-Request-Time", System.currentTimeMillis());
        // request 파라미터 인코딩 설정
        if (encoding != null && (forceEncoding || req.getCharacterEncoding() == null)) {
            req.setCharacterEncoding(encoding);
            if (forceEncoding) {
                resp.setCharacterEncoding(encoding);
            }
        }
        return true;
    }

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        if (!preService(req, resp)) {
            return;
        }
        Object resObj = null;
        if (initException != null) {
            // 초기화 실패하면 큰 문제이므로 파라미터와 상관 없이 바로 Http 503(SERVICE_UNAVAILABLE) 반환
            resp.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
            resObj = initException;
        } else {
            try {
                HttpAction resolveAction = null;
                for (HttpAction action : actionMapping) {
                    if (action.supports(req)) {
                        resolveAction = action;
                        break;
                    }
                }
                if (resolveAction != null) {
                    resObj = resolveAction.doAction(req, resp);
                    // 유연한 에러 처리를 위해 Servlet에서 처리하지 않고 Exception을 그대로 반환하도록 한다.
                    if (resObj instanceof Exception) {
                        // Rethrowing sends returned and thrown exceptions through the same catch,
                        // which logs them and sets 500 unless a status was already set.
                        throw ((Exception) resObj);
                    }
                } else {
                    // No action matched: status 404, and resObj stays null, so the body is "{}".
                    resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
                }
            } catch (Exception e) {
                log.warn("Action Error: {}", e.getMessage(), e);
                resObj = e;
                // Example: an action that set 400 before failing keeps 400, while one that left
                // the default 200 becomes 500.
                if (HttpServletResponse.SC_OK == resp.getStatus()) {
                    // 아직 에러코드가 설정되지 않은 경우 Http 500으로 설정
                    resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                }

            }
        }
        // A null result, from a 404 or an action returning null, is written as "{}"; an exception
        // is serialized by Jsons like any other object.
        String resJson = resObj == null ? EMPTY_JSON : Jsons.writeValueAsString(resObj);

        // Logging has its own try, so an error in serialization or in reading the timing attribute
        // only produces a warning and the response is still written.
        try {
            // 요청 정보 로그를 남기기 위해 요청 객체를 가져옴
            Object reqObj = req.getAttribute("Lai-Request-Object");
            String reqJson = reqObj == null ? EMPTY_JSON : Jsons.writeValueAsString(reqObj);
            // Unboxes the start time set in preService; procTime is the elapsed milliseconds.
            long procTime = System.currentTimeMillis() - (long) req.getAttribute("Lai-Request-Time");

            log.debug("\nINFO: {} {} {} {}ms\n REQ: {}\n RES: {}",
                    req.getMethod(), req.getRequestURL(), resp.getStatus(), procTime, reqJson, resJson);
        } catch (Exception e) {
            log.warn("Logging Error: {}", e.getMessage(), e);
        }

        resp.setContentType(CONTENT_TYPE);
        PrintWriter out = resp.getWriter();
        out.write(resJson);
        out.close();
    }
}
