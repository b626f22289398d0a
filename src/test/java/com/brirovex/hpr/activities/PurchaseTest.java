/*
 * Exercises the in-app purchase screen and what each product leaves behind: the NoAds preferences
 * file, the selection limits in GlbVariables, and whether the repertory screen requests a banner.
 * The limits and the banner are checked after RepertoryActivity has been opened.
 */
package com.brirovex.hpr.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.GlbVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Every unlock lives in the NoAds preferences file, so its full map shows exactly what a
     * purchase stored.
     */
    private static Map<String, ?> unlocks(Context context) {
        return context.getSharedPreferences("NoAds", Context.MODE_PRIVATE).getAll();
    }

    @Test
    public void unpaidPurchasesFailStoreNothingAndKeepTheFreeLimitsAndAds() throws Exception {
        MainActivity home = App.start();
        shadowOf(home).clickMenuItem(R.id.action_buy);
        IAPurchase purchase = App.next(IAPurchase.class);
        String[] skus = {GlbVariables.SEL10_NOADS_SKU, GlbVariables.NOADS_SKU, GlbVariables.SEL10_SKU};
        int[] buttons = {R.id.btnSel10NoAds, R.id.btnNoAds, R.id.btnSel10};
        for (int i = 0; i < buttons.length; i++) {
            // Each button names its own product in the failure toast, in the order of skus.
            App.tap(purchase, buttons[i]);
            assertEquals("Purchase failed: No payment was made for " + skus[i], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(unlocks(home).isEmpty());

        RepertoryActivity repertory = App.open(home, R.id.btnRepertory, RepertoryActivity.class);
        // The free limits stay at 4 for Kent and 5 for Boenninghausen.
        assertEquals(4, GlbVariables.MAX_SELECTION_LIMIT);
        assertEquals(5, GlbVariables.MAX_SELECTION_LIMIT_BR);
        assertNotNull("a banner is requested", repertory.mAdView);
    }

    @Test
    public void paidSelectionAndNoAdsProductsEachStoreTheirOwnUnlock() throws Exception {
        MainActivity home = App.start();
        App.buy(home, R.id.btnSel10);
        assertEquals(home.getString(R.string.str_purchase_done), ShadowToast.getTextOfLatestToast());
        Map<String, Object> expected = new HashMap<>();
        // The selection product raises both limits to 10 under two keys.
        expected.put("SEL10", 10);
        expected.put("SEL10BR", 10);
        assertEquals(expected, unlocks(home));
        RepertoryActivity repertory = App.open(home, R.id.btnRepertory, RepertoryActivity.class);
        assertEquals(10, GlbVariables.MAX_SELECTION_LIMIT);
        assertEquals(10, GlbVariables.MAX_SELECTION_LIMIT_BR);
        assertNotNull("a banner is requested", repertory.mAdView);

        App.buy(home, R.id.btnNoAds);
        expected.put("NoAds", true);
        assertEquals(expected, unlocks(home));
        // Only the no-ads unlock stops the banner request; the selection unlock alone still
        // requests one.
        assertNull("no banner is requested", App.open(home, R.id.btnRepertory, RepertoryActivity.class).mAdView);
    }

    @Test
    public void thePaidBundleStoresBothUnlocks() throws Exception {
        MainActivity home = App.start();
        App.buy(home, R.id.btnSel10NoAds);
        SharedPreferences unlocks = home.getSharedPreferences("NoAds", Context.MODE_PRIVATE);
        // The defaults are the free limits 4 and 5, so a 10 can only come from a stored value.
        assertEquals(10, unlocks.getInt("SEL10", 4));
        assertEquals(10, unlocks.getInt("SEL10BR", 5));
        assertTrue(unlocks.getBoolean("NoAds", false));
    }
}
