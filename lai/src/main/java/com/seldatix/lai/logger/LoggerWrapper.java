/*
 * Logging facade used across the library so callers do not depend on one logging backend. Each of
 * the five levels has an enabled check, a plain message, one-, two- and many-argument format
 * variants, and a message with a Throwable; format strings use {} placeholders filled by the
 * arguments in order.
 */
package com.seldatix.lai.logger;

/**
 * 로거 구현체(slf4j 또는 기본 로거)를 감싸는 인터페이스. format의 {} 자리는 인자로 차례대로 채운다.
 */
public interface LoggerWrapper {

    String getName();

    boolean isTraceEnabled();

    void trace(String msg);

    void trace(String format, Object arg);

    void trace(String format, Object arg1, Object arg2);

    /**
     * Only this varargs form can carry both format arguments and a trailing Throwable.
     */
    void trace(String format, Object... arguments);

    void trace(String msg, Throwable t);

    boolean isDebugEnabled();

    void debug(String msg);

    void debug(String format, Object arg);

    void debug(String format, Object arg1, Object arg2);

    void debug(String format, Object... arguments);

    void debug(String msg, Throwable t);

    boolean isInfoEnabled();

    void info(String msg);

    void info(String format, Object arg);

    void info(String format, Object arg1, Object arg2);

    void info(String format, Object... arguments);

    void info(String msg, Throwable t);

    boolean isWarnEnabled();

    void warn(String msg);

    void warn(String format, Object arg);

    void warn(String format, Object arg1, Object arg2);

    void warn(String format, Object... arguments);

    void warn(String msg, Throwable t);

    boolean isErrorEnabled();

    void error(String msg);

    void error(String format, Object arg);

    void error(String format, Object arg1, Object arg2);

    void error(String format, Object... arguments);

    void error(String msg, Throwable t);
}
