// Stand-in for an R8-renamed class of the chat SDK (com.zoho.livechat.android.utils.m_2): written from its callers in the tree.
package com.zoho.livechat.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Stream and number helpers of the chat code's requests. */
public final class m_2 {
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
}
