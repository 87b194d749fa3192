/* Native side of com.cytarel.cytarel.test.JniTest. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* Returns first followed by second. */
JNIEXPORT jstring JNICALL
Java_com_cytarel_cytarel_test_JniTest_append(JNIEnv *env, jobject thiz, jstring first, jstring second) {
    const char *a = (*env)->GetStringUTFChars(env, first, NULL);
    const char *b = (*env)->GetStringUTFChars(env, second, NULL);
    size_t la = strlen(a), lb = strlen(b);
    char *joined = malloc(la + lb + 1);
    memcpy(joined, a, la);
    memcpy(joined + la, b, lb + 1);
    (*env)->ReleaseStringUTFChars(env, first, a);
    (*env)->ReleaseStringUTFChars(env, second, b);
    jstring result = (*env)->NewStringUTF(env, joined);
    free(joined);
    return result;
}
