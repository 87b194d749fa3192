/*
 * Builds WAV audio in int arrays holding one byte value per element, encoding a list of codes as
 * bursts of an 18000 Hz sine tone. Each of a code's eight bits becomes a tone and a gap, both
 * longer for 1 than for 0. The shared data_ip cursor is reset to 44, past the header, by _Create
 * and _Compose, and every Fill_VoiceToWav call advances it. _Create builds a new stereo buffer
 * after a header, while _Compose rewrites samples in a given buffer.
 */
package com.cytarel.cytarel.utils;

public class WavUtils {
    int data_ip;

    //按时长写入正弦波采样，每个采样位置前进4个单元
    private void Fill_VoiceToWav(int data[], long duration /*毫秒*/, int freq, int volume, int channel) {
        int sec_size = 44100;//采样率
        // The division is done in integer arithmetic before rounding, so 5 ms gives 220 samples,
        // not 220.5 rounded.
        int n = Math.round(duration * sec_size / 1000);
        for (int i = 0; i < n; i++) {
            int temp1 = volume;
            // Tones louder than 20 fade linearly: the first 44 samples rise from 0 to 86 and the
            // last 43 fall from 86 to 2; if n is under 88, the ending fade takes precedence.
            if (volume > 20) {
                if (i > n - 44) {
                    temp1 = (n - i) * 2;
                } else if (i < 44) {
                    temp1 = 2 * i;
                } else {
                    temp1 = volume;
                }
            }
            // temp1 is a percentage of the 16-bit full scale.
            int voice_line = (int) (temp1 / 100.0 * Math.sin(6.28318 * i / sec_size * freq) * 32767);
            int v1 = voice_line & 0xFF;
            int v2 = (voice_line >> 8) & 0xFF;
            // Samples past the end of the buffer are dropped.
            if (data_ip + 4 > data.length) {
                return;
            }
            data[data_ip] = v1;
            data[data_ip + 1] = v2;
            // With one channel the second pair keeps its old values, but the cursor still moves
            // four places.
            if (channel == 2) {
                data[data_ip + 2] = v1;
                data[data_ip + 3] = v2;
            }
            data_ip += 4;
        }
    }

    //合成数据
    private void Custom_coding(int data[], int freq, int code, int channel) {
        for (int ip = 0; ip < 8; ip++) {
            // Bits are read least significant first, and only the low eight bits of code are used.
            long b = (code >>> ip) & 1;
            long t1, t2;
            if (b == 1) {
                t1 = 4;
                t2 = 6;
            } else {
                t1 = 2;
                t2 = 4;
            }
            Fill_VoiceToWav(data, t1, freq, 100, channel);
            Fill_VoiceToWav(data, t2, freq, 0, channel);
        }
    }

    private void get_voice_data(int count, int[] data, int[] num, int n, int freq, int volume, int channel) {
        for (int i = 0; i < count; i++) {
            // Each round is a 5 ms tone and a 15 ms gap, then for each code a 5 ms tone, a 10 ms
            // gap and its eight bits; num needs at least n entries.
            Fill_VoiceToWav(data, 5, freq, volume, channel);
            Fill_VoiceToWav(data, 15, freq, 0, channel);
            for (int j = 0; j < n; j++) {
                Fill_VoiceToWav(data, 5, freq, volume, channel);
                Fill_VoiceToWav(data, 10, freq, 0, channel);
                Custom_coding(data, freq, num[j], channel);
            }
        }
    }

    /**
     * 创建wav头并合成语音数据
     *
     * @param num 要合成的数据
     * @return
     */
    private int[] _Create(int[] num) {
        int channel = 2;

        int wav_data[] = {0x52, 0x49, 0x46, 0x46, 0x40, 0xC4, 0x0A, 0x00, 0x57, 0x41, 0x56, 0x45,
                0x66, 0x6D, 0x74, 0x20, 0x10, 0x00, 0x00, 0x00, 0x01, 0x00, 0x02, 0x00, 0x44, 0xAC,
                0x00, 0x00, 0x10, 0xB1, 0x02, 0x00, 0x04, 0x00, 0x10, 0x00, 0x64, 0x61, 0x74, 0x61,
                0x00, 0x00, 0x00, 0x00};
        wav_data[4] = 84;
        wav_data[5] = 0x13;
        wav_data[6] = 0x08;
        wav_data[7] = 0x00;
        wav_data[40] = 48;
        wav_data[41] = 0x13;
        wav_data[42] = 0x08;
        wav_data[43] = 0x00;
        int i;
        // Fixed size; what does not fit of the four repeats is cut off.
        int data[] = new int[529244];   //复制wav头
        for (i = 0; i < wav_data.length; i++) {
            data[i] = wav_data[i];
        }
        data_ip = 44;
        get_voice_data(4, data, num, 10, 18000, 100, channel);
        return data;
    }

    /**
     * 在已有wav数据中重新合成语音，其余数据置零
     *
     * @param wav_data
     * @param wav_length
     * @param num
     * @return
     */
    private int[] _Compose(int[] wav_data, int wav_length, int[] num) {
        int sData[] = new int[wav_length - 0x2C];
        // 176400 is 44100 × 4, one second of samples at four slots each, so count is the whole
        // seconds in wav_length; for example, 529244 gives 3.
        int count = Math.round(wav_length / 176400);
        data_ip = 44;
        get_voice_data(count, wav_data, num, 10, 18000, 100, 1);
        // After the synthesized part, slots 0 and 1 of each group of four are set to zero; the
        // array is changed in place and returned.
        for (int i = data_ip; i < wav_length; i += 4) {
            wav_data[i] = 0;
            wav_data[i + 1] = 0;
        }
        return wav_data;
    }
}
