package com.seldatix.lai;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * lookup 결과 객체, 요청 키 순서대로 값을 담는다.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LookupResult {
    /** 요청 쿼리 */
    private LookupQuery query;
    /** 키별 조회 값 */
    private List<LookupValue> values;
}
