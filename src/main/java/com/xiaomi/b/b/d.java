/*
 * Runnable that, when run, passes its stored b_3 and a to b.access$23400.
 */
package com.xiaomi.b.b;

class d implements Runnable {
    final b b_3;
    final com.xiaomi.b.a.c a;

    d(b b1, com.xiaomi.b.a.c c1) {
        b_3 = b1;
        a = c1;
    }

    @Override
    public void run() {
        b.access$23400(b_3, a);
    }
}
