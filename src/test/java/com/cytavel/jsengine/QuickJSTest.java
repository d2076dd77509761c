/*
 * Runs scripts on a QuickJS context created with an event queue. Two tests add SetTimeoutPlugin
 * and register a Java "report" function that the script's timer calls; one shows the callback runs
 * on the event-queue thread, the other that a released context drops its pending timer. The third
 * converts script results to Java types, builds and serialises JS objects and arrays, and checks
 * that script errors surface as IllegalStateException while the context keeps working.
 */
package com.cytavel.jsengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cytavel.jsengine.plugin.SetTimeoutPlugin;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Card JS on the engine, with the setTimeout plugin as its native timer. */
@RunWith(RobolectricTestRunner.class)
public class QuickJSTest {

    @Test
    public void setTimeoutRunsTheCallbackOnTheEventQueue() throws Exception {
        JSContext context = QuickJS.createRuntimeWithEventQueue().createContext();
        context.addPlugin(new SetTimeoutPlugin());
        CountDownLatch done = new CountDownLatch(1);
        // Written by the callback on the event-queue thread and read here only after the latch has
        // counted down.
        String[] seen = new String[2];
        context.registerJavaMethod((receiver, args) -> {
            seen[0] = args.getString(0);
            seen[1] = Thread.currentThread().getName();
            done.countDown();
        }, "report");
        // A fractional delay of 20.9 ms is accepted; the callback builds "Rent 3" from the
        // captured card and 1 + 2.
        context.executeScript("var card = {title: 'Rent'}; setTimeout(function () { report(card.title + ' ' + (1 + 2)); }, 20.9);", "card.js");
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("Rent 3", seen[0]);
        // The callback runs on the event-queue thread, not the test thread.
        assertEquals("quickjs-event-queue", seen[1]);
    }

    @Test
    public void aReleasedContextSkipsItsPendingTimer() throws Exception {
        JSContext context = QuickJS.createRuntimeWithEventQueue().createContext();
        context.addPlugin(new SetTimeoutPlugin());
        boolean[] called = {false};
        context.registerJavaMethod((receiver, args) -> called[0] = true, "report");
        context.executeScript("setTimeout(function () { report(); }, 50);", "card.js");
        // Released before the 50 ms timer fires, then given 300 ms, well past the due time.
        context.release();
        Thread.sleep(300);
        CountDownLatch drained = new CountDownLatch(1);
        // Posts a task to the same event queue and waits for it, so the queue has reached work
        // posted after the timer was due before called is checked.
        context.getQuickJS().postEventQueue(drained::countDown);
        assertTrue(drained.await(5, TimeUnit.SECONDS));
        assertFalse(called[0]);
    }

    @Test
    public void typedResultsJsonAndErrors() {
        JSContext context = QuickJS.createRuntimeWithEventQueue().createContext();
        assertEquals(7, context.executeIntegerScript("3 + 4", "a.js"));
        assertEquals(2.5, context.executeDoubleScript("5 / 2", "a.js"), 0);
        assertEquals("ab", context.executeStringScript("'a' + 'b'", "a.js"));
        assertTrue(context.executeBooleanScript("1 < 2", "a.js"));
        // An undefined result comes back as a JSValue, while a null one comes back as Java null.
        assertTrue(((JSValue) context.executeScript("undefined", "a.js")).isUndefined());
        assertNull(context.executeScript("null", "a.js"));

        // Parses the JSON text into a JS object; the last argument names the source, and that name
        // shows up in parse errors.
        JSObject car = new JSObject(context, "{\"seats\":5,\"tags\":[\"suv\"]}", "test");
        assertEquals(5, car.get("seats"));
        assertEquals("suv", ((JSArray) car.get("tags")).getString(0));
        JSArray list = new JSArray(context).push(1).push("two").push(car);
        assertEquals(3, list.length());
        // Serialisation nests the object pushed into the array as JSON in place.
        assertEquals("[1,\"two\",{\"seats\":5,\"tags\":[\"suv\"]}]", list.toJsonString());
        context.executeScript("function seats(c) { return c.seats * 2; }", "f.js");
        // Calls the global function with the array as its arguments: 5 seats times 2 gives 10.
        assertEquals(10, context.getGlobalObject().executeFunction("seats", new JSArray(context).push(car)));

        try {
            context.executeScript("var = ;", "broken.js");
            fail("a syntax error must throw");
        } catch (IllegalStateException expected) {
            // the engine's message is kept
        }
        try {
            new JSObject(context, "{seats:", "createJSObject");
            fail("bad JSON must throw");
        } catch (IllegalStateException expected) {
            // The error message carries the name passed to the constructor.
            assertTrue(expected.getMessage().contains("createJSObject"));
        }
        try {
            context.getGlobalObject().executeFunction("missing", new JSArray(context));
            fail("calling a missing function must throw");
        } catch (IllegalStateException expected) {
            // Calling a global that is not defined throws with the engine's "not a function" text.
            assertTrue(expected.getMessage().contains("not a function"));
        }
        // after an error the context still runs scripts
        assertEquals(1, context.executeIntegerScript("1", "a.js"));
    }
}
