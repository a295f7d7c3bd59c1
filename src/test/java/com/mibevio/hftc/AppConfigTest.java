/*
 * Stores a config with two blacklist entries and checks the start picture and the per-URL flags. A
 * URL matched by both entries follows the first entry listed. A URL matched by none is neither
 * blocked nor allowed to post.
 */
package com.mibevio.hftc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The website rules of a stored config (with none stored: WelcomeTest, WebAcitivityTest). */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void websiteRulesFollowTheFirstMatchingEntry() {
        AppConfig.saveInitionConfig("{\"startPicUrl\":\"http://pic.example/1.jpg\",\"blackList\":["
                + "{\"url\":\"bad.example/news\",\"unShare\":0,\"unShareIn\":1,\"unOpen\":0,\"allowPost\":1},"
                + "{\"url\":\"bad.example\",\"unShare\":1,\"unShareIn\":1,\"unOpen\":1,\"allowPost\":0}]}");

        assertEquals("http://pic.example/1.jpg", AppConfig.getStartPicUrl());
        String news = "http://bad.example/news/3";
        assertFalse(AppConfig.forbidShareOutter(news));
        assertTrue(AppConfig.forbidShareInner(news));
        assertFalse(AppConfig.forbidOpen(news));
        // The first entry's flags apply: unShare 0, unShareIn 1, unOpen 0 and allowPost 1 make the
        // news URL shareable outside but not inside, openable and postable.
        assertTrue(AppConfig.allowPost(news));
        assertTrue(AppConfig.forbidOpen("http://bad.example/"));
        assertFalse(AppConfig.allowPost("http://bad.example/"));
        assertFalse(AppConfig.forbidOpen("http://good.example/"));
        assertFalse(AppConfig.allowPost("http://good.example/"));
    }
}
