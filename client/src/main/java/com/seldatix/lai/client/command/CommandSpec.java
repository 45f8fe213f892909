/*
 * Requests endpoint specs from the /spec path. A single endpoint or an array is turned into a
 * list, and the list into a SpecQuery. That query is posted through the base class's execute.
 * queryAll posts a null query instead.
 */
package com.seldatix.lai.client.command;

import com.seldatix.lai.SpecQuery;
import com.seldatix.lai.SpecResult;
import com.seldatix.lai.client.LaiClientConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CommandSpec extends BaseCommand {

    private static final String PATH = "/spec";

    public CommandSpec(LaiClientConfig config) {
        super(config);
    }

    public SpecResult queryAll() {
        // The cast selects the SpecQuery overload for the null argument.
        return query((SpecQuery) null);
    }

    public SpecResult query(String endpoint) {
        return query (Collections.singletonList(endpoint));
    }

    public SpecResult query(String[] endpoints) {
        return query(Arrays.asList(endpoints));
    }

    public SpecResult query(List<String> endpoints) {
        return query(new SpecQuery(endpoints));
    }

    public SpecResult query(SpecQuery query) {
        return execute(PATH, query, SpecResult.class);
    }

}
