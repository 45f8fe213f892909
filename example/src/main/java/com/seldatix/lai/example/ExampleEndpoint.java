/*
 * Example endpoint object that a module context injects and whose @EndpointMapping methods the
 * servlet calls: greet turns a Person built from the request param into a Greeting, and info
 * reports settings from the injected ModuleContext. The @Param annotations on the nested classes
 * are what the spec lists as inputs and outputs, as ExampleServerTest checks for name and message.
 */
package com.seldatix.lai.example;

import com.seldatix.lai.ModuleInfo;
import com.seldatix.lai.module.EndpointException;
import com.seldatix.lai.module.EndpointMapping;
import com.seldatix.lai.module.Param;
import com.seldatix.lai.module.servlet.ModuleContext;
import com.seldatix.lai.module.servlet.ModuleContextInjector;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 예제 엔드포인트. lookup 키는 example:001:#message 처럼 모듈명:매핑:필드명 이다.
 */
public class ExampleEndpoint implements ModuleContextInjector {

    /**
     * Set through setModuleContext; info reads it, so the injection has to happen before info is
     * called.
     */
    private ModuleContext context;

    @Override
    public void setModuleContext(ModuleContext context) {
        this.context = context;
    }

    /**
     * 이름과 나이로 인사말을 만든다. 이름이 없으면 코드 -100의 EndpointException.
     */
    @EndpointMapping(mapping = "001", description = "이름과 나이로 인사말을 만든다")
    public Greeting greet(Person person) {
        // A missing name is the only rejected input; age may be null.
        if (person == null || person.getName() == null) {
            // Code -100 and this message reach the client as that key's LookupValue code and
            // message.
            throw new EndpointException(-100, "'name'이 없습니다.");
        }
        Greeting greeting = new Greeting();
        // For name "Kim" and age 41 the result is message "Hello, Kim", nameLength 3 and nextAge
        // 42.
        greeting.setMessage("Hello, " + person.getName());
        greeting.setNameLength(person.getName().length());
        // A null age gives a null nextAge instead of failing on unboxing.
        greeting.setNextAge(person.getAge() == null ? null : person.getAge() + 1);
        return greeting;
    }

    /**
     * 주입된 ModuleContext의 인코딩과 모듈명 목록 (입력 없음)
     */
    @EndpointMapping(mapping = "info", description = "모듈 설정 정보")
    public Info info() {
        Info info = new Info();
        info.setEncoding(context.getEncoding());
        // Names are copied in the order getModuleInfos returns them; with only the example module
        // this is ["example"].
        info.setModuleNames(new ArrayList<String>());
        for (ModuleInfo moduleInfo : context.getModuleInfos()) {
            info.getModuleNames().add(moduleInfo.getName());
        }
        return info;
    }

    /**
     * Request param shape; the client sends a map such as {name, age} that is converted into this
     * class.
     */
    @Data
    public static class Person {
        @Param(required = true, description = "이름", sample = "Hong")
        private String name;
        @Param(description = "나이", sample = "30")
        private Integer age;
    }

    @Data
    public static class Greeting {
        @Param(required = true, description = "인사말", sample = "Hello, Hong")
        private String message;
        @Param(required = true, description = "이름 길이", sample = "4")
        private Integer nameLength;
        @Param(description = "내년 나이", sample = "31")
        private Integer nextAge;
    }

    @Data
    public static class Info {
        private String encoding;
        private List<String> moduleNames;
    }
}
