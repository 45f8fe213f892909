/*
 * Answers /spec requests by describing every module the module context reports. For each module it
 * gives the module's info and, per registered endpoint method, its name, description and the
 * declared fields of its input and output classes. doAction parses the query and stores it on the
 * request, then builds the result from moduleContext.getModuleInfos(). createSpecResult gets each
 * module's methods through findEndpoint and describes their classes through createInputDetail and
 * createOutputDetail. setModuleContext must run before doAction, since both the module list and
 * the method maps come from the context.
 */
package com.seldatix.lai.module.servlet.action;

import com.seldatix.lai.ModuleInfo;
import com.seldatix.lai.SpecEndpoint;
import com.seldatix.lai.SpecModule;
import com.seldatix.lai.SpecQuery;
import com.seldatix.lai.SpecResult;
import com.seldatix.lai.logger.LoggerWrapper;
import com.seldatix.lai.logger.LoggerWrapperFactory;
import com.seldatix.lai.module.Param;
import com.seldatix.lai.module.servlet.EndpointMethod;
import com.seldatix.lai.module.servlet.ModuleContext;
import com.seldatix.lai.module.servlet.ModuleContextInjector;
import com.seldatix.lai.util.Jsons;
import com.seldatix.lai.util.Keys;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SpecAction implements HttpAction, ModuleContextInjector {

    private static final LoggerWrapper log = LoggerWrapperFactory.createLogger(SpecAction.class);

    /**
     * Stays null until setModuleContext is called, and doAction then fails with a
     * NullPointerException at its first use.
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
        // With context path "/app" and URI "/app/spec", currentUri is "/spec" and the request
        // matches, while "/app/spec/" does not, because the comparison below is exact.
        final String currentUri = requestURI.replaceFirst(contextPath, "");
        return "/spec".equals(currentUri) && ("GET".equals(method) || "POST".equals(method));
    }

    @Override
    public Object doAction(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        //http request로 부터 값을 추출한다.
        SpecQuery query = getSpecQuery(request);

        // The parsed query is only stored on the request. The result below lists every module
        // whatever it asks for.
        request.setAttribute("Lai-Request-Object", query);

        List<ModuleInfo> moduleInfoList = moduleContext.getModuleInfos();

        return createSpecResult(moduleInfoList);
    }

    /**
     * The POST body is always decoded as UTF-8, whatever charset the request declares.
     */
    private SpecQuery getSpecQuery(HttpServletRequest request) throws IOException {

        // For GET, each repeated "q" parameter becomes one value. With no "q", or a POST whose
        // body length is zero or unknown, the query is null.
        if("GET".equals(request.getMethod())) {
            String[] values = request.getParameterValues("q");
            if(values != null && 0 < values.length) return new SpecQuery(values);
        } else if("POST".equals(request.getMethod())) {
            if( 0 < request.getContentLength() ) {
                // Closing the reader here also closes the request's input stream once the JSON has
                // been parsed.
                try (InputStreamReader reader = new InputStreamReader(request.getInputStream(), StandardCharsets.UTF_8)){
                    return Jsons.readValue(reader, SpecQuery.class);
                }
            }
        }
        return null;
    }

    /**
     * Gives an empty list for a null module name or a module with no registered methods. The order
     * is whatever the method map's values() returns.
     */
    private List<EndpointMethod> findEndpoint(String moduleName){
        List<EndpointMethod> ret = new ArrayList<EndpointMethod>();
        if(moduleName == null){
            return ret;
        }
        Map<String, EndpointMethod> methods = moduleContext.getEndpointHandler().getMethods(moduleName);
        // The size is logged as 0 when the handler has no map for the module, so the log call
        // cannot throw on a null map.
        log.info("moduleName : {}, methods.size{}", moduleName, methods == null ? 0 : methods.size());
        if(methods !=null) {
            for(EndpointMethod method : methods.values()) {
                ret.add(method);
            }
        }
        return ret;
    }

    private SpecResult createSpecResult(List<ModuleInfo> moduleInfoList) {
        SpecResult ret = new SpecResult();
        // Modules appear in the order getModuleInfos returns them, and a null list would fail here
        // with a NullPointerException.
        for(ModuleInfo moduleInfo : moduleInfoList) {
            SpecModule m = new SpecModule();
            m.setModuleInfo(moduleInfo);
            log.info("createSpecResult moduleName : {}", moduleInfo.getName());
            List<EndpointMethod> methods = findEndpoint(moduleInfo.getName());
            // A module without endpoints keeps its endpoints unset instead of getting an empty
            // list.
            if(methods != null && 0 < methods.size()){
                // Endpoints keep the order of findEndpoint's list, which follows the method map's
                // iteration.
                List<SpecEndpoint> endpoints = new ArrayList<SpecEndpoint>();
                for(EndpointMethod method : methods) {
                    String endpointName = method.getEndpointName();
                    SpecEndpoint endpoint = new SpecEndpoint();
                    endpoint.setName(endpointName);
                    endpoint.setMethod(method.getName());
                    endpoint.setDescription(method.getDescription());
                    // An endpoint without an input class gets a null input, which matches how
                    // LookupAction calls such an endpoint with no arguments.
                    endpoint.setInput(createInputDetail(method.getInputClass()));
                    endpoint.setOutput(createOutputDetail(method.getOutputClass(), endpointName));
                    endpoints.add(endpoint);
                }
                m.setEndpoints(endpoints);
            }
            ret.addModule(m);
        }
        return ret;
    }

    private List<SpecEndpoint.Input> createInputDetail(Class clazz) {
        if(clazz == null){
            return null;
        }
        List<SpecEndpoint.Input> ret = new ArrayList<SpecEndpoint.Input>();
        for(Field f : clazz.getDeclaredFields()) {
            SpecEndpoint.Input p = new SpecEndpoint.Input();
            p.setName(f.getName());
            p.setType(f.getType().getName());
            Param annotation = f.getAnnotation(Param.class);
            if(annotation != null){
                p.setRequired(annotation.required());
                p.setSample(annotation.sample());
                p.setDescription(annotation.description());
            }
            ret.add(p);
        }
        return ret;
    }

    /**
     * Builds the same per-field entries as createInputDetail and adds a key to each. The field
     * name is the name LookupAction's getBeanProperty reads with getDeclaredField on the returned
     * value.
     */
    private List<SpecEndpoint.Output> createOutputDetail(Class clazz, String endpointName) {
        if(clazz == null){
            return null;
        }
        List<SpecEndpoint.Output> ret = new ArrayList<SpecEndpoint.Output>();
        for(Field f : clazz.getDeclaredFields()) {
            SpecEndpoint.Output p = new SpecEndpoint.Output();
            // Each output key joins the endpoint name and the declared field name through
            // Keys.concat.
            p.setKey(Keys.concat(endpointName, f.getName()));
            p.setName(f.getName());
            p.setType(f.getType().getName());
            Param annotation = f.getAnnotation(Param.class);
            if(annotation != null){
                p.setRequired(annotation.required());
                p.setSample(annotation.sample());
                p.setDescription(annotation.description());
            }
            ret.add(p);
        }
        return ret;
    }
}
