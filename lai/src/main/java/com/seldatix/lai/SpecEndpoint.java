package com.seldatix.lai;

import lombok.Data;

import java.util.List;

/**
 * end point 하나의 spec: 입력 필드와 출력 키 목록
 */
@Data
public class SpecEndpoint {
    /** 엔드포인트 명 (모듈명:매핑) */
    private String name;
    /** 연결된 메소드 명 */
    private String method;
    private String description;
    private List<Input> input;
    private List<Output> output;

    /**
     * 입력 필드 정보
     */
    @Data
    public static class Input {
        private String name;
        private String type;
        private boolean required;
        private String sample;
        private String description;
    }

    /**
     * 출력 필드 정보, key로 lookup 한다.
     */
    @Data
    public static class Output {
        private String key;
        private String name;
        private String type;
        private boolean required;
        private String sample;
        private String description;
    }
}
