package com.fenratia.zhumu;

import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;

import us.zoom.sdk.ZoomError;

import static org.junit.Assert.*;

public class ZHUMUSignInTest extends ZhumuTestBase {

    @Test
    public void signInAndOutReachTheListener() {
        init();
        sdk().addZhuMuAuthenticationListener(rec(ZHUMUSdkAuthenticationListener.class));
        assertEquals(0, sdk().zmlogin(HOST, "not-the-password"));
        assertEquals(0, sdk().zmlogin("nobody@fenratia.test", HOST_PW));
        idle();
        expect("onZhuMuSDKLoginResult " + ZoomError.WRONG_PASSWORD,
                "onZhuMuSDKLoginResult " + ZoomError.USER_NOT_EXIST);
        assertFalse(sdk().isLoggedIn());

        assertEquals(0, sdk().zmlogin(HOST, HOST_PW));
        idle();
        expect("onZhuMuSDKLoginResult 0");
        assertTrue(sdk().isLoggedIn());
        assertTrue(PTApp.getInstance().isWebSignedOn());

        assertTrue(sdk().zmlogout());
        idle();
        expect("onZhuMuSDKLogoutResult 0");
        assertFalse(sdk().isLoggedIn());
        assertFalse(PTApp.getInstance().isWebSignedOn());
        assertFalse(sdk().zmlogout());
    }

    @Test
    public void autoLoginSignsInTheLastAccountUntilItSignsOut() throws Exception {
        init();
        assertNotEquals(0, sdk().tryAutoLogin());
        signIn(GUEST, GUEST_PW);

        freshSdk();
        init();
        sdk().addZhuMuAuthenticationListener(rec(ZHUMUSdkAuthenticationListener.class));
        assertFalse(sdk().isLoggedIn());
        assertEquals(0, sdk().tryAutoLogin());
        idle();
        expect("onZhuMuSDKLoginResult 0");
        assertTrue(sdk().isLoggedIn());

        sdk().zmlogout();
        idle();
        freshSdk();
        init();
        assertEquals(ZoomError.NO_REMEMBERED_LOGIN, sdk().tryAutoLogin());
    }
}
