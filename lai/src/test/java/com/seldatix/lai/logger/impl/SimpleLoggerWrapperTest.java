/*
 * Attaches a capturing handler to the named java.util.logging logger and checks that
 * SimpleLoggerWrapper fills placeholders in order and attaches a trailing Throwable.
 */
package com.seldatix.lai.logger.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class SimpleLoggerWrapperTest {

    @Test
    void fillsPlaceholdersInOrderAndKeepsTrailingThrowable() {
        final List<LogRecord> records = new ArrayList<LogRecord>();
        Logger logger = Logger.getLogger("simple-test");
        // Without this the records would also go to the parent's console handlers.
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                records.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // The same name yields the logger that holds the handler above.
        SimpleLoggerWrapper log = new SimpleLoggerWrapper("simple-test");
        RuntimeException error = new RuntimeException("boom");

        log.warn("a {} b {} c", 1, "x", error);
        // FINE is expected to be below the level the logger inherits, so no record is made and
        // exactly one record is counted.
        log.debug("below the level {}", 1);

        assertEquals(1, records.size());
        assertEquals(Level.WARNING, records.get(0).getLevel());
        assertEquals("a 1 b x c", records.get(0).getMessage());
        assertSame(error, records.get(0).getThrown());
    }
}
