/*
 * Checks LinkUtils on sample link strings. It checks the target of a bare app link and of a path
 * link with a task query, and the inner key taken from between the scheme colon and the query. It
 * also checks that web URLs, other apps' scheme links and host-path strings are not taken as deep,
 * inner or app links, and that null or empty input gives null or false.
 */
package com.garrilix.walk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LinkUtilsTest {

    @Test
    public void appLinksGiveTheirKeyAndWebLinksStayOut() {
        assertEquals("flop", LinkUtils.getAppLinkTarget("flop"));
        assertEquals("appUpgrade", LinkUtils.getInnerKey("app:appUpgrade?from=me"));
        assertEquals("virtual", LinkUtils.getInnerKey("openapp.jdmobile:virtual?params={}"));

        assertFalse(LinkUtils.isDeepLink("https://app.example/index.html"));
        assertFalse(LinkUtils.isInnerLink("tbopen://m.taobao.com/item"));
        assertFalse(LinkUtils.isAppLink("m.taobao.com/item"));
        assertFalse(LinkUtils.isAppLink(""));
        assertNull(LinkUtils.getDeepLinkAction(null));
        assertTrue(LinkUtils.isAppLink("chouhongbao"));
        // For the path link, the target is the value of the task query, not a part of the path.
        assertEquals("delCalendar", LinkUtils.getAppLinkTarget("/virtual/appTask?task=delCalendar"));
    }
}
