/*
 * Entry screen that sends the user to one of two repertory browsers, BSectionActivity or
 * Alphabets, through two buttons. When ads are enabled, an interstitial is preloaded in onCreate
 * and, if it is ready when a button is tapped, shown first, with navigation delayed until it is
 * closed; otherwise navigation is immediate and a new interstitial is requested. A banner is
 * requested from updateUi in onCreate and again on every onResume, and its container is revealed
 * only after a banner loads. The selection limits and the ad flag are copied from the "NoAds"
 * preferences into GlbVariables at creation.
 */
package com.brirovex.hpr.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.GlbVariables;

/*
* Activity class to guide the user to one of the two repertories
* */

public class RepertoryActivity extends AppCompatActivity {

    Button btnBRepertory;
    Button btnPRepertory;
    Toolbar app_bar;
    AdView mAdView;
    AdRequest adRequest;
    AdRequest adRequestBanner;
    LinearLayout adLayout;
    /**
     * A single interstitial instance is reused; requestNewInterstitial reloads it after each show
     * or each tap that found it not ready.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repertoryactivity);
        SharedPreferences sp = getSharedPreferences("NoAds", MODE_PRIVATE);
        GlbVariables.MAX_SELECTION_LIMIT = sp.getInt("SEL10", 4);
        GlbVariables.MAX_SELECTION_LIMIT_BR = sp.getInt("SEL10BR", 5);
        GlbVariables.noAds = sp.getBoolean("NoAds", false);
        setTitle("Repertory");
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Loading starts at creation so an ad may already be ready by the first button tap.
        requestNewInterstitial();
        app_bar = (Toolbar) findViewById(R.id.app_bar);
        btnBRepertory = (Button) findViewById(R.id.btnBrRepertory);
        btnPRepertory = (Button) findViewById(R.id.btnPtRepertory);
        adLayout = (LinearLayout) findViewById(R.id.adlayout);
        adLayout.setVisibility(View.GONE);
        setSupportActionBar(app_bar);
        // Shows the up arrow in the toolbar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // onResume runs right after onCreate, so on first start this banner request is followed by
        // another one from onResume.
        if (GlbVariables.noAds) {
            adLayout.setVisibility(View.GONE);
        } else {
            updateUi();
        }

        btnBRepertory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RepertoryActivity.this, BSectionActivity.class);
                if(GlbVariables.noAds){
                    startActivity(i);
                }else {
                    // The listener is set right after show and replaced on every tap, so it opens
                    // the destination of the last tapped button; the next interstitial is
                    // requested only once the current one is closed.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                startActivity(i);
                            }
                        });
                    } else {
                        // No ad is ready: navigate at once and request one for the next tap.
                        requestNewInterstitial();
                        startActivity(i);
                    }
                }
            }
        });

        btnPRepertory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RepertoryActivity.this, Alphabets.class);
                if(GlbVariables.noAds){
                    startActivity(i);
                }else {
                    // Same flow as the other button, but the destination is Alphabets.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                startActivity(i);
                            }
                        });
                    } else {
                        requestNewInterstitial();
                        startActivity(i);
                    }
                }
            }
        });

    }

    /**
     * Builds a new banner request on each call; it is kept in adRequestBanner so the
     * interstitial's adRequest is not overwritten.
     */
    public void updateUi() {
        mAdView = (AdView) findViewById(R.id.adView);


        adRequestBanner = new AdRequest.Builder()
                .build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLayout.setVisibility(View.VISIBLE);
            }
        });

        mAdView.loadAd(adRequestBanner);
    }
    @Override
    public void onResume(){
        super.onResume();
        if (GlbVariables.noAds) {
            adLayout.setVisibility(View.GONE);
        } else {
            updateUi();
        }
    }
    /**
     * Replaces adRequest and starts a fresh load on the single interstitial.
     */
    private void requestNewInterstitial() {
        adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same items as the selection screen's menu plus action_buy, which opens IAPurchase; every
        // id is still passed to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_buy) {
            startActivity(new Intent(this, IAPurchase.class));
        }
        if (id == R.id.action_share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out Homoeopathic Pocket Repertory App on Google Play");
            String shareMsg = getString(R.string.str_action_share);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMsg);
            startActivity(Intent.createChooser(shareIntent, "Share with friends"));
        }
        if (id == R.id.action_like) {
            Uri uri = Uri.parse("https://social.example/app-page/");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

        if (id == R.id.action_help) {
            startActivity(new Intent(this, HelpActivity.class));
        }
        if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        if (id == R.id.action_more) {
            startActivity(new Intent(this, MoreAppsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

}
