/*
 * Stand-in for the game's native side (the cocos2d-x game itself is not part of this project).
 * It does not play Ludo: each call from Java is written as "name(arg,arg)" and handed to
 * org.cocos2dx.lib.Cocos2dxActivity.record, which keeps the calls in order.
 */
#include <stdarg.h>
#include <stdio.h>
#include "com_evvolia_ludo_Ludo.h"

#define BOOL(b) ((b) ? "true" : "false")

static void record(JNIEnv *env, const char *format, ...) {
    char text[4096];
    va_list args;
    va_start(args, format);
    vsnprintf(text, sizeof text, format, args);
    va_end(args);
    jclass engine = (*env)->FindClass(env, "org/cocos2dx/lib/Cocos2dxActivity");
    jmethodID method = (*env)->GetStaticMethodID(env, engine, "record", "(Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, engine, method, (*env)->NewStringUTF(env, text));
}

static void recordString(JNIEnv *env, const char *name, jstring value) {
    const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    record(env, "%s(%s)", name, chars ? chars : "null");
    if (chars) {
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
}

JNIEXPORT void JNICALL Java_com_evvolia_ludo_Ludo_doneAppPause(JNIEnv *env, jclass cls, jboolean paused) {
    record(env, "doneAppPause(%s)", BOOL(paused));
}

JNIEXPORT void JNICALL Java_com_evvolia_ludo_Ludo_doneGooPlayMessage(JNIEnv *env, jclass cls, jbyteArray message) {
    char text[2048] = "";
    jsize length = message ? (*env)->GetArrayLength(env, message) : 0;
    jbyte *bytes = message ? (*env)->GetByteArrayElements(env, message, NULL) : NULL;
    for (jsize i = 0, used = 0; i < length && used < (jsize) sizeof text - 8; i++) {
        used += snprintf(text + used, sizeof text - used, i ? " %d" : "%d", bytes[i]);
    }
    if (bytes) {
        (*env)->ReleaseByteArrayElements(env, message, bytes, JNI_ABORT);
    }
    record(env, "doneGooPlayMessage(%s)", text);
}

JNIEXPORT void JNICALL Java_com_evvolia_ludo_Ludo_doneGooglePlayNation(JNIEnv *env, jclass cls, jstring nation) {
    recordString(env, "doneGooglePlayNation", nation);
}

JNIEXPORT void JNICALL Java_com_evvolia_ludo_Ludo_doneGooglePlayerId(JNIEnv *env, jclass cls, jstring id) {
    recordString(env, "doneGooglePlayerId", id);
}

JNIEXPORT void JNICALL Java_com_evvolia_ludo_Ludo_doneInappList(JNIEnv *env, jclass cls, jstring prices) {
    recordString(env, "doneInappList", prices);
}

JNIEXPORT void JNICALL Java_com_evvolia_ludo_Ludo_doneIntMessage(JNIEnv *env, jclass cls, jbyte kind,
                                                                jint a, jint b, jint c) {
    record(env, "doneIntMessage(%d,%d,%d,%d)", kind, a, b, c);
}

JNIEXPORT void JNICALL Java_com_evvolia_ludo_Ludo_doneIsConnect(JNIEnv *env, jclass cls, jboolean connected) {
    record(env, "doneIsConnect(%s)", BOOL(connected));
}

JNIEXPORT void JNICALL Java_com_evvolia_ludo_Ludo_doneLanguageCode(JNIEnv *env, jclass cls, jint code) {
    record(env, "doneLanguageCode(%d)", code);
}

JNIEXPORT void JNICALL Java_com_evvolia_ludo_Ludo_doneRecvRewardAD(JNIEnv *env, jclass cls, jboolean loaded) {
    record(env, "doneRecvRewardAD(%s)", BOOL(loaded));
}

JNIEXPORT void JNICALL Java_com_evvolia_ludo_Ludo_doneRecvRewardADReward(JNIEnv *env, jclass cls) {
    record(env, "doneRecvRewardADReward()");
}

JNIEXPORT void JNICALL Java_com_evvolia_ludo_Ludo_doneVerCode(JNIEnv *env, jclass cls, jint code, jstring name) {
    const char *chars = name ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
    record(env, "doneVerCode(%d,%s)", code, chars ? chars : "null");
    if (chars) {
        (*env)->ReleaseStringUTFChars(env, name, chars);
    }
}
