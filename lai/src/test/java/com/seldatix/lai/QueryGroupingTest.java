/*
 * Checks that LookupQuery and SpecQuery split their keys by the module name before the first
 * colon, keeping the original order in each group, and that SpecModule finds endpoints by name.
 */
package com.seldatix.lai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

class QueryGroupingTest {

    @Test
    void lookupKeysAreGroupedByModule() {
        Object param = new Object();
        // Keys of m1 are not adjacent, so this also shows that each group keeps the input order.
        LookupQuery query = new LookupQuery(new String[]{"m1:001:#a", "m2:001:b", "m1:002:c"}, param);

        Map<String, LookupQuery> groups = query.asGroupByModuleName();

        assertEquals(2, groups.size());
        assertEquals(Arrays.asList("m1:001:#a", "m1:002:c"), groups.get("m1").getKeys());
        assertEquals(Collections.singletonList("m2:001:b"), groups.get("m2").getKeys());
        // Every group receives the same param object, not a copy of it.
        assertSame(param, groups.get("m2").getParam());
        assertEquals("m2", groups.get("m2").getModuleName());
        // A query with no keys gives null, not an empty map.
        assertNull(new LookupQuery().asGroupByModuleName());
    }

    @Test
    void specEndpointNamesAreGroupedByModule() {
        SpecQuery query = new SpecQuery(new String[]{"m1:001", "m2:001", "m1:002"});

        Map<String, SpecQuery> groups = query.asGroupByModuleName();

        assertEquals(2, groups.size());
        assertEquals(Arrays.asList("m1:001", "m1:002"), groups.get("m1").getEndpointNames());
        assertEquals(Collections.singletonList("m2:001"), groups.get("m2").getEndpointNames());
        assertNull(new SpecQuery((String) null).asGroupByModuleName());
    }

    @Test
    void specModuleFindsEndpointsByName() {
        SpecModule module = new SpecModule();
        assertNull(module.getEndpointNames());
        assertNull(module.getEndpoint("m1:001"));

        SpecEndpoint first = endpoint("m1:001");
        SpecEndpoint second = endpoint("m1:002");
        // The duplicate name checks that a lookup returns the first match.
        module.setEndpoints(Arrays.asList(first, second, endpoint("m1:001")));

        assertEquals(Arrays.asList("m1:001", "m1:002", "m1:001"), module.getEndpointNames());
        // assertSame shows that the first endpoint with the name is returned, not the later
        // duplicate.
        assertSame(first, module.getEndpoint("m1:001"));
        assertSame(second, module.getEndpoint("m1:002"));
        assertNull(module.getEndpoint("m1:003"));
    }

    private static SpecEndpoint endpoint(String name) {
        SpecEndpoint endpoint = new SpecEndpoint();
        endpoint.setName(name);
        return endpoint;
    }
}
