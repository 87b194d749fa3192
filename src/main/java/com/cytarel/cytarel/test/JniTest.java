/*
 * Loads the JniTest native library and declares one native method taking two strings and returning
 * a string.
 */
package com.cytarel.cytarel.test;

public class JniTest {
    static {
        System.loadLibrary("JniTest");
    }

    public native String append(String first, String second);


}
