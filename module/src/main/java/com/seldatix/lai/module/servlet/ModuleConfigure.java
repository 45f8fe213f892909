package com.seldatix.lai.module.servlet;

import com.seldatix.lai.ModuleInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 모듈 설정 클래스입니다.
 * <p><pre>
 * 사용 방법:
 * 1. {@link ModuleConfigure}을 상속하는 설정 클래스를 작성합니다.
 * (Thread-safe 주의)
 * 2. 설정 클래스의 생성자에서 모듈정보와 엔드포인트객체를 할당합니다.
 * setModule(moduleInfo);
 * setEndpoint(moduleName, endpointObject);
 * 2-1. 엔드포인트객체의 클래스 멤버함수(엔드포인트메소드)에 {@link com.seldatix.lai.module.EndpointMapping} 어노테이션을 사용합니다.
 * 3. 서비스(DirectionServlet) 설정 시 'configClass'에서 모듈 설정 클래스를 명시합니다.
 * </pre>
 */
public abstract class ModuleConfigure {
    /**
     * Keyed by module name; HashMap gives no fixed iteration order.
     */
    Map<String, ModuleInfo> moduleInfoRepo = new HashMap<String, ModuleInfo>();
    Map<String, List<Object>> endpointInfoRepo = new HashMap<String, List<Object>>();

    protected void setModule(ModuleInfo mi) {
        moduleInfoRepo.put(mi.getName(), mi);
    }

    /**
     * Builds a new list on each call, in HashMap order, so module order is not stable.
     */
    protected List<ModuleInfo> getModuleInfos() {
        List<ModuleInfo> list = new ArrayList<ModuleInfo>();
        for (String key : moduleInfoRepo.keySet()) {
            list.add(moduleInfoRepo.get(key));
        }
        return list;
    }

    /**
     * Returns the live key set: repository changes show through it, and removing a key removes
     * that module.
     */
    protected Set<String> getModulesName() {
        return moduleInfoRepo.keySet();
    }

    /**
     * Null arguments are silently ignored. Names are trimmed, so " a " and "a" share one list, and
     * endpoints keep insertion order.
     */
    protected void setEndpoint(String moduleName, Object endpoint) {
        if (moduleName == null || endpoint == null) {
            return;
        }
        List<Object> objects = new ArrayList<Object>();
        if (endpointInfoRepo.containsKey(moduleName.trim())) {
            objects = endpointInfoRepo.get(moduleName.trim());
        }
        objects.add(endpoint);
        endpointInfoRepo.put(moduleName.trim(), objects);
    }

    /**
     * A null name gives an empty list, but a name with no registered endpoints gives null.
     */
    protected List<Object> getEndpoints(String moduleName) {
        if (moduleName == null) {
            return Collections.EMPTY_LIST;
        }
        return endpointInfoRepo.get(moduleName.trim());
    }
}
