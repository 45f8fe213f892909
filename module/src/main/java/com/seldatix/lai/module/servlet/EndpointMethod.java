/*
 * Wraps one annotated endpoint method together with its target object and metadata derived at
 * construction. That metadata is a display name (class plus method), the mapping, a
 * module-qualified endpoint name, and the input and output types. The constructor rejects methods
 * that cannot serve as endpoints. The invoke overloads call the method reflectively with zero or
 * one argument.
 */
package com.seldatix.lai.module.servlet;

import com.seldatix.lai.ModuleInfo;
import com.seldatix.lai.logger.LoggerWrapper;
import com.seldatix.lai.logger.LoggerWrapperFactory;
import com.seldatix.lai.module.EndpointException;
import com.seldatix.lai.module.EndpointMapping;
import com.seldatix.lai.util.Keys;
import com.seldatix.lai.util.Strings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class EndpointMethod {
    private static final LoggerWrapper log = LoggerWrapperFactory.createLogger(EndpointMethod.class);

    private final Object endpoint;
    private final Method method;
    private String name;
    private String description;
    private String endpointMapping;
    private String endpointName;
    private Class<?> inputClass;
    private Class<?> outputClass;

    public EndpointMethod(ModuleInfo moduleInfo, Object endpoint, Method method) {
        this.endpoint = endpoint;
        this.method = method;
        EndpointMapping mappingAnnotation = method.getAnnotation(EndpointMapping.class);
        // Example: method find on class a.B gives the name "a.B.find", which is used in log and
        // error messages.
        this.name = endpoint.getClass().getName() + "." + method.getName();
        this.description = Strings.isNotBlank(mappingAnnotation.description()) ? mappingAnnotation.description() : null;
        // A blank mapping falls back to the method name, so a method find with no mapping value
        // maps as "find".
        this.endpointMapping = Strings.isNotBlank(mappingAnnotation.mapping()) ? mappingAnnotation.mapping() : method.getName();
        // Keys.concat joins the module name and the mapping; EndpointHandler uses the result as
        // its duplicate-check key.
        this.endpointName = Keys.concat(moduleInfo.getName(), endpointMapping);
        // Null marks a no-argument method, which has to be called through invoke().
        this.inputClass = 0 < method.getParameterTypes().length ? method.getParameterTypes()[0] : null;
        this.outputClass = method.getReturnType();
        String error = null;
        // The checks run in this order and only the first failure is reported: public, at most one
        // parameter, non-void return.
        if (!Modifier.isPublic(method.getModifiers())) {
            error = String.format("'%s' -> '%s' 연결실패 (Modifier 오류. 필요: public, 실제: %s)", this.endpointMapping, this.name, Modifier.toString(method.getModifiers()));
        } else if (1 < method.getParameterTypes().length) {
            error = String.format("'%s' -> '%s' 연결실패 (ParameterType 오류. 필요: ~1개, 실제: %d개)", this.endpointMapping, this.name, method.getParameterTypes().length);
        } else if (void.class.equals(method.getReturnType())) {
            error = String.format("'%s' -> '%s' 연결실패 (ReturnType 오류. void 불가)", this.endpointMapping, this.name);
        }
        if (error != null) {
            throw new IllegalArgumentException(error);
        }
    }

    /**
     * Unwraps InvocationTargetException only when the endpoint threw an EndpointException, so its
     * code reaches the caller. Anything else, including other wrapped exceptions and access
     * errors, is rethrown as it is.
     */
    public Object invoke() throws Exception {
        try {
            return method.invoke(endpoint);
        } catch (Exception e) {
            if (e instanceof InvocationTargetException) {
                Throwable te = ((InvocationTargetException) e).getTargetException();
                if (te instanceof EndpointException) {
                    throw (EndpointException) te;
                }
            }
            throw e;
        }
    }

    /**
     * Same unwrapping as invoke(). The argument must fit the single parameter type, or
     * Method.invoke throws IllegalArgumentException.
     */
    public Object invoke(Object parameter) throws Exception {
        try {
            return method.invoke(endpoint, parameter);
        } catch (Exception e) {
            if (e instanceof InvocationTargetException) {
                Throwable te = ((InvocationTargetException) e).getTargetException();
                if (te instanceof EndpointException) {
                    throw (EndpointException) te;
                }
            }
            throw e;
        }
    }

    public Object getEndpoint() {
        return endpoint;
    }

    public Method getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getEndpointMapping() {
        return endpointMapping;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public Class<?> getInputClass() {
        return inputClass;
    }

    public Class<?> getOutputClass() {
        return outputClass;
    }

}
