#include <jni.h>

/* The request token: Misc.sha1Hash of the key, looked up by name (why sha1Hash is @Keep). */
JNIEXPORT jstring JNICALL
Java_gartaro_DataGrabNProcess_DataGrabbers_stringFromJNI(JNIEnv *env, jclass type, jstring apiKey) {
    jclass misc = (*env)->FindClass(env, "gartaro/Misc/Misc");
    jmethodID sha1Hash = (*env)->GetStaticMethodID(env, misc, "sha1Hash",
                                                   "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, misc, sha1Hash, apiKey);
}
