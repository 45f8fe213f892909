package com.seldatix.lai;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 키 하나에 대한 lookup 값. code 0은 성공, 그 외에는 message에 실패 사유를 담는다.
 */
@Data
@NoArgsConstructor
public class LookupValue {
    private String key;
    private Object value;
    private int code;
    private String message;

    /**
     * 조회에 성공한 값
     * @param key - 조회 키
     * @param value - 조회 값
     */
    public LookupValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 조회에 실패한 값
     * @param code - 오류 코드
     * @param message - 오류 메시지
     * @param key - 조회 키
     */
    public LookupValue(int code, String message, String key) {
        this.code = code;
        this.message = message;
        this.key = key;
    }
}
