/*
 * WebViewClient that decides where links tapped in an article open. Web URLs open in a Custom Tab
 * tinted with the primary colour. mailto: and tel: links go to LiveChatUtil.handleUri. Anything
 * else loads in the WebView itself, and resource loads are left as they are.
 */
package app.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.view.ColorUtils;
import androidx.browser.customtabs.CustomTabsIntent;
import com.zoho.livechat.android.utils.LiveChatUtil;

public final class WebLinkClient extends WebViewClient {
    public final ArticleDetailFragment fragment;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // WEB_URL must match the whole string.
        if (Patterns.WEB_URL.matcher(url).matches()) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            Fragment fragment = this.fragment;
            // OR-ing with -16777216 (0xFF000000) makes the colour fully opaque, e.g. 0x003F51B5
            // becomes 0xFF3F51B5.
            builder.setToolbarColor(ColorUtils.getColor(fragment.getContext(), android.R.attr.colorPrimary) | -16777216);
            CustomTabsIntent customTabsIntent = builder.build();
            // With no activity, the link is neither opened nor loaded, since true is still
            // returned.
            if (fragment.getActivity() != null) {
                androidx.core.content.ContextCompat.startActivity(fragment.requireActivity(), customTabsIntent.intent.setData(Uri.parse(url)), customTabsIntent.startAnimationBundle);
            }

            return true;
        } else if (!kotlin.text.StringsKt.startsWith(url, "mailto:", false) && !kotlin.text.StringsKt.startsWith(url, "tel:", false)) {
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
