/*
 * Serves POST /lookup by parsing a JSON LookupQuery body and grouping its keys by the endpoint
 * name Keys derives from each key. It then invokes each endpoint once through the injected
 * ModuleContext and maps every requested key back to a field of its endpoint's return value, or to
 * that endpoint's error. setModuleContext must run before doAction. Per-endpoint failures are
 * captured as error results rather than thrown, so one failing endpoint still lets the others
 * answer.
 */
package com.seldatix.lai.module.servlet.action;

import com.seldatix.lai.LookupQuery;
import com.seldatix.lai.LookupResult;
import com.seldatix.lai.LookupValue;
import com.seldatix.lai.logger.LoggerWrapper;
import com.seldatix.lai.logger.LoggerWrapperFactory;
import com.seldatix.lai.module.EndpointException;
import com.seldatix.lai.module.servlet.EndpointMethod;
import com.seldatix.lai.module.servlet.EndpointResult;
import com.seldatix.lai.module.servlet.ModuleContext;
import com.seldatix.lai.module.servlet.ModuleContextInjector;
import com.seldatix.lai.util.Jsons;
import com.seldatix.lai.util.Keys;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LookupAction implements HttpAction, ModuleContextInjector {

    private static final LoggerWrapper log = LoggerWrapperFactory.createLogger(LookupAction.class);

    /**
     * Read in execQueries for every endpoint; if it is still null, the resulting
     * NullPointerException is caught there and each endpoint reports code -1.
     */
    private ModuleContext moduleContext;

    @Override
    public void setModuleContext(ModuleContext moduleContext) {
        this.moduleContext = moduleContext;
    }

    @Override
    public boolean supports(HttpServletRequest request) {
        final String method = request.getMethod();
        final String contextPath = request.getContextPath();
        final String requestURI =  request.getRequestURI();
        final String currentUri = requestURI.replaceFirst(contextPath, "");
        return "/lookup".equals(currentUri) && "POST".equals(method);
    }

    @Override
    public Object doAction(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        //http request로 부터 값을 추출한다.
        LookupQuery lookupQuery = getLookupQuery(request);

        // The attribute is set before the check, so a rejected request still carries it (null
        // for an empty body). A query with no keys is rejected like an empty body.
        request.setAttribute("Lai-Request-Object", lookupQuery);

        if(lookupQuery==null || lookupQuery.getKeys()==null || lookupQuery.getKeys().isEmpty()) {
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            return null;
        }

        // endpoint별로 그룹화 한다.
        Map<String, LookupQuery> queries = preQueries(lookupQuery);

        // 각각의 endpoint를 실행한다.
        Map<String, EndpointResult> results = execQueries(lookupQuery.getModuleName(), queries);

        // endpoint값을 담음
        return postQueries(lookupQuery, results);
    }

    /**
     * Returns null when the content length is zero or unknown (-1), so a body sent without a
     * length is treated as empty.
     */
    private LookupQuery getLookupQuery(HttpServletRequest request) throws IOException {
        if( 0 < request.getContentLength() ) {
            try (InputStreamReader reader = new InputStreamReader(request.getInputStream(), StandardCharsets.UTF_8)){
                return Jsons.readValue(reader, LookupQuery.class);
            }
        }
        return null;
    }

    /**
     * Keys with the same endpoint name share one sub-query in request order, and every sub-query
     * reuses the parent's param object. Example: k1 and k2 on endpoint E and k3 on F give {E: [k1,
     * k2], F: [k3]}.
     */
    private Map<String, LookupQuery> preQueries(LookupQuery lookupQuery) {
        if(lookupQuery==null) return null;

        Map<String, LookupQuery> ret = new HashMap<>();
        for(String key:lookupQuery.getKeys()) {
            String endpointName = Keys.getEndpointName(key);
            if(ret.containsKey(endpointName)) {
                ret.get(endpointName).addKey(key);
            } else {
                LookupQuery subQuery = new LookupQuery();
                subQuery.addKey(key);
                subQuery.setParam(lookupQuery.getParam());
                ret.put(endpointName, subQuery);
            }
        }

        // doAction has already rejected an empty key list, so on that path the map is never empty.
        return 0 < ret.size() ? ret : null;
    }

    private Map<String, EndpointResult> execQueries(String moduleName, Map<String, LookupQuery> queries) {
        Map<String, EndpointResult> ret = new HashMap<>();
        // Every path through the loop body assigns this before it is stored, so no result leaks
        // from one endpoint to the next.
        EndpointResult endpointResult = null;
        for(String endpointName:queries.keySet()) {
            try {
                log.info("execquery : moduleName {} / endpointName {}", moduleName, endpointName);
                EndpointMethod endpointMethod = moduleContext.resolveLookupMethod(moduleName, endpointName);
                // Unresolved endpoints get code -404 through the EndpointException branch below.
                if(endpointMethod == null) throw new EndpointException(-404, "Endpoint를 찾을 수 없음");
                LookupQuery query = queries.get(endpointName);
                Class<?> inputClass = endpointMethod.getInputClass();
                Object param = query.getParam();
                Object returnValue = null;
                // An endpoint with no input class is invoked without arguments, and any param is
                // ignored.
                if(inputClass==null) {
                    returnValue = endpointMethod.invoke();
                } else {
                    // A missing param is passed as null instead of being converted.
                    Object inputParam = param==null ? null : Jsons.castValue(param, inputClass);
                    returnValue = endpointMethod.invoke(inputParam);
                }
                endpointResult = new EndpointResult(returnValue);
            } catch(EndpointException e) {
                log.debug("[{}] EndpointException", endpointName, e);
                endpointResult = new EndpointResult(e.getCode(), e);
            } catch(Exception e) {
                log.debug("[{}] Exception", endpointName, e);
                endpointResult = new EndpointResult(-1, e);
            }
            ret.put(endpointName, endpointResult);
        }
        return ret;
    }

    /**
     * Iterates the original keys, so values come back in request order, and duplicate keys yield
     * duplicate values. Every endpoint name here was a key of the executed map, so the lookup
     * never returns null.
     */
    private LookupResult postQueries(LookupQuery lookupQuery, Map<String, EndpointResult> results) {
        List<LookupValue> ret = new ArrayList<>();
        for(String key:lookupQuery.getKeys()) {
            String endpointName = Keys.getEndpointName(key);
            String paramName = Keys.getParamName(key);
            EndpointResult endpointResult = results.get(endpointName);

            if(endpointResult.isSuccess()) {
                // The key's param name selects a field of the endpoint's return value; a null name
                // yields a null value.
                Object value = getBeanProperty(endpointResult.getReturnValue(), paramName);
                ret.add(new LookupValue(key, value));
            } else {
                ret.add(new LookupValue(endpointResult.getCode(), endpointResult.getMessage(), key));
            }
        }
        return new LookupResult(lookupQuery, ret);
    }

    /**
     * getDeclaredField sees only fields declared on the runtime class itself, so inherited fields
     * resolve to null. Any failure also yields null, making a missing field indistinguishable from
     * a field holding null.
     */
    private Object getBeanProperty(Object bean, String name) {
        try {
            if(bean==null || name==null) return null;
            Field field = bean.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(bean);
        } catch(Exception e) {
            log.trace("'{}' 취득실패", name, e);
            return null;
        }
    }

}
