package com.seldatix.lai.example;

import com.seldatix.lai.client.LaiClientConfig;
import com.seldatix.lai.client.command.CommandLookup;
import com.seldatix.lai.client.command.CommandSpec;
import com.seldatix.lai.util.Jsons;

import java.util.Arrays;

/**
 * 예제 클라이언트: spec 전체와 주어진 키들의 lookup 결과를 출력한다.
 * 사용법: ExampleClient &lt;baseUrl&gt; &lt;param JSON&gt; &lt;key&gt; [key...]
 */
public class ExampleClient {

    public static void main(String[] args) {
        LaiClientConfig config = new LaiClientConfig();
        config.setBaseUrl(args[0]);
        Object param = Jsons.readValue(args[1], Object.class);
        String[] keys = Arrays.copyOfRange(args, 2, args.length);

        System.out.println(Jsons.writeValueAsString(new CommandSpec(config).queryAll()));
        System.out.println(Jsons.writeValueAsString(new CommandLookup(config).query(keys, param)));
    }
}
