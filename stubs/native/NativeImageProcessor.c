/*
 * Stand-in for zomato photofilters' libNativeImageProcessor: the native methods of
 * com.zomato.photofilters.imageprocessors.NativeImageProcessor. Each works in place on the int[] of
 * packed ARGB pixels (alpha is kept), clamps results to 0..255 and returns the same array.
 */
#include <jni.h>

#define JNI_NAME(m) Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_##m

static int clamp255(float v) {
    if (v < 0.0f) return 0;
    if (v > 255.0f) return 255;
    return (int) (v + 0.5f);
}

static int pack(int a, int r, int g, int b) {
    return (int) (((unsigned) a << 24) | ((unsigned) r << 16) | ((unsigned) g << 8) | (unsigned) b);
}

/* Pixel count: width * height, never past the array's end. */
static jsize count(JNIEnv *env, jintArray pixels, jint width, jint height) {
    jsize n = (*env)->GetArrayLength(env, pixels);
    long wh = (long) width * (long) height;
    return (wh >= 0 && wh < n) ? (jsize) wh : n;
}

JNIEXPORT jintArray JNICALL JNI_NAME(doBrightness)(JNIEnv *env, jclass cls, jintArray pixels, jint value, jint width, jint height) {
    jsize n = count(env, pixels, width, height);
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned c = (unsigned) p[i];
        p[i] = pack(c >> 24, clamp255((float) (((c >> 16) & 0xff) + value)),
                clamp255((float) (((c >> 8) & 0xff) + value)), clamp255((float) ((c & 0xff) + value)));
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
    return pixels;
}

JNIEXPORT jintArray JNICALL JNI_NAME(doContrast)(JNIEnv *env, jclass cls, jintArray pixels, jfloat value, jint width, jint height) {
    jsize n = count(env, pixels, width, height);
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned c = (unsigned) p[i];
        p[i] = pack(c >> 24, clamp255((((c >> 16) & 0xff) - 128.0f) * value + 128.0f),
                clamp255((((c >> 8) & 0xff) - 128.0f) * value + 128.0f), clamp255(((c & 0xff) - 128.0f) * value + 128.0f));
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
    return pixels;
}

/*
 * In HSV each channel is V - V*S*f(H), with f depending on the hue only. So setting S to S' at the
 * same hue and value moves each channel to V - (V - c) * S'/S.
 */
JNIEXPORT jintArray JNICALL JNI_NAME(doSaturation)(JNIEnv *env, jclass cls, jintArray pixels, jfloat level, jint width, jint height) {
    jsize n = count(env, pixels, width, height);
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned c = (unsigned) p[i];
        int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
        int max = r > g ? (r > b ? r : b) : (g > b ? g : b);
        int min = r < g ? (r < b ? r : b) : (g < b ? g : b);
        if (max == min) continue; /* grey: no saturation to scale */
        float s = (float) (max - min) / (float) max;
        float s2 = s * level;
        if (s2 < 0.0f) s2 = 0.0f;
        if (s2 > 1.0f) s2 = 1.0f;
        float k = s2 / s;
        p[i] = pack(c >> 24, clamp255(max - (max - r) * k), clamp255(max - (max - g) * k), clamp255(max - (max - b) * k));
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
    return pixels;
}

JNIEXPORT jintArray JNICALL JNI_NAME(doColorOverlay)(JNIEnv *env, jclass cls, jintArray pixels, jint depth, jfloat red, jfloat green, jfloat blue, jint width, jint height) {
    jsize n = count(env, pixels, width, height);
    float dr = depth * red, dg = depth * green, db = depth * blue;
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned c = (unsigned) p[i];
        p[i] = pack(c >> 24, clamp255(((c >> 16) & 0xff) + dr), clamp255(((c >> 8) & 0xff) + dg), clamp255((c & 0xff) + db));
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
    return pixels;
}

/* Copies a 256-entry curve (clamped to 0..255) into lut; a null or short curve gives the identity. */
static void load_curve(JNIEnv *env, jintArray curve, int lut[256]) {
    for (int i = 0; i < 256; i++) lut[i] = i;
    if (curve == NULL || (*env)->GetArrayLength(env, curve) < 256) return;
    jint c[256];
    (*env)->GetIntArrayRegion(env, curve, 0, 256, c);
    for (int i = 0; i < 256; i++) lut[i] = c[i] < 0 ? 0 : (c[i] > 255 ? 255 : c[i]);
}

static void map_channels(JNIEnv *env, jintArray pixels, jsize n, const int r[256], const int g[256], const int b[256]) {
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned c = (unsigned) p[i];
        p[i] = pack(c >> 24, r[(c >> 16) & 0xff], g[(c >> 8) & 0xff], b[c & 0xff]);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}

JNIEXPORT jintArray JNICALL JNI_NAME(applyRGBCurve)(JNIEnv *env, jclass cls, jintArray pixels, jintArray rgb, jint width, jint height) {
    int lut[256];
    load_curve(env, rgb, lut);
    map_channels(env, pixels, count(env, pixels, width, height), lut, lut, lut);
    return pixels;
}

JNIEXPORT jintArray JNICALL JNI_NAME(applyChannelCurves)(JNIEnv *env, jclass cls, jintArray pixels, jintArray red, jintArray green, jintArray blue, jint width, jint height) {
    int r[256], g[256], b[256];
    load_curve(env, red, r);
    load_curve(env, green, g);
    load_curve(env, blue, b);
    map_channels(env, pixels, count(env, pixels, width, height), r, g, b);
    return pixels;
}
