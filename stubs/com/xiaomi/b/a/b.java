// Stand-in for a class of the obfuscated Xiaomi push SDK (com.xiaomi.b.a.b): an item that
// com/xiaomi/b/b/c.java hands to com.xiaomi.b.b.b. Push is a phone maker's service and is not
// rebuilt; the item carries nothing the tree reads.
package com.xiaomi.b.a;

public class b {
}
