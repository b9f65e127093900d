/* Stand-in for the obfuscated HTTP helper library: a request's callback, a() on success, b() on failure. */
package com.b.a.d.a;

public abstract class d<T> {
    public abstract void a();

    public abstract void b();
}
