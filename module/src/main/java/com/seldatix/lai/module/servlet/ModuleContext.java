/*
 * Holds the encoding, configuration, module list and endpoint handler, all built once by init,
 * which must be called before any lookup.
 */
package com.seldatix.lai.module.servlet;

import com.seldatix.lai.ModuleInfo;
import com.seldatix.lai.logger.LoggerWrapper;
import com.seldatix.lai.logger.LoggerWrapperFactory;

import java.util.List;

/**
 * 모듈 전체 설정 관리 Context 클래스
 */
public class ModuleContext {
    private static final LoggerWrapper log = LoggerWrapperFactory.createLogger(ModuleContext.class);

    private String encoding;
    private EndpointHandler endpointHandler;
    private ModuleConfigure configure;
    private List<ModuleInfo> moduleInfos;

    public void init(ModuleConfigure configure, String encoding) {
        this.encoding = encoding;
        this.configure = configure;

        // The list is fetched once here, so modules that the configuration adds later are not
        // seen.
        moduleInfos = configure.getModuleInfos();

        // 모듈 정보 출력
        for (ModuleInfo mi : moduleInfos) {
            log.info("{}", mi.prettyPrint());
        }
        endpointHandler = new EndpointHandler();
        // Passing this lets the handler read configure and moduleInfos, so both must already be
        // assigned, as they are above.
        endpointHandler.init(this);
    }

    public EndpointMethod resolveLookupMethod(String moduleName, String mapping) {
        // Before init the handler is still null, so this call needs init to have run first.
        return endpointHandler.resolveMethod(moduleName, mapping);
    }

    public String getEncoding() {
        return encoding;
    }

    public EndpointHandler getEndpointHandler() {
        return endpointHandler;
    }

    public ModuleConfigure getConfigure() {
        return configure;
    }

    public List<ModuleInfo> getModuleInfos() {
        return moduleInfos;
    }
}
