package com.seldatix.lai;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
@lombok.ToString
public class SpecModule {

    private ModuleInfo moduleInfo;
    private List<SpecEndpoint> endpoints;

    /**
     * 해당 모듈의 end point 명들만 리스트 형태로 반환한다.
     * @return 엔드포인트 명의 리스트
     */
    public List<String> getEndpointNames(){
        if(endpoints == null){
            // Returns null rather than an empty list when endpoints is unset.
            return null;
        }
        List<String> ret = new ArrayList<String>();
        for(SpecEndpoint endpoint:endpoints){
            ret.add(endpoint.getName());
        }
        return ret;
    }

    /**
     * 해당 이름과 매칭되는 end point 객체를 얻어온다. 매핑되는 엔드포인트가 없다면 null
     * @param endpointName - end point 명
     * @return 해당 이름과 매칭되는 end point 객체, 매핑되는 엔드포인트가 없다면 null
     */
    public SpecEndpoint getEndpoint(String endpointName){
        if(endpointName == null || endpoints == null){
            return null;
        }
        for(SpecEndpoint endpoint:endpoints){
            // With duplicate names the first endpoint in list order wins; null names never match.
            if(endpointName.equals(endpoint.getName())){
                return endpoint;
            }
        }
        return null;
    }

}
