/*
 * Builds a two-level lookup from module name to endpoint name to EndpointMethod. init walks each
 * module of a ModuleContext and hands the context to endpoints that implement
 * ModuleContextInjector. It then registers each declared method carrying EndpointMapping.
 * resolveMethod and getMethods only read the finished map, so init must run before them or they
 * find nothing.
 */
package com.seldatix.lai.module.servlet;

import com.seldatix.lai.ModuleInfo;
import com.seldatix.lai.logger.LoggerWrapper;
import com.seldatix.lai.logger.LoggerWrapperFactory;
import com.seldatix.lai.module.EndpointMapping;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EndpointHandler {
    private static final LoggerWrapper log = LoggerWrapperFactory.createLogger(EndpointHandler.class);

    /**
     * Filled only by init; the inner keys are endpoint names from EndpointMethod, which join the
     * module name and the mapping.
     */
    private final Map<String, Map<String, EndpointMethod>> moduleMethods = new HashMap<>();

    public EndpointHandler() {
    }

    public void init(ModuleContext context) {
        if (context == null || context.getModuleInfos() == null || context.getConfigure() == null) {
            throw new IllegalArgumentException("'ModuleConfigurer' 설정이 잘못됐습니다.");
        }

        List<ModuleInfo> moduleInfoList = context.getModuleInfos();

        for (ModuleInfo moduleInfo : moduleInfoList) {
            // A module name that appears twice in the list reuses its earlier map, so its
            // endpoints merge rather than replace.
            Map<String, EndpointMethod> methods = moduleMethods.get(moduleInfo.getName());

            if (methods == null) {
                methods = new HashMap<>();
            }

            // A module registered without endpoints gets an empty method map.
            List<Object> endpoints = context.getConfigure().getEndpoints(moduleInfo.getName());

            for (Object endpoint : endpoints == null ? Collections.emptyList() : endpoints) {

                if (endpoint instanceof ModuleContextInjector) {
                    ((ModuleContextInjector) endpoint).setModuleContext(context);
                }

                Class<?> clazz = endpoint.getClass();

                // getDeclaredMethods sees only methods declared on the endpoint's own class, not
                // inherited ones, and returns them in no fixed order.
                for (Method method : clazz.getDeclaredMethods()) {
                    if (method.getAnnotation(EndpointMapping.class) != null) {
                        // The constructor throws IllegalArgumentException for a non-public,
                        // multi-parameter or void method; that exception leaves init and stops
                        // registration of every later module.
                        EndpointMethod endpointMethod = new EndpointMethod(moduleInfo, endpoint, method);
                        String endpointName = endpointMethod.getEndpointName();
                        // The first registration wins; a later method with the same endpoint name
                        // is only logged.
                        if (methods.containsKey(endpointName)) {
                            log.warn("'{}' -> '{}' 연결실패 (이미 등록됨)", endpointName, endpointMethod.getName());
                        } else {
                            methods.put(endpointName, endpointMethod);
                            log.info("'{}' -> '{}' 연결", endpointName, endpointMethod.getName());
                        }
                    }
                }
            }
            moduleMethods.put(moduleInfo.getName(), methods);
        }
    }

    public EndpointMethod resolveMethod(String moduleName, String mapping) {
        Map<String, EndpointMethod> methods = moduleMethods.get(moduleName);
        if (methods == null) {
            // An unknown module gives null, and so does an unknown mapping inside a known module.
            return null;
        }
        return methods.get(mapping);
    }

    public Map<String, EndpointMethod> getMethods(String moduleName) {
        Map<String, EndpointMethod> methods = moduleMethods.get(moduleName);
        if (methods == null) {
            return null;
        }
        // A read-only view of the live map, so callers cannot register endpoints through it.
        return Collections.unmodifiableMap(methods);
    }
}
