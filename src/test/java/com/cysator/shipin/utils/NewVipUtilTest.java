/*
 * Checks NewVipUtil's gating. A user signed in at level 0 is not VIP and has a separate one-time
 * flag for each tool. Level 1 counts as VIP, while level 0 or no stored level does not. A
 * signed-out user is sent to LoginActivity, and the VIP offer's OK button opens VipActivity and
 * closes the dialog.
 */
package com.cysator.shipin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.blankj.utilcode.util.SPUtils;
import com.cysator.shipin.AppTestCase;
import com.cysator.shipin.activities.VipActivity;
import com.cysator.shipin.activities.mine.LoginActivity;
import com.xuanmutech.jiexi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NewVipUtilTest extends AppTestCase {

    @Test
    public void aNonVipUserGetsOneTryOfEachTool() {
        signIn(0);
        Activity host = host();
        assertTrue(NewVipUtil.isNotVip(host));
        // Each flag starts false and turns true once its setter is called; setting the video-cut
        // flag leaves the compress and MD5 flags false.
        assertFalse(NewVipUtil.isUseVideoCut());
        NewVipUtil.setSpIsUseVideoCut();
        assertTrue(NewVipUtil.isUseVideoCut());
        assertFalse(NewVipUtil.isUseCompress());
        assertFalse(NewVipUtil.isUseVideoMD5());
        NewVipUtil.setSpIsUseVideoMd5();
        assertTrue(NewVipUtil.isUseVideoMD5());
    }

    @Test
    public void onlyAPositiveVipLevelIsVip() {
        Activity host = host();
        signIn(1);
        assertFalse(NewVipUtil.isNotVip(host));
        signIn(0);
        assertTrue(NewVipUtil.isNotVip(host));
        // With no level stored under sp_name_login, the user still reads as not VIP.
        SPUtils.getInstance("sp_name_login").remove("key_user_vip_level");
        assertTrue(NewVipUtil.isNotVip(host));
    }

    @Test
    public void aSignedOutUserIsSentToLogin() {
        Activity host = host();
        assertTrue(NewVipUtil.isNotLogin(host));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        signIn(0);
        assertFalse(NewVipUtil.isNotLogin(host));
        // A signed-in user passes the check without any screen being started.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theVipOfferOpensTheVipScreen() {
        Activity host = host();
        NewVipUtil.showVipDialog(host);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_bt_ok).performClick();
        assertEquals(VipActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }
}
