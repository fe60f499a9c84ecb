/*
 * Stand-in for libimSDK.so, the IM SDK's native library (it frames the requests and talks to the
 * IM server), which can't be had. com.im.jni.ImSdk declares its two natives. InitSDK keeps the
 * ImSdk object; sendRequest hands (mType, sType, body) to the IM server's replacement,
 * com.im.stub.server.ImServer.onRequest, and delivers each answer that it returns back through
 * ImSdk.onEvent(mType, eType, body), on the caller's thread, before sendRequest returns.
 * Built by pom.xml with gcc into ${project.build.directory}/native/libimSDK.so.
 */
#include <jni.h>

static jobject sdk;          /* the ImSdk whose onEvent gets the answers */
static jclass server;        /* com.im.stub.server.ImServer */
static jmethodID onRequest;  /* static ImServer.Answer[] onRequest(int, int, byte[]) */
static jmethodID onEvent;    /* void ImSdk.onEvent(int, int, byte[]) */
static jfieldID answerMType, answerEType, answerBody;

JNIEXPORT void JNICALL Java_com_im_jni_ImSdk_InitSDK(JNIEnv *env, jobject thiz)
{
    jclass answer;

    if (sdk != NULL)
        (*env)->DeleteGlobalRef(env, sdk);
    sdk = (*env)->NewGlobalRef(env, thiz);
    onEvent = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "onEvent", "(II[B)V");
    if (server != NULL || onEvent == NULL)
        return;

    /* FindClass here searches the class loader of ImSdk, as the server's classes sit beside it */
    server = (*env)->FindClass(env, "com/im/stub/server/ImServer");
    answer = (*env)->FindClass(env, "com/im/stub/server/ImServer$Answer");
    if (server == NULL || answer == NULL)
        return; /* NoClassDefFoundError is pending and is thrown in InitSDK's caller */
    server = (*env)->NewGlobalRef(env, server);
    onRequest = (*env)->GetStaticMethodID(env, server, "onRequest",
            "(II[B)[Lcom/im/stub/server/ImServer$Answer;");
    answerMType = (*env)->GetFieldID(env, answer, "mType", "I");
    answerEType = (*env)->GetFieldID(env, answer, "eType", "I");
    answerBody = (*env)->GetFieldID(env, answer, "body", "[B");
}

JNIEXPORT void JNICALL Java_com_im_jni_ImSdk_sendRequest(JNIEnv *env, jclass cls, jint mType,
        jint sType, jbyteArray body)
{
    jobjectArray answers;
    jsize i, n;

    if (sdk == NULL || server == NULL || onRequest == NULL)
        return; /* no InitSDK yet: nothing is connected */
    answers = (*env)->CallStaticObjectMethod(env, server, onRequest, mType, sType, body);
    if (answers == NULL)
        return; /* an exception from the server is thrown in sendRequest's caller */
    n = (*env)->GetArrayLength(env, answers);
    for (i = 0; i < n && !(*env)->ExceptionCheck(env); i++) {
        jobject a = (*env)->GetObjectArrayElement(env, answers, i);
        jobject bytes = (*env)->GetObjectField(env, a, answerBody);
        (*env)->CallVoidMethod(env, sdk, onEvent, (*env)->GetIntField(env, a, answerMType),
                (*env)->GetIntField(env, a, answerEType), bytes);
        (*env)->DeleteLocalRef(env, bytes);
        (*env)->DeleteLocalRef(env, a);
    }
    (*env)->DeleteLocalRef(env, answers);
}
