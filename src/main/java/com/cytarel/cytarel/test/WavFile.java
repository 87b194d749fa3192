/*
 * A plain holder with two public fields: a byte array and an int size.
 */
package com.cytarel.cytarel.test;

public class WavFile {
    public byte[] data;
    public int size;
}
