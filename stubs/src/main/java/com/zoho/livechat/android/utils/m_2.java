// Stand-in for an R8-renamed class of the chat SDK (com.zoho.livechat.android.utils.m_2): written from its callers in the tree.
package com.zoho.livechat.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** Stream and number helpers of the chat code's requests; inequality and withContext of its compiled coroutines. */
public final class m_2 {
    /** Units of relative times by range (counts take the even entries, the odd ones are whole phrases); the last is the end-chat timer's unit. */
    public static final String[] a = {" seconds", "1 minute ago", " minutes", "1 hour ago", " hours", "Yesterday", " days",
            "Last week", " weeks", "Last month", " months", "Last year", "seconds"};

    private m_2() {
    }

    /** Reads the stream to its end as UTF-8 text and closes it. */
    public static String B(InputStream in) throws IOException {
        try (InputStream stream = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** Writes the parameters as an url-encoded form body (key=value joined by '&') and closes the stream. */
    public static void E(OutputStream out, Map<?, ?> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        try (OutputStream stream = out) {
            stream.write(body.toString().getBytes(StandardCharsets.UTF_8));
            stream.flush();
        }
    }

    /** The value, or 0 when null. */
    public static int q(Integer value) {
        return value == null ? 0 : value;
    }

    /** The value, or 0 when null. */
    public static long z(Number value) {
        return value == null ? 0L : value.longValue();
    }

    /** Whether the two values differ (null equals only null). */
    public static boolean n(Object first, Object second) {
        return !kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** Runs the suspending block on the given context (kotlinx withContext, arguments reordered). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object D(Continuation continuation, CoroutineContext context, Function2 block) {
        return kotlinx.coroutines.BuildersKt.withContext(context, block, continuation);
    }

    /** The text, or "" when null. */
    public static String C(String value) {
        return value == null ? "" : value;
    }

    /** The text as a number, or null when it is not one. */
    public static Long y(String value) {
        try {
            return value == null ? null : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The time as a short time of day in the default locale. */
    public static String h(long millis) {
        return java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(new java.util.Date(millis));
    }
}
