/*
 * Endpoints that implement this receive the ModuleContext from EndpointHandler.init before their
 * methods are registered.
 */
package com.seldatix.lai.module.servlet;

public interface ModuleContextInjector {
    void setModuleContext(ModuleContext context);
}
