/* Stand-in for the obfuscated bitmap helper library (class "c" of com.b.a.a, renamed): where a bitmap came from. */
package com.b.a.a;

public enum c_2 {
    DISK_CACHE, URI, MEMORY_CACHE
}
