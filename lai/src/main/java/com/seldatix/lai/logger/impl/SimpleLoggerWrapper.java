/*
 * Implements the logging facade on top of java.util.logging, mapping trace, debug, info, warn and
 * error to FINEST, FINE, INFO, WARNING and SEVERE. Every message and format overload goes through
 * the private log method, which checks the level, fills the {} placeholders and attaches a
 * trailing Throwable. The overloads that take a Throwable call logp directly, so their message is
 * written as given, with no placeholders filled.
 */
package com.seldatix.lai.logger.impl;

import com.seldatix.lai.logger.LoggerWrapper;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * slf4j가 없을 때 사용되는 기본 로거 구현체, java.util.logging으로 쓴다.
 * trace는 FINEST, debug는 FINE, info는 INFO, warn은 WARNING, error는 SEVERE 레벨이다.
 */
public class SimpleLoggerWrapper implements LoggerWrapper {

    /**
     * Logger.getLogger returns the shared logger for a name, so handlers and levels set on that
     * name elsewhere apply here.
     */
    private final Logger self;

    /**
     * 해당 이름으로 로거를 생성한다.
     * @param loggerName - 로거 이름
     */
    public SimpleLoggerWrapper(String loggerName) {
        this.self = Logger.getLogger(loggerName);
    }

    /**
     * 해당 이름으로 로거를 생성한다.
     * @param clazz - 로거 이름을 얻어올 class 객체
     */
    public SimpleLoggerWrapper(Class<?> clazz) {
        this(clazz.getName());
    }

    /**
     * format의 {} 자리를 인자로 차례대로 채운다. 채우고 남은 마지막 인자가 Throwable이면 스택 트레이스를 함께 쓴다.
     */
    private void log(Level level, String format, Object... arguments) {
        // Returning early skips building the string when the level is off.
        if (!self.isLoggable(level)) {
            return;
        }
        StringBuilder msg = new StringBuilder();
        int from = 0;
        int used = 0;
        // The loop stops when no {} remains or the arguments run out, so extra placeholders stay
        // as literal "{}" and extra arguments are not printed; "{} {}" with one argument 1 gives
        // "1 {}".
        for (int at = format.indexOf("{}"); at >= 0 && used < arguments.length; at = format.indexOf("{}", from)) {
            // For "a {} b {} c" with 1, "x", error: the first {} at index 2 adds "a 1" and from
            // becomes 4; the next at 7 adds " b x" and from becomes 9; no {} is found after 9, so
            // " c" is added below, giving "a 1 b x c".
            msg.append(format, from, at).append(arguments[used++]);
            from = at + 2;
        }
        msg.append(format.substring(from));
        // The Throwable is taken only from arguments left unused, and only if it is the very last
        // argument; a Throwable that filled a placeholder is printed as text and not attached.
        Object last = used < arguments.length ? arguments[arguments.length - 1] : null;
        // The logger name is given as the source class and the method is left null, so records
        // carry no real caller location.
        self.logp(level, self.getName(), null, msg.toString(), last instanceof Throwable ? (Throwable) last : null);
    }

    @Override
    public String getName() {
        return self.getName();
    }

    @Override
    public boolean isTraceEnabled() {
        return self.isLoggable(Level.FINEST);
    }

    @Override
    public void trace(String msg) {
        // With no arguments the loop does not run and the message is copied whole, {} included.
        log(Level.FINEST, msg);
    }

    @Override
    public void trace(String format, Object arg) {
        log(Level.FINEST, format, arg);
    }

    @Override
    public void trace(String format, Object arg1, Object arg2) {
        log(Level.FINEST, format, arg1, arg2);
    }

    @Override
    public void trace(String format, Object... arguments) {
        log(Level.FINEST, format, arguments);
    }

    @Override
    public void trace(String msg, Throwable t) {
        // This overload skips log, so the level check is left to logp and {} in msg is not
        // replaced.
        self.logp(Level.FINEST, self.getName(), null, msg, t);
    }

    @Override
    public boolean isDebugEnabled() {
        return self.isLoggable(Level.FINE);
    }

    @Override
    public void debug(String msg) {
        log(Level.FINE, msg);
    }

    @Override
    public void debug(String format, Object arg) {
        log(Level.FINE, format, arg);
    }

    @Override
    public void debug(String format, Object arg1, Object arg2) {
        log(Level.FINE, format, arg1, arg2);
    }

    @Override
    public void debug(String format, Object... arguments) {
        log(Level.FINE, format, arguments);
    }

    @Override
    public void debug(String msg, Throwable t) {
        self.logp(Level.FINE, self.getName(), null, msg, t);
    }

    @Override
    public boolean isInfoEnabled() {
        return self.isLoggable(Level.INFO);
    }

    @Override
    public void info(String msg) {
        log(Level.INFO, msg);
    }

    @Override
    public void info(String format, Object arg) {
        log(Level.INFO, format, arg);
    }

    @Override
    public void info(String format, Object arg1, Object arg2) {
        log(Level.INFO, format, arg1, arg2);
    }

    @Override
    public void info(String format, Object... arguments) {
        log(Level.INFO, format, arguments);
    }

    @Override
    public void info(String msg, Throwable t) {
        self.logp(Level.INFO, self.getName(), null, msg, t);
    }

    @Override
    public boolean isWarnEnabled() {
        return self.isLoggable(Level.WARNING);
    }

    @Override
    public void warn(String msg) {
        log(Level.WARNING, msg);
    }

    @Override
    public void warn(String format, Object arg) {
        log(Level.WARNING, format, arg);
    }

    @Override
    public void warn(String format, Object arg1, Object arg2) {
        log(Level.WARNING, format, arg1, arg2);
    }

    @Override
    public void warn(String format, Object... arguments) {
        log(Level.WARNING, format, arguments);
    }

    @Override
    public void warn(String msg, Throwable t) {
        self.logp(Level.WARNING, self.getName(), null, msg, t);
    }

    @Override
    public boolean isErrorEnabled() {
        return self.isLoggable(Level.SEVERE);
    }

    @Override
    public void error(String msg) {
        log(Level.SEVERE, msg);
    }

    @Override
    public void error(String format, Object arg) {
        log(Level.SEVERE, format, arg);
    }

    @Override
    public void error(String format, Object arg1, Object arg2) {
        log(Level.SEVERE, format, arg1, arg2);
    }

    @Override
    public void error(String format, Object... arguments) {
        log(Level.SEVERE, format, arguments);
    }

    @Override
    public void error(String msg, Throwable t) {
        self.logp(Level.SEVERE, self.getName(), null, msg, t);
    }
}
