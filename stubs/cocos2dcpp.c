/* Stand-in for the Cocos2d-x game's native library libcocos2dcpp: the four JNI functions of
 * cn.pelrenia.interaction.interaction, each printing one line naming the call through System.out. */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line)
{
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, sys,
		(*env)->GetStaticFieldID(env, sys, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_cn_pelrenia_interaction_interaction_StartPauseBtn(JNIEnv *env, jclass cls)
{
	say(env, "cocos2dcpp: StartPauseBtn()");
}

JNIEXPORT void JNICALL Java_cn_pelrenia_interaction_interaction_RetuenIfYLF(JNIEnv *env, jclass cls)
{
	say(env, "cocos2dcpp: RetuenIfYLF()");
}

JNIEXPORT void JNICALL Java_cn_pelrenia_interaction_interaction_returnUserId(JNIEnv *env, jclass cls, jstring userId)
{
	char line[256];
	const char *id = userId ? (*env)->GetStringUTFChars(env, userId, NULL) : NULL;
	snprintf(line, sizeof line, "cocos2dcpp: returnUserId(%s)", id ? id : "null");
	if (id)
		(*env)->ReleaseStringUTFChars(env, userId, id);
	say(env, line);
}

JNIEXPORT void JNICALL Java_cn_pelrenia_interaction_interaction_returnPayResult(JNIEnv *env, jclass cls, jint payCode, jint result)
{
	char line[64];
	snprintf(line, sizeof line, "cocos2dcpp: returnPayResult(%d, %d)", (int) payCode, (int) result);
	say(env, line);
}
