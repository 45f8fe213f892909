package com.seldatix.lai.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.seldatix.lai.logger.LoggerWrapper;
import com.seldatix.lai.logger.LoggerWrapperFactory;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * JSON 변환 유틸. 하나의 ObjectMapper를 공유한다.
 */
public class Jsons {

    private static final LoggerWrapper log = LoggerWrapperFactory.createLogger(Jsons.class);

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * @param value - JSON으로 만들 객체
     * @return JSON 문자열, 실패하면 null
     */
    public static String writeValueAsString(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            log.warn("JSON 쓰기 실패: {}", e.getMessage(), e);
            return null;
        }
    }

    /**
     * @param json - JSON 문자열
     * @param clazz - 읽을 클래스
     * @return 읽은 객체, 실패하면 null
     */
    public static <T> T readValue(String json, Class<T> clazz) {
        return readValue(new StringReader(json), clazz);
    }

    /**
     * @param reader - JSON을 읽을 reader
     * @param clazz - 읽을 클래스
     * @return 읽은 객체, 실패하면 null
     */
    public static <T> T readValue(Reader reader, Class<T> clazz) {
        try {
            return MAPPER.readValue(reader, clazz);
        } catch (IOException e) {
            log.warn("JSON 읽기 실패: {}", e.getMessage(), e);
            return null;
        }
    }

    /**
     * 값(e.g., JSON에서 읽은 Map)을 주어진 클래스로 바꾼다.
     * @param value - 바꿀 값
     * @param clazz - 바꿀 클래스
     * @return 바뀐 객체, 값이 null이면 null
     * @throws IllegalArgumentException 바꿀 수 없는 값일 때
     */
    public static <T> T castValue(Object value, Class<T> clazz) {
        return MAPPER.convertValue(value, clazz);
    }

    private Jsons() {
    }
}
