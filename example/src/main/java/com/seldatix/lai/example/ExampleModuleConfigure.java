/*
 * Registers one module named "example" and attaches a new ExampleEndpoint to it, so
 * DirectionServlet can load this class by name through its configClass parameter.
 */
package com.seldatix.lai.example;

import com.seldatix.lai.ModuleInfo;
import com.seldatix.lai.module.servlet.ModuleConfigure;

/**
 * 예제 모듈 설정: 'example' 모듈에 {@link ExampleEndpoint}를 등록한다.
 */
public class ExampleModuleConfigure extends ModuleConfigure {

    public static final String MODULE_NAME = "example";

    public ExampleModuleConfigure() {
        setModule(new ModuleInfo(MODULE_NAME));
        // The endpoint is registered under the same name as the module, which is also the first
        // part of every lookup key.
        setEndpoint(MODULE_NAME, new ExampleEndpoint());
    }
}
