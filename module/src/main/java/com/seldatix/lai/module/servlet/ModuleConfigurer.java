/*
 * Contract for supplying one module's info and its endpoint objects.
 */
package com.seldatix.lai.module.servlet;

import com.seldatix.lai.ModuleInfo;

import java.util.List;

public interface ModuleConfigurer {
    ModuleInfo getModuleInfo();

    List<Object> getEndpoints();
}
