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
 * lookup용 상세 쿼리 객체
 */
@Data
@lombok.ToString
public class LookupQuery {

    /** 모듈이름 - 조회해야될 모듈 이름 */
    private String moduleName;
    /** 모듈 세부 정보를 얻어오기 위한 필드명 리스트 */
    private List<String> keys;
    /** 전달할 파라미터 */
    private Object param;

    /**
     * 기본 생성자
     */
    public LookupQuery() {
    }
    /**
     * lookup query
     * @param key - (e.g., 206122030573203456:001:#IMSINum)
     */
    public LookupQuery(String key, Object param) {
        // The singleton list is immutable, so a later addKey on this query throws
        // UnsupportedOperationException.
        this(Collections.singletonList(key), param);
    }
    /**
     * 주어진 필드명 목록에 대한 lookup query 생성
     * @param keys - 조회에 대한 fiedName 목록 (e.g., 206122030573203456:001:#IMSINum)
     * @param param - 조회시 전달할 파라미터
     */
    public LookupQuery(String[] keys, Object param) {
        // Arrays.asList is fixed-size and backed by the array, so addKey throws; a null array
        // throws NullPointerException.
        this(Arrays.asList(keys), param);
    }
    /**
     * 주어진 필드명 목록에 대한 lookup query 생성
     * @param keys - 조회에 대한 fiedName 목록 (e.g., 206122030573203456:001:#IMSINum)
     * @param param - 조회시 전달할 파라미터
     */
    public LookupQuery(List<String> keys, Object param) {
        // 모듈 명을 얻어오는 필드 명으로부터 얻는다.
        if(keys != null && keys.size() > 0){
            // The module name comes from the first key only; keys of other modules need
            // asGroupByModuleName.
            final String key = keys.get(0);
            this.moduleName = Keys.getModuleName(key);
        }
        // The list is kept as given, not copied, so caller changes show through.
        this.keys = keys;
        this.param = param;
    }

    /**
     * 주어진 필드명 목록에 대한 추가 키 정보를 넣는다.
     * @param keyItem - (e.g., 206122030573203456:001:#IMSINum)
     */
    public void addKey(String keyItem){
        if(keys == null){
            keys = new ArrayList<String>();
        }
        keys.add(keyItem);
    }
    /**
     * 필드명 키를 각 모듈별로 그룹핑하여 반환한다.
     * @return 키는 모듈명, 값은 각모듈의 필드명리스트 정보를 가진 쿼리 객체인 맵, 키가 없다면 null
     */
    public Map<String, LookupQuery> asGroupByModuleName(){
        if(keys == null || keys.size() == 0){
            return null;
        }

        Map<String, LookupQuery> ret = new HashMap<String, LookupQuery>();
        for(String k:keys){
            String moduleName = Keys.getModuleName(k);
            if(ret.containsKey(moduleName)){
                ret.get(moduleName).addKey(k);
            }else {
                // Sub queries share the same param object and carry their module's name.
                final LookupQuery subQuery = new LookupQuery();
                subQuery.setModuleName(moduleName);
                subQuery.setParam(param);
                subQuery.addKey(k);
                ret.put(moduleName, subQuery);
            }
        }

        return 0 < ret.size()? ret:null;
    }

}
