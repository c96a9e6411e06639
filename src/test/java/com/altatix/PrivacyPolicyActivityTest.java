/*
 * Opens PrivacyPolicyActivity and checks that its WebView last loaded the policy page, then that
 * choosing the home menu item finishes the activity.
 */
package com.altatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.video.status.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    @Test
    public void showsPolicyAndUpArrowCloses() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.help_webview);
        assertEquals("http://statusapp-policy.example/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());

        // android.R.id.home is the item id the action bar's Up arrow delivers.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
