package com.seldatix.lai;

import com.seldatix.lai.util.Keys;

import lombok.Data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * spec 조회에 필요한 쿼리 객체
 */
@Data
@lombok.ToString
public class SpecQuery {
    /** 조회할 end point 명 리스트 */
    private List<String> endpointNames;

    public SpecQuery() {
    }

    /**
     * 조회할 엔드포인트명을 받는 생성자
     * @param endpointName - 조회할 엔드포인트명
     */
    public SpecQuery(String endpointName) {
        // A null name yields a null list, not a list holding null; the singleton list rejects
        // addEndpointName.
        this(endpointName == null? null:Collections.singletonList(endpointName));
    }

    /**
     * 조회할 엔트포인트명을 받는 생성자
     * @param endpointNames - 조회할 엔드포인트명 목록
     */
    public SpecQuery(String[] endpointNames) {
        // The fixed-size array view rejects addEndpointName; a null array leaves the list null.
        this(endpointNames == null? null:Arrays.asList(endpointNames));
    }

    /**
     * 조회할 엔트포인트명을 받는 생성자
     * @param endpointNames - 조회할 엔드포인트명 목록
     */
    public SpecQuery(List<String> endpointNames) {
        // Stored as given without copying.
        this.endpointNames = endpointNames;
    }

    /**
     * 추가적으로 조회할 엔드포인트명을 추가한다.
     * @param endpointName - 조회 엔드포인트 명
     */
    public void addEndpointName(String endpointName){
        if(endpointNames == null){
            endpointNames = new ArrayList<String>();
        }
        endpointNames.add(endpointName);
    }

    /**
     * 각 모듈별로 그룹핑된 요청객체로 변경한다.
     * @see #endpointNames
     * @return 아무것도 없다면 null, 모듈명 여러개에 대한 객체일경우 모듈명별로 묶여서 반환한다.
     */
    public Map<String, SpecQuery> asGroupByModuleName(){
        // 현재 endpoints 가 없거나 0사이즈 일 경우
        if(endpointNames == null || endpointNames.size() == 0){
            return null;
        }

        // HashMap order means modules come back unordered, while names keep input order within a
        // module.
        Map<String, SpecQuery> ret = new HashMap<String, SpecQuery>();
        for(String endpointName:endpointNames){
            String moduleName = Keys.getModuleName(endpointName);
            if(ret.containsKey(moduleName)){
                ret.get(moduleName).addEndpointName(endpointName);
            }else {
                // The default constructor lets addEndpointName create a growable list for each
                // module.
                SpecQuery subQuery = new SpecQuery();
                subQuery.addEndpointName(endpointName);
                ret.put(moduleName, subQuery);
            }
        }

        return 0 < ret.size()? ret:null;
    }



}
