/*
 * Loads the privacy policy URL from resources into the layout's WebView and wires the back image
 * to a click listener. The static onButtonClick closes the screen through the normal back
 * handling.
 */
package com.telnoza.blackboard.ui.activities

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.telnoza.blackboard.R

/**
 * Shows the app's privacy policy page (R.string.privacy_policy_url) in the layout's WebView.
 * MoreActivity opens it only while online.
 */
class PrivacyPolicyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)

        // Both views must exist in the layout, since the !! throws otherwise.
        findViewById<View>(R.id.imgBack)!!.setOnClickListener(DialogTargetClickListener(this, 3))

        findViewById<WebView>(R.id.webView)!!.loadUrl(getString(R.string.privacy_policy_url))
    }

    companion object {
        @JvmStatic
        fun onButtonClick(activity: PrivacyPolicyActivity, v: View?) {
            activity.onBackPressed()
        }
    }
}
