package app.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.view.ColorUtils;
import com.google.android.gms.internal.measurement.k4_2;
import com.zoho.livechat.android.utils.LiveChatUtil;

/**
 * Chooses which links leave the article WebView.
 */
public final class WebLinkClient extends WebViewClient {
    public final ArticleDetailFragment fragment;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Web URLs open outside the WebView, and returning true stops the WebView from loading
        // them.
        if (Patterns.WEB_URL.matcher(url).matches()) {
            s.h_2 builder = new s.h_2();
            Fragment fragment = this.fragment;
            // OR with -16777216 (0xFF000000) forces full alpha, e.g. 0x00336699 becomes
            // 0xFF336699.
            builder.b.a = Integer.valueOf(ColorUtils.getThemeColor(fragment.getContext()) | -16777216);
            k4_2 customTabsIntent = builder.a();
            // If the fragment is detached, nothing opens but the load is still consumed.
            if (fragment.getActivity() != null) {
                t3.a_2.b(fragment.requireActivity(), ((Intent) customTabsIntent.B).setData(Uri.parse(url)), (Bundle) customTabsIntent.C);
            }

            return true;
        } else if (!ik.s_2.J0(url, "mailto:", false) && !ik.s_2.J0(url, "tel:", false)) {
            return false;
        } else {
            LiveChatUtil.handleUri(view.getContext(), url);
            return true;
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Resource loads are deliberately ignored
    }

    public WebLinkClient(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }
}
