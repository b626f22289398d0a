/*
 * Picks every options-menu item on the home screen and on a Kent rubrics screen, and checks the
 * intent or screen each one leads to. The two menus are checked the same way except for the buy
 * item.
 */
package com.brirovex.hpr.activities;

import android.app.Activity;
import android.content.Intent;

import com.brirovex.hpr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /** Picks each item of a screen's options menu and checks what it opens. */
    private static void checkMenu(Activity screen, boolean withBuy) {
        // Share wraps an ACTION_SEND that carries the share text in a chooser.
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent chooser = App.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(screen.getString(R.string.str_action_share), share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(screen).clickMenuItem(R.id.action_like);
        // Like opens a web address; only an http or https scheme is checked.
        Intent like = App.started();
        assertEquals(Intent.ACTION_VIEW, like.getAction());
        assertTrue(like.getData().getScheme().startsWith("http"));

        shadowOf(screen).clickMenuItem(R.id.action_help);
        // Help, About and More Apps each open their own screen, which shows its text in a view
        // with the same id.
        assertEquals(screen.getString(R.string.str_help), App.text(App.next(HelpActivity.class), R.id.txtHelp));
        shadowOf(screen).clickMenuItem(R.id.action_about);
        assertEquals(screen.getString(R.string.str_about), App.text(App.next(AboutActivity.class), R.id.txtHelp));
        shadowOf(screen).clickMenuItem(R.id.action_more);
        assertEquals(screen.getString(R.string.str_more_apps), App.text(App.next(MoreAppsActivity.class), R.id.txtHelp));

        shadowOf(screen).clickMenuItem(R.id.action_buy);
        // Only the home menu opens the purchase screen; on the rubrics screen the buy item starts
        // nothing.
        if (withBuy) {
            App.next(IAPurchase.class);
        } else {
            assertNull(App.started());
        }
    }

    @Test
    public void everyItemOfBothMenusDoesItsAction() throws Exception {
        MainActivity home = App.start();
        checkMenu(home, true);
        RepertoryActivity repertory = App.open(home, R.id.btnRepertory, RepertoryActivity.class);
        checkMenu(App.openItem(App.open(repertory, R.id.btnPtRepertory, Alphabets.class), R.id.grid_alpha, 0,
                MRubricsActivity.class), false);
    }
}
