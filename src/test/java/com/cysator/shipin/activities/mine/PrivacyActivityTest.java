/*
 * For each of the three agreement types, opens the privacy screen with that type and checks the
 * title bar text and the URL its WebView last loaded.
 */
package com.cysator.shipin.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cysator.shipin.AppTestCase;

import org.junit.Test;

public class PrivacyActivityTest extends AppTestCase {

    @Test
    public void eachAgreementPageLoadsWithItsTitle() {
        String[][] pages = {{"USER_AGREEMENT", "用户协议", "https://www.vendor.example/yonghu"},
                {"PRIVACY_POLICY", "隐私政策", "https://www.vendor.example/shuiyin"},
                {"VIP_AGREEMENT", "会员协议", "https://www.vendor.example/huiyuan"}};
        // Each row holds a TYPE constant name, the expected title and the expected URL; valueOf
        // throws IllegalArgumentException for a name that is not a constant.
        for (String[] page : pages) {
            Activity host = host();
            PrivacyActivity.start(host, PrivacyActivity.TYPE.valueOf(page[0]));
            PrivacyActivity privacy = nextStarted(host, PrivacyActivity.class);
            assertEquals(page[1], privacy.binding.navigation.tvTitle.getText().toString());
            assertEquals(page[2], shadowOf(privacy.binding.webView).getLastLoadedUrl());
        }
    }
}
