// Stand-in for a class of the obfuscated Xiaomi push SDK (com.xiaomi.b.b.b): the receiver of the
// items that the Runnables c and d (in the tree) hand on through the synthetic access methods.
// Push is a phone maker's service and is not rebuilt, so the items are only kept, in order.
package com.xiaomi.b.b;

import java.util.ArrayList;
import java.util.List;

public class b {
    private final List<Object> received = new ArrayList<>();

    private synchronized void a(com.xiaomi.b.a.b item) {
        received.add(item);
    }

    private synchronized void a(com.xiaomi.b.a.c item) {
        received.add(item);
    }

    static void access$23300(b target, com.xiaomi.b.a.b item) {
        target.a(item);
    }

    static void access$23400(b target, com.xiaomi.b.a.c item) {
        target.a(item);
    }
}
