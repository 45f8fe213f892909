/*
 * Adapts the LoggerWrapper interface onto an SLF4J Logger, forwarding each trace, debug, info,
 * warn and error call with its arguments unchanged. A static initializer checks once, when the
 * class loads, whether the SLF4J LoggerFactory class can be found, and stores the answer in the
 * shared loaded flag. Each constructor and instance method checks that flag. When it is false, no
 * delegate is created, level queries answer false, getName returns null and logging calls do
 * nothing. LoggerWrapperFactory calls isLoaded before deciding whether to build this wrapper or
 * the simple one.
 */
package com.seldatix.lai.logger.impl;

import com.seldatix.lai.logger.LoggerWrapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * slf4j를 사용할 수 있는 경우 사용되는 로거 구현체
 */
public class Slf4jLoggerWrapper implements LoggerWrapper {

    /**
     * Shared by all instances and written only in the static block below, so its value holds for
     * as long as the class stays loaded.
     */
    private static boolean loaded;
    static {
        // Class.forName throws ClassNotFoundException when the named class is absent. Catching it
        // leaves the flag false instead of failing class initialization.
        try{
            // LoggerFactory 클래스를 가져옴으로써, slf4j가 있는지에 대한 검사를 수행한다.
            Class.forName("org.slf4j.LoggerFactory");
            loaded = true;
        } catch (Exception ignored) {
            loaded = false;
        }
    }

    /**
     * The SLF4J delegate. It stays null when loaded is false, which is why every use of it below
     * is guarded by the flag.
     */
    private Logger self;

    /**
     * 해당 이름으로 로거를 생성한다.
     * @param loggerName - 로거 이름
     */
    public Slf4jLoggerWrapper(String loggerName) {
        // The guard keeps LoggerFactory from being called when the check found no SLF4J class;
        // self is then left null.
        if(loaded){
            this.self = LoggerFactory.getLogger(loggerName);
        }
    }
    /**
     * 해당 이름으로 로거를 생성한다.
     * @param clazz - 로거 이름을 얻어올 class 객체
     */
    public Slf4jLoggerWrapper(Class<?> clazz) {
        if(loaded) {
            this.self = LoggerFactory.getLogger(clazz);
        }
    }

    @Override
    public String getName() {
        // Returns null instead of dereferencing self, which is unset when the check failed.
        return loaded? self.getName():null;
    }

    @Override
    public boolean isTraceEnabled() {
        // Short-circuit evaluation keeps self from being dereferenced when the flag is false, so
        // callers see the level as disabled.
        return loaded && self.isTraceEnabled();
    }

    @Override
    public void trace(String msg) {
        // Every logging method uses this same guard. The call is dropped silently when SLF4J is
        // absent; otherwise it is passed straight through.
        if (loaded) {
            self.trace(msg);
        }
    }

    @Override
    public void trace(String format, Object arg) {
        if (loaded) {
            self.trace(format, arg);
        }
    }

    @Override
    public void trace(String format, Object arg1, Object arg2) {
        if (loaded) {
            self.trace(format, arg1, arg2);
        }
    }

    @Override
    public void trace(String format, Object... arguments) {
        if (loaded) {
            // The array goes to SLF4J's varargs overload as it is, so SLF4J does the placeholder
            // substitution and any trailing-throwable handling.
            self.trace(format, arguments);
        }
    }

    @Override
    public void trace(String msg, Throwable t) {
        if (loaded) {
            self.trace(msg, t);
        }
    }

    @Override
    public boolean isDebugEnabled() {
        return loaded && self.isDebugEnabled();
    }

    @Override
    public void debug(String msg) {
        if (loaded) {
            self.debug(msg);
        }
    }

    @Override
    public void debug(String format, Object arg) {
        if (loaded) {
            self.debug(format, arg);
        }
    }

    @Override
    public void debug(String format, Object arg1, Object arg2) {
        if (loaded) {
            self.debug(format, arg1, arg2);
        }
    }

    @Override
    public void debug(String format, Object... arguments) {
        if (loaded) {
            self.debug(format, arguments);
        }
    }

    @Override
    public void debug(String msg, Throwable t) {
        if (loaded) {
            self.debug(msg, t);
        }
    }

    @Override
    public boolean isInfoEnabled() {
        return loaded && self.isInfoEnabled();
    }

    @Override
    public void info(String msg) {
        if (loaded) {
            self.info(msg);
        }
    }

    @Override
    public void info(String format, Object arg) {
        if (loaded) {
            self.info(format, arg);
        }
    }

    @Override
    public void info(String format, Object arg1, Object arg2) {
        if (loaded) {
            self.info(format, arg1, arg2);
        }
    }

    @Override
    public void info(String format, Object... arguments) {
        if (loaded) {
            self.info(format, arguments);
        }
    }

    @Override
    public void info(String msg, Throwable t) {
        if (loaded) {
            self.info(msg, t);
        }
    }

    @Override
    public boolean isWarnEnabled() {
        return loaded && self.isWarnEnabled();
    }

    @Override
    public void warn(String msg) {
        if (loaded) {
            self.warn(msg);
        }
    }

    @Override
    public void warn(String format, Object arg) {
        if (loaded) {
            self.warn(format, arg);
        }
    }

    @Override
    public void warn(String format, Object... arguments) {
        if (loaded) {
            self.warn(format, arguments);
        }
    }

    @Override
    public void warn(String format, Object arg1, Object arg2) {
        if (loaded) {
            self.warn(format, arg1, arg2);
        }
    }

    @Override
    public void warn(String msg, Throwable t) {
        if (loaded) {
            self.warn(msg, t);
        }
    }

    @Override
    public boolean isErrorEnabled() {
        return loaded && self.isErrorEnabled();
    }

    @Override
    public void error(String msg) {
        if (loaded) {
            self.error(msg);
        }
    }

    @Override
    public void error(String format, Object arg) {
        if (loaded) {
            self.error(format, arg);
        }
    }

    @Override
    public void error(String format, Object arg1, Object arg2) {
        if (loaded) {
            self.error(format, arg1, arg2);
        }
    }

    @Override
    public void error(String format, Object... arguments) {
        if (loaded) {
            self.error(format, arguments);
        }
    }

    @Override
    public void error(String msg, Throwable t) {
        if (loaded) {
            self.error(msg, t);
        }
    }

    /**
     * slf4j lib 로드 여부 반환
     * @return 로드 되었다면 true, 아니면 false
     */
    public static boolean isLoaded() {
        // Static, so the factory can choose a wrapper before any instance exists.
        return loaded;
    }
}
