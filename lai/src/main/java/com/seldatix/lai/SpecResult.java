package com.seldatix.lai;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * spec 조회 결과 객체
 */
@Data
public class SpecResult {
    /** 모듈별 spec 목록 */
    private List<SpecModule> modules;

    /**
     * 모듈 spec을 추가한다.
     * @param module - 추가할 모듈 spec
     */
    public void addModule(SpecModule module) {
        if (modules == null) {
            modules = new ArrayList<SpecModule>();
        }
        modules.add(module);
    }
}
