/* Stand-in for the obfuscated HTTP helper library (kept under its shipped names): the request method. */
package com.b.a.d.b;

public enum d {
    GET, POST
}
