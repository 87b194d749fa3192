/*
 * Loads the MediaTest native library and declares one native method that takes two byte arrays and
 * returns a WavFile.
 */
package com.cytarel.cytarel.test;

public class MediaTest {

  static {
    System.loadLibrary("MediaTest");
  }

  public native WavFile generateVoice(byte[] wavBytes, byte[] values);

}
