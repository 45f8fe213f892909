/*
 * Sends lookup queries to the /lookup path and offers shortcuts on top of the full LookupResult.
 * Single-key calls take the first returned LookupValue, and queryValue goes on to unwrap its
 * value, optionally cast to a class. Multi-key calls return the whole result. Every overload
 * builds a LookupQuery and ends in query(LookupQuery), which posts it through the base class's
 * execute.
 */
package com.seldatix.lai.client.command;

import com.seldatix.lai.LookupQuery;
import com.seldatix.lai.LookupResult;
import com.seldatix.lai.LookupValue;
import com.seldatix.lai.client.LaiClientConfig;

import java.util.List;

public class CommandLookup extends BaseCommand {

    private static final String PATH = "/lookup";

    public CommandLookup(LaiClientConfig config) {
        super(config);
    }

    public Object queryValue(String key) {
        // The cast picks the Object overload, since a bare null would be ambiguous with the Class
        // one.
        return queryValue(key, (Object) null);
    }

    public <T> T queryValue(String key, Class<T> clazz) {
        return queryValue(key, null, clazz);
    }

    public Object queryValue(String key, Object param) {
        LookupValue result = query(key, param);
        return result == null ? null : result.getValue();
    }

    public <T> T queryValue(String key, Object param, Class<T> clazz) {
        LookupValue result = query(key, param);
        // clazz.cast throws ClassCastException when the value has another type; a null value
        // passes through as null.
        return result == null ? null : clazz.cast(result.getValue());
    }

    public LookupValue query(String key) {
        return query(key, null);
    }

    public LookupValue query(String key, Object param) {
        LookupResult result = query(new LookupQuery(key, param));
        // the request yields null when it fails
        if (result == null) {
            return null;
        }
        List<LookupValue> values = result.getValues();
        // A missing or empty value list also yields null, so a null return can't tell a failed
        // request from no match.
        return values == null || values.size() == 0
                ? null
                : values.get(0);
    }

    public LookupResult query(String[] keys) {
        return query(new LookupQuery(keys, null));
    }

    public LookupResult query(String[] keys, Object param) {
        return query(new LookupQuery(keys, param));
    }

    public LookupResult query(List<String> keys) {
        return query(new LookupQuery(keys, null));
    }

    public LookupResult query(List<String> keys, Object param) {
        return query(new LookupQuery(keys, param));
    }

    public LookupResult query(LookupQuery query) {
        return execute(PATH, query, LookupResult.class);
    }

}
