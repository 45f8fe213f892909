package com.seldatix.lai.logger;

import com.seldatix.lai.logger.impl.SimpleLoggerWrapper;
import com.seldatix.lai.logger.impl.Slf4jLoggerWrapper;

/**
 * 로거 객체 생성 팩토리 클래스
 */
public class LoggerWrapperFactory {

    /**
     * 주어진 이름으로 로거를 생성한다. slf4j가 있으면 slf4j 로거, 없으면 기본 로거를 사용한다.
     * @param loggerName - 생성할 로거 이름
     * @return 생성된 로거
     */
    public static LoggerWrapper createLogger(String loggerName){

        // The slf4j check is fixed once when Slf4jLoggerWrapper is initialized, so every call
        // picks the same implementation.
        return Slf4jLoggerWrapper.isLoaded()? new Slf4jLoggerWrapper(loggerName):new SimpleLoggerWrapper(loggerName);

    }
    /**
     * 주어진 class 객체로 로거를 생성한다. slf4j가 있으면 slf4j 로거, 없으면 기본 로거를 사용한다.
     * @param clazz - 생성할 로거에 대한 class 객체
     * @return 생성된 로거
     */
    public static LoggerWrapper createLogger(Class<?> clazz){

        return Slf4jLoggerWrapper.isLoaded()? new Slf4jLoggerWrapper(clazz):new SimpleLoggerWrapper(clazz);

    }

    /**
     * Static methods only; no instances.
     */
    private LoggerWrapperFactory() {
    }
}
