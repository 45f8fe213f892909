package com.seldatix.lai.util;

/**
 * lookup 키 유틸. 키는 모듈명:매핑:필드명 (e.g., 206122030573203456:001:#IMSINum),
 * 엔드포인트 명은 모듈명:매핑 이다.
 */
public class Keys {

    private static final String SEPARATOR = ":";
    private static final String PARAM_PREFIX = "#";

    /**
     * 두 이름을 키 구분자로 잇는다.
     * @param prefix - 앞 부분 (e.g., 모듈명)
     * @param name - 뒷 부분 (e.g., 매핑)
     * @return 이어진 키
     */
    public static String concat(String prefix, String name) {
        return prefix + SEPARATOR + name;
    }

    /**
     * @param key - (e.g., 206122030573203456:001:#IMSINum)
     * @return 첫 구분자 앞의 모듈명 (구분자가 없으면 키 전체), 키가 null이면 null
     */
    public static String getModuleName(String key) {
        if (key == null) {
            return null;
        }
        int at = key.indexOf(SEPARATOR);
        return at < 0 ? key : key.substring(0, at);
    }

    /**
     * @param key - (e.g., 206122030573203456:001:#IMSINum)
     * @return 마지막 구분자 앞의 엔드포인트 명, 구분자가 없거나 키가 null이면 null
     */
    public static String getEndpointName(String key) {
        if (key == null) {
            return null;
        }
        int at = key.lastIndexOf(SEPARATOR);
        return at < 0 ? null : key.substring(0, at);
    }

    /**
     * @param key - (e.g., 206122030573203456:001:#IMSINum)
     * @return 마지막 구분자 뒤의 필드명, 앞의 '#'은 뗀다 (e.g., IMSINum), 키가 null이면 null
     */
    public static String getParamName(String key) {
        if (key == null) {
            return null;
        }
        String name = key.substring(key.lastIndexOf(SEPARATOR) + 1);
        return name.startsWith(PARAM_PREFIX) ? name.substring(PARAM_PREFIX.length()) : name;
    }

    private Keys() {
    }
}
