/*
 * Runs the NetToolkit DNS and TCP diagnostics against the local machine. Their Rx results are read
 * through await, which subscribes and pumps the Robolectric main looper until an item or an error
 * arrives.
 */
package com.cytavel.nettoolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytavel.nettoolkit.entity.DnsLookup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/** Network diagnosis steps (DNS lookup, TCP connect), delivered on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class NetToolkitTest {

    /** The first item, or the error, once the main thread has delivered it. */
    private static Object await(Observable<?> observable) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(result::set, result::set);
        // Up to 400 rounds of 25 ms give about 10 s. The looper is idled each round because the
        // result is delivered on the main thread, which Robolectric runs only when told. If
        // nothing arrives in time, null is returned.
        for (int i = 0; i < 400 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result.get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void nslookupListsTheAddressesOfAName() throws Exception {
        List<DnsLookup> found = (List<DnsLookup>) await(NetToolkit.nslookup("localhost"));
        boolean loopback = false;
        for (DnsLookup lookup : found) {
            assertEquals("localhost", lookup.getName());
            // localhost may resolve to IPv4, IPv6 or both, so the test needs one loopback form
            // among the results rather than a fixed one.
            loopback |= lookup.getAddress().equals("127.0.0.1") || lookup.getAddress().equals("0:0:0:0:0:0:0:1");
        }
        assertTrue(loopback);

        // A malformed bracketed name must give an empty list, not an error.
        assertTrue(((List<DnsLookup>) await(NetToolkit.nslookup("[::1"))).isEmpty());
    }

    @Test
    public void tcpConnectFailsWhenNoAddressAcceptsAConnection() throws Exception {
        Object result = await(NetToolkit.tcpConnect("127.0.0.1"));
        assertTrue(result instanceof Throwable);
        assertEquals("connect to host '127.0.0.1' failed", ((Throwable) result).getMessage());
    }
}
