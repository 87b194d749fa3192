/*
 * Tests JniTest.append for plain concatenation, and MediaTest.generateVoice for returning a
 * same-size WAV that keeps its header and has ten values written as stretches of tone and silence.
 * stretch checks one stretch at a time and returns the offset where the next one begins. The
 * sequence of calls below therefore spells out the expected layout.
 */
package com.cytarel.cytarel.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class NativeTest {
    /**
     * Every byte starts as this value, so bytes the generator leaves alone still read 0x55 and can
     * be told apart from written ones.
     */
    private static final byte PCM = 0x55;

    @Test
    public void appendJoinsTheTwoStrings() {
        assertEquals("开门key-1", new JniTest().append("开门", "key-1"));
        assertEquals("abc", new JniTest().append("", "abc"));
    }

    /**
     * Checks one stretch of samples (4 bytes each, the first two written): silence is all zero, a
     * tone has sound in it; the last two bytes of each sample keep the original data.
     */
    private static int stretch(byte[] data, int ip, int ms, boolean tone) {
        // This uses integer division, so 5 ms gives 220500 / 1000 = 220 samples (880 bytes) and 15
        // ms gives 661.
        int samples = ms * 44100 / 1000;
        boolean sound = false;
        for (int i = 0; i < samples; i++, ip += 4) {
            sound |= data[ip] != 0 || data[ip + 1] != 0;
            assertEquals(PCM, data[ip + 2]);
            assertEquals(PCM, data[ip + 3]);
        }
        assertEquals(tone, sound);
        return ip;
    }

    @Test
    public void generateVoiceComposesTheToneCodeIntoTheWav() {
        byte[] wav = new byte[44 + 176400 + 1002];
        Arrays.fill(wav, PCM);
        byte[] header = "RIFF\0\0\0\0WAVEfmt \20\0\0\0\1\0\2\0\104\254\0\0\20\261\2\0\4\0\20\0data\0\0\0\0".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        System.arraycopy(header, 0, wav, 0, 44);
        byte[] values = {0, (byte) 0xFF, 0x5A, 1, (byte) 0x80, 7, 0x10, 0x33, (byte) 0xC4, 2};

        WavFile out = new MediaTest().generateVoice(wav, values);
        assertEquals(wav.length, out.size);
        assertEquals(wav.length, out.data.length);
        assertArrayEquals(header, Arrays.copyOf(out.data, 44));

        int ip = stretch(out.data, 44, 5, true);
        ip = stretch(out.data, ip, 15, false);
        for (byte value : values) {
            ip = stretch(out.data, ip, 5, true);
            ip = stretch(out.data, ip, 10, false);
            for (int bit = 0; bit < 8; bit++) {
                // Bits are read lowest first, so 0x5A gives 0,1,0,1,1,0,1,0 and tone stretches of
                // 2, 4, 2, 4, 4, 2, 4, 2 ms. A negative byte such as (byte) 0x80 is sign-extended
                // by >>, but bits 0 to 7 are unchanged.
                boolean one = ((value >> bit) & 1) == 1;
                ip = stretch(out.data, ip, one ? 4 : 2, true);
                ip = stretch(out.data, ip, one ? 6 : 4, false);
            }
        }
        // one repeat per whole second; what follows is silenced
        assertTrue(ip < 44 + 176400);
        // The ip + 1 bound stops before a last sample whose second byte would lie past the end of
        // the array.
        for (; ip + 1 < wav.length; ip += 4) {
            assertEquals(0, out.data[ip]);
            assertEquals(0, out.data[ip + 1]);
        }
        // ten values are read, as WavUtils reads them
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new MediaTest().generateVoice(wav, new byte[3]));
    }
}
