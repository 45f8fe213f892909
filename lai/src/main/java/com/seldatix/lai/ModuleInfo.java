package com.seldatix.lai;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 모듈 정보
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ModuleInfo {
    /** 모듈 이름 */
    private String name;

    /**
     * 로그에 남길 읽기 쉬운 모듈 정보를 반환한다.
     * @return 모듈 정보 문자열
     */
    public String prettyPrint() {
        return "Module [name: " + name + "]";
    }
}
