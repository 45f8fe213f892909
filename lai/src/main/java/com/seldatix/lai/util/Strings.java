package com.seldatix.lai.util;

/**
 * 문자열 유틸
 */
public class Strings {

    /**
     * null이 아니고 공백 외의 문자가 있는지 검사한다.
     * @param str - 검사할 문자열
     * @return 공백이 아니면 true
     */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    private Strings() {
    }
}
