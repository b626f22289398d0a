/*
 * Sets up the billing helper when the screen is created and wires three buttons to buy, each with
 * one product id. buy starts the helper's purchase flow with RC_REQUEST and an empty payload. Its
 * outcome reaches purchaseFinishedListener, which reports failures and records a success in
 * preferences and in GlbVariables. A setup failure is only reported, and the buttons stay wired
 * either way.
 */
package com.brirovex.hpr.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;
import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.Message;

/**
 * Offers the three in-app products. A completed purchase is stored in the "NoAds" preferences,
 * which the other screens read when they are created: the selection products raise both limits
 * to 10, the no-ads products set NoAds.
 */
public class IAPurchase extends AppCompatActivity {

    /**
     * Request code handed to every purchase flow that this screen launches.
     */
    static final int RC_REQUEST = 10001;
    IabHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iapurchase);
        setTitle(getString(R.string.action_buy));
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar));

        // One helper per screen, created here and used by every later buy call.
        mHelper = new IabHelper(this, GlbVariables.base64EncodedPublicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // Only a failed setup is reported; a successful one needs no action here.
                if (result.isFailure()) {
                    Message.message(IAPurchase.this, getString(R.string.str_purchase_failed, result.getMessage()));
                }
            }
        });

        findViewById(R.id.btnSel10NoAds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(GlbVariables.SEL10_NOADS_SKU);
            }
        });
        findViewById(R.id.btnNoAds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(GlbVariables.NOADS_SKU);
            }
        });
        findViewById(R.id.btnSel10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(GlbVariables.SEL10_SKU);
            }
        });
    }

    private void buy(String sku) {
        // The last argument is the developer payload, which is left empty.
        mHelper.launchPurchaseFlow(this, sku, RC_REQUEST, purchaseFinishedListener, "");
    }

    private final IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener =
            new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // A failed flow shows its message and writes nothing, so earlier purchases stay as
            // they were.
            if (result.isFailure()) {
                Message.message(IAPurchase.this, getString(R.string.str_purchase_failed, result.getMessage()));
                return;
            }
            String sku = purchase.getSku();
            SharedPreferences.Editor editor = getSharedPreferences("NoAds", MODE_PRIVATE).edit();
            // The combined product passes both tests, so one edit sets the limits and NoAds
            // together.
            if (sku.equals(GlbVariables.SEL10_SKU) || sku.equals(GlbVariables.SEL10_NOADS_SKU)) {
                // Both keys get 10, replacing the defaults 4 and 5 that MRubricsActivity falls
                // back to when the keys are absent.
                editor.putInt("SEL10", 10);
                editor.putInt("SEL10BR", 10);
            }
            if (sku.equals(GlbVariables.NOADS_SKU) || sku.equals(GlbVariables.SEL10_NOADS_SKU)) {
                editor.putBoolean("NoAds", true);
                // Screens that do not reread the preferences follow this flag when they resume.
                GlbVariables.noAds = true;
            }
            // apply writes in the background; the static flag set above already holds the new
            // value for screens in this process.
            editor.apply();
            Message.message(IAPurchase.this, getString(R.string.str_purchase_done));
        }
    };
}
