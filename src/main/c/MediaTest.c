/*
 * Native side of com.cytarel.cytarel.test.MediaTest: composes the tone code of the given values
 * into existing WAV data, as utils.WavUtils._Compose does in Java.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

#define SAMPLE_RATE 44100
#define HEADER_SIZE 44
#define VALUES 10
#define FREQ 18000
#define VOLUME 100

typedef struct {
    jbyte *data;
    jsize length;
    jsize ip; /* next byte to write; every sample takes 4 bytes */
} Wav;

/* duration ms of a sine tone at freq, volume a percentage of 16-bit full scale (0: silence); over
 * volume 20 the first and last 44 samples ramp. */
static void fill_voice(Wav *wav, long duration, int freq, int volume, int channel) {
    int n = (int) (duration * SAMPLE_RATE / 1000);
    for (int i = 0; i < n; i++) {
        int temp1 = volume;
        if (volume > 20) {
            if (i > n - 44) {
                temp1 = (n - i) * 2;
            } else if (i < 44) {
                temp1 = 2 * i;
            }
        }
        int voice_line = (int) (temp1 / 100.0 * sin(6.28318 * i / SAMPLE_RATE * freq) * 32767);
        jbyte v1 = (jbyte) (voice_line & 0xFF);
        jbyte v2 = (jbyte) ((voice_line >> 8) & 0xFF);
        wav->data[wav->ip] = v1;
        wav->data[wav->ip + 1] = v2;
        if (channel == 2) {
            wav->data[wav->ip + 2] = v1;
            wav->data[wav->ip + 3] = v2;
        }
        wav->ip += 4;
    }
}

/* The 8 low bits of code, lowest first: a 1 is 4 ms of tone and 6 ms of silence, a 0 2 ms and 4 ms. */
static void custom_coding(Wav *wav, int freq, int code, int channel) {
    for (int bit = 0; bit < 8; bit++) {
        int one = ((unsigned int) code >> bit) & 1;
        fill_voice(wav, one ? 4 : 2, freq, 100, channel);
        fill_voice(wav, one ? 6 : 4, freq, 0, channel);
    }
}

/* Each repeat: a 5 ms tone and 15 ms of silence, then per value a 5 ms tone, 10 ms of silence and
 * its code. */
static void voice_data(Wav *wav, int count, const jbyte *num, int n, int freq, int volume, int channel) {
    for (int i = 0; i < count; i++) {
        fill_voice(wav, 5, freq, volume, channel);
        fill_voice(wav, 15, freq, 0, channel);
        for (int j = 0; j < n; j++) {
            fill_voice(wav, 5, freq, volume, channel);
            fill_voice(wav, 10, freq, 0, channel);
            custom_coding(wav, freq, num[j] & 0xFF, channel);
        }
    }
}

/* wavBytes: the WAV bytes (44-byte header, 16-bit PCM); values: the 10 values. Returns a WavFile with the
 * composed copy and its length. */
JNIEXPORT jobject JNICALL
Java_com_cytarel_cytarel_test_MediaTest_generateVoice(JNIEnv *env, jobject thiz, jbyteArray wavBytes, jbyteArray values) {
    if ((*env)->GetArrayLength(env, values) < VALUES) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/ArrayIndexOutOfBoundsException"),
                         "generateVoice needs 10 values");
        return NULL;
    }
    Wav wav;
    wav.length = (*env)->GetArrayLength(env, wavBytes);
    wav.data = malloc(wav.length > 0 ? wav.length : 1);
    wav.ip = HEADER_SIZE;
    (*env)->GetByteArrayRegion(env, wavBytes, 0, wav.length, wav.data);
    jbyte num[VALUES];
    (*env)->GetByteArrayRegion(env, values, 0, VALUES, num);

    /* one repeat per second of 16-bit stereo (176400 bytes) */
    voice_data(&wav, wav.length / 176400, num, VALUES, FREQ, VOLUME, 1);
    /* the rest is silenced: the first two of every four bytes */
    for (jsize i = wav.ip; i + 1 < wav.length; i += 4) {
        wav.data[i] = 0;
        wav.data[i + 1] = 0;
    }

    jbyteArray out = (*env)->NewByteArray(env, wav.length);
    (*env)->SetByteArrayRegion(env, out, 0, wav.length, wav.data);
    free(wav.data);
    jclass cls = (*env)->FindClass(env, "com/cytarel/cytarel/test/WavFile");
    jobject file = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    (*env)->SetObjectField(env, file, (*env)->GetFieldID(env, cls, "data", "[B"), out);
    (*env)->SetIntField(env, file, (*env)->GetFieldID(env, cls, "size", "I"), wav.length);
    return file;
}
