/*
 * Runs ExampleServer on a free localhost port once for all tests and sends lookup, spec, health
 * and plain HTTP requests to it through one shared CommandLookup. Tests that need another
 * configuration start a second server with a different config class and stop it in a finally block
 * so its port is released even when an assertion fails. Together the tests fix the wire behaviour:
 * per-key codes, 400 and 404 bodies of "{}", 503 with the init error message, and a null client
 * result when nothing listens.
 */
package com.seldatix.lai.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.kevinsawicki.http.HttpRequest;
import com.seldatix.lai.HealthResult;
import com.seldatix.lai.LookupQuery;
import com.seldatix.lai.LookupResult;
import com.seldatix.lai.LookupValue;
import com.seldatix.lai.ModuleInfo;
import com.seldatix.lai.SpecEndpoint;
import com.seldatix.lai.SpecModule;
import com.seldatix.lai.SpecResult;
import com.seldatix.lai.client.LaiClientConfig;
import com.seldatix.lai.client.command.CommandLookup;
import com.seldatix.lai.client.command.CommandSpec;
import com.seldatix.lai.module.EndpointMapping;
import com.seldatix.lai.module.servlet.ModuleConfigure;
import com.seldatix.lai.util.Jsons;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExampleServerTest {

    private static Server server;
    private static CommandLookup lookup;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets Jetty pick a free port; baseUrl then reads the port actually bound.
        server = ExampleServer.start(0, ExampleModuleConfigure.class.getName());
        lookup = new CommandLookup(config(baseUrl(server)));
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    @Test
    void lookupGivesEachKeyItsValueOrItsError() {
        // The fourth key names a mapping the module lacks, yet the other three keys still get
        // values, one LookupValue per key in request order.
        LookupResult result = lookup.query(new String[]{"example:001:#message", "example:001:nextAge",
                "example:info:moduleNames", "example:002:x"}, person("Kim", 41));

        List<LookupValue> values = result.getValues();
        assertEquals("Hello, Kim", values.get(0).getValue());
        // Age 41 plus one, from greet.
        assertEquals(42, values.get(1).getValue());
        assertEquals(Arrays.asList(ExampleModuleConfigure.MODULE_NAME), values.get(2).getValue());
        assertEquals(-404, values.get(3).getCode());

        // A null name makes greet throw; its code -100 and message come back on the value instead
        // of as an HTTP error.
        LookupValue noName = lookup.query("example:001:message", person(null, 41));
        assertEquals(-100, noName.getCode());
        assertEquals("'name'이 없습니다.", noName.getMessage());
        // An age of "x" cannot be made into Integer, so the key fails with code -1.
        assertEquals(-1, lookup.query("example:001:message", person("Kim", "x")).getCode());

        // A POST with an empty body, and one with an empty key list, are both answered with 400
        // and an empty JSON object.
        HttpRequest empty = HttpRequest.post(baseUrl(server) + "/lookup").send("");
        assertEquals(400, empty.code());
        assertEquals("{}", empty.body());
        assertEquals(400, HttpRequest.post(baseUrl(server) + "/lookup").send("{\"keys\":[]}").code());
    }

    @Test
    void queryValueReturnsTheLookedUpValue() {
        assertEquals("UTF-8", lookup.queryValue("example:info:encoding"));
        // The typed overload converts the value; "Kim" has length 3.
        assertEquals(Integer.valueOf(3), lookup.queryValue("example:001:nameLength", person("Kim", null), Integer.class));
    }

    @Test
    void subQueriesOfAGroupedLookupAreServed() {
        // Only the example group is sent, so its single key is the first value of the result.
        LookupQuery query = new LookupQuery(new String[]{"other:001:x", "example:001:message"}, person("Lee", null));

        LookupResult result = lookup.query(query.asGroupByModuleName().get(ExampleModuleConfigure.MODULE_NAME));

        assertEquals("Hello, Lee", result.getValues().get(0).getValue());
    }

    @Test
    void specListsTheModuleItsEndpointsInputsAndOutputKeys() {
        SpecResult spec = new CommandSpec(config(baseUrl(server))).queryAll();

        SpecModule module = spec.getModules().get(0);
        assertEquals(ExampleModuleConfigure.MODULE_NAME, module.getModuleInfo().getName());
        SpecEndpoint greet = module.getEndpoint("example:001");
        assertEquals("이름과 나이로 인사말을 만든다", greet.getDescription());
        SpecEndpoint.Input name = greet.getInput().get(0);
        assertEquals("name", name.getName());
        assertTrue(name.isRequired());
        assertEquals("Hong", name.getSample());
        assertEquals("이름", name.getDescription());
        assertEquals("example:001:message", greet.getOutput().get(0).getKey());
        // info takes no parameters, so its spec has a null input list rather than an empty one.
        assertNull(module.getEndpoint("example:info").getInput());
    }

    @Test
    void healthGivesTheUptimeInSeconds() {
        HttpRequest health = HttpRequest.get(baseUrl(server) + "/health");

        assertEquals(200, health.code());
        HealthResult result = Jsons.readValue(health.body(), HealthResult.class);
        // The server started in @BeforeAll, so the reported uptime should be a few seconds at
        // most.
        assertTrue(0 <= result.getUptime() && result.getUptime() < 60);
    }

    @Test
    void unknownPathGives404WithAnEmptyObject() {
        HttpRequest unknown = HttpRequest.get(baseUrl(server) + "/unknown");

        assertEquals(404, unknown.code());
        assertEquals("{}", unknown.body());
    }

    @Test
    void failedInitGives503WithTheException() throws Exception {
        // With no configClass the servlet fails init, and every request, including /health, gets
        // 503 with this message.
        assertEquals("'configClass'가 없습니다.", unavailableMessage(null));
        assertTrue(unavailableMessage(BadSignatureConfigure.class.getName()).contains("ReturnType"));
    }

    @Test
    void clientGivesNullWhereNothingListens() throws Exception {
        // Binding port 0 and closing the socket yields a port that nothing is listening on.
        ServerSocket socket = new ServerSocket(0);
        socket.close();

        // A connection failure gives null from the client instead of an exception.
        assertNull(new CommandLookup(config("http://localhost:" + socket.getLocalPort())).query("example:info:encoding"));
    }

    @Test
    void moduleWithoutEndpointsIsServed() throws Exception {
        // A module with no endpoint objects still starts, and an unknown key in it gets -404.
        Server bare = ExampleServer.start(0, NoEndpointConfigure.class.getName());
        try {
            assertEquals(-404, new CommandLookup(config(baseUrl(bare))).query("bare:001:x").getCode());
        } finally {
            bare.stop();
        }
    }

    /**
     * Starts a server with the given config class, expects 503 from /health, and returns the
     * "message" field of the JSON body.
     */
    private static String unavailableMessage(String configClass) throws Exception {
        Server broken = ExampleServer.start(0, configClass);
        try {
            HttpRequest health = HttpRequest.get(baseUrl(broken) + "/health");
            assertEquals(503, health.code());
            return (String) Jsons.readValue(health.body(), Map.class).get("message");
        } finally {
            broken.stop();
        }
    }

    /**
     * age is Object so a non-numeric value can be sent; null values stay in the map as explicit
     * nulls.
     */
    private static Map<String, Object> person(String name, Object age) {
        Map<String, Object> person = new HashMap<String, Object>();
        person.put("name", name);
        person.put("age", age);
        return person;
    }

    private static String baseUrl(Server server) {
        // Reads the bound port from the first connector, which is the one created by the
        // InetSocketAddress constructor in ExampleServer.start.
        return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    private static LaiClientConfig config(String baseUrl) {
        LaiClientConfig config = new LaiClientConfig();
        config.setBaseUrl(baseUrl);
        return config;
    }

    /** A module registered with no endpoint objects. */
    public static class NoEndpointConfigure extends ModuleConfigure {
        public NoEndpointConfigure() {
            setModule(new ModuleInfo("bare"));
        }
    }

    /** An endpoint method that returns nothing, which DirectionServlet refuses at init. */
    public static class BadSignatureConfigure extends ModuleConfigure {
        public BadSignatureConfigure() {
            setModule(new ModuleInfo("bad"));
            // A void method with @EndpointMapping; the servlet's init error for it mentions
            // "ReturnType".
            setEndpoint("bad", new Object() {
                @EndpointMapping
                public void nothing() {
                }
            });
        }
    }
}
