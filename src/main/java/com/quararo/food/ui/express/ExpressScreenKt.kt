/*
 * Shows a web page inside a Compose screen, with a progress indicator while it loads and back
 * presses sent through the page's history. ExpressHome remembers the URL, a loading flag and the
 * WebView. The AndroidView factory sets up the WebView, exposes AndroidJsHandler to page scripts
 * and connects both clients so they can change the loading flag. That flag decides whether
 * ProgressView is drawn, and the remembered WebView lets the back handler check its history.
 */
package com.quararo.food.ui.express

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.utilis.FoodAppConfig

@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun ExpressHome(navHostController: NavHostController) {
    val mUrl = remember { mutableStateOf("https://express.food.example/landing") }
    val isLoading = remember { mutableStateOf(true) }
    // Kept in state so the BackHandler below works on the same WebView the factory created.
    val mWebView = remember { mutableStateOf<WebView?>(null) }

    AndroidView(
        factory = {
            // Reuse the remembered WebView if there is one; it is configured and loaded either way
            val mWebViewDefault = (mWebView.value ?: WebView(it)).apply {
                this.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                this.settings.javaScriptEnabled = true
                this.settings.loadWithOverviewMode = true

                // Disable caching
                this.settings.cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE
                this.settings.domStorageEnabled = true

                // Page JavaScript reaches this object as window.androidJsHandler, and the object
                // is built with the screen's nav controller.
                this.addJavascriptInterface(
                    AndroidJsHandler(navHostController),
                    "androidJsHandler"
                )

                this.webViewClient = CustomWebViewClient {
                    isLoading.value = it as Boolean
                }

                this.webChromeClient = CustomWebChromeClient {
                    isLoading.value = it as Boolean
                }

                loadUrl(mUrl.value)

            }
            mWebView.value = mWebViewDefault
            mWebViewDefault
        },
    )
    // This is emitted after the AndroidView inside the parent Box, so the indicator draws over the
    // page until a client callback sets the flag to false.
    if (isLoading.value) {
        ProgressView(modifier = Modifier)
    }


    // Always enabled, so system back never leaves the screen directly. With web history, the page
    // first gets a 'navigateBack' message and the WebView steps back; otherwise the nav back stack
    // is popped.
    BackHandler(true) {
        if (mWebView.value != null && mWebView.value!!.canGoBack()) {
            mWebView.value
                ?.evaluateJavascript(
                    "window.postMessage('navigateBack', '*')",
                    null
                )
            mWebView.value?.goBack()

        } else {
            navHostController.popBackStack()
        }
    }
}


@Composable
fun ExpressScreen(navHostController: NavHostController) {
    Scaffold(
        modifier = Modifier.fillMaxSize()
    )
    { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = padding.calculateTopPadding())

        ) {
            ExpressHome(navHostController)
        }
    }
}

@Preview
@Composable
private fun ExpressScreenPreview() = FoodAppConfig.FoodThemeConfig {
    ExpressScreen(rememberNavController())
}
