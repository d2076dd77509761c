/*
 * Runnable that, when run, passes its stored b_3 and a to b.access$23300.
 */
package com.xiaomi.b.b;

class c implements Runnable {
    final b b_3;
    final com.xiaomi.b.a.b a;

    c(b b1, com.xiaomi.b.a.b b2) {
        b_3 = b1;
        a = b2;
    }

    @Override
    public void run() {
        b.access$23300(b_3, a);
    }
}
