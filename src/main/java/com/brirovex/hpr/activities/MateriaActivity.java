/*
 * Shows a menu screen with five buttons, each opening a remedy list activity, sometimes after an
 * interstitial ad. When ads are on, one interstitial is loaded in onCreate and reloaded after each
 * click or close, so a loaded ad is usually waiting for the next click. A banner is requested by
 * updateUi in onCreate and again on every resume, and its container stays hidden until a banner
 * arrives. GlbVariables.noAds is read on every click and resume and turns all of this off.
 * btnPathak and btnBoger open the same list activity and tell it apart by the "BTN" extra, "pth"
 * or "bgr".
 */
package com.brirovex.hpr.activities;

import android.content.Intent;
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

public class MateriaActivity extends AppCompatActivity {
    Button btnBr;
    Button btnAllen;
    Button btnLippe;
    Button btnPathak;
    Button btnBoger;
    LinearLayout adLayout;
    Toolbar app_bar;
    AdRequest adRequest;
    AdView mAdView;
    AdRequest adRequestBanner;
    /**
     * One interstitial instance is reused for the whole activity, and each click that shows it
     * replaces its listener.
     */
    private InterstitialAd interstitial;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.materiaactivity);
       setTitle("Materia Medica");
       // The interstitial is built and its first load started before the buttons are wired, so it
       // has time to load before the first click; this load is started whatever noAds holds, since
       // the flag is only checked later.
       interstitial = new InterstitialAd(this);
       interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
       requestNewInterstitial();
       app_bar=(Toolbar)findViewById(R.id.app_bar);
       btnBr= (Button)findViewById(R.id.btnBr);
       btnAllen= (Button)findViewById(R.id.btnAllen);
       btnLippe= (Button)findViewById(R.id.btnLippe);
       btnPathak= (Button)findViewById(R.id.btnPathak);
       btnBoger= (Button)findViewById(R.id.btnBoger);
       adLayout = (LinearLayout) findViewById(R.id.adlayout);
       // The banner container starts hidden; only the onAdLoaded listener in updateUi makes it
       // visible, so an empty ad slot takes no space.
       adLayout.setVisibility(View.GONE);
       setSupportActionBar(app_bar);
       getSupportActionBar().setHomeButtonEnabled(true);
       getSupportActionBar().setDisplayHomeAsUpEnabled(true);

       // With noAds set, the container stays hidden as set above and no banner request is made.
       if (GlbVariables.noAds){
           adLayout.setVisibility(View.GONE);
       } else {
           updateUi();
       }


       btnBr.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               // The target intent is built first and held in a final local so the anonymous
               // ad-close listener below can capture and start it.
               final Intent i = new Intent(MateriaActivity.this, BrRemedyListActivity.class);
               if (GlbVariables.noAds) {
                   startActivity(i);
               } else {
                   // If an ad is ready, the list opens only after the user closes the ad;
                   // otherwise the list opens at once and a new load starts for the next click.
                   // For example, a click made before the first load finishes goes straight to the
                   // list.
                   if (interstitial.isLoaded()) {
                       interstitial.show();
                       // The listener is set on each click and replaces any earlier one, so
                       // onAdClosed starts the intent of the latest click.
                       interstitial.setAdListener(new AdListener() {
                           public void onAdClosed() {
                               // A shown interstitial is used up, so a new load is started here;
                               // without it isLoaded would not turn true again for later clicks.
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


       // btnAllen opens RemedyListActivity with no extras, through the same ad gate as btnBr.
       btnAllen.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               final Intent i = new Intent(MateriaActivity.this, RemedyListActivity.class);
               if (GlbVariables.noAds) {
                   startActivity(i);
               } else {
                   if (interstitial.isLoaded()) {
                       interstitial.show();
                       interstitial.setAdListener(new AdListener() {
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


       // Same ad gate, leading to LippeRemedyListActivity.
       btnLippe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent i = new Intent(MateriaActivity.this, LippeRemedyListActivity.class);
                if (GlbVariables.noAds) {
                    startActivity(i);
                } else {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                        interstitial.setAdListener(new AdListener() {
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



        // btnPathak and btnBoger share PRemedyListActivity; the "BTN" extra "pth" here picks the
        // table that activity reads, and it passes the same code on to PMedicaActivity.
        btnPathak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent i = new Intent(MateriaActivity.this, PRemedyListActivity.class);
                i.putExtra("BTN", "pth");
                if (GlbVariables.noAds) {
                    startActivity(i);
                } else {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                        interstitial.setAdListener(new AdListener() {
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

        btnBoger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent i = new Intent(MateriaActivity.this, PRemedyListActivity.class);
                // "bgr" selects the second table; the receiving activity recognizes only "pth" and
                // "bgr".
                i.putExtra("BTN", "bgr");
                if (GlbVariables.noAds) {
                    startActivity(i);
                } else {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                        interstitial.setAdListener(new AdListener() {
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
     * Builds a fresh banner request on each call and reloads the banner. The container is shown
     * only from onAdLoaded, so when a load fails the container keeps whatever visibility it
     * already had.
     */
    public void updateUi(){
        mAdView = (AdView) findViewById(R.id.adView);

        adRequestBanner = new AdRequest.Builder()
                .build();
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLayout.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequestBanner);
    }

    /**
     * Re-checks noAds on each return to this screen, so if the flag was set elsewhere, for example
     * on the purchase screen, the banner is hidden; otherwise a new banner is requested.
     */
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
     * Starts an asynchronous load into the shared interstitial; isLoaded turns true only when that
     * load finishes, which is why the click handlers check it instead of assuming an ad is ready.
     */
    private void requestNewInterstitial() {
        adRequest = new AdRequest.Builder()
                .build();

        interstitial.loadAd(adRequest);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Each matching id starts its screen, and the method then returns the superclass result
     * instead of true, leaving any id not matched here to default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.action_buy){
            startActivity(new Intent(this, IAPurchase.class));
        }

        if (id == R.id.action_share){
            // The share text goes through a chooser so the user picks the target app; the message
            // body comes from a string resource and the subject is fixed.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Check out Homoeopathic Pocket Repertory App on Google Play");
            String shareMsg=getString(R.string.str_action_share);
            shareIntent.putExtra(Intent.EXTRA_TEXT,shareMsg);
            startActivity(Intent.createChooser(shareIntent, "Share with friends"));
        }

        if (id == R.id.action_like){
            // Opens the page in whatever app handles ACTION_VIEW for that address.
            Uri uri=Uri.parse("https://www.facebook.com/ExampleAppPage/");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

        if (id== R.id.action_help){
            startActivity(new Intent(this, HelpActivity.class));
        }

        if(id== R.id.action_about){
            startActivity(new Intent(this, AboutActivity.class));
        }

        if (id == R.id.action_more){
            startActivity(new Intent(this, MoreAppsActivity.class));
        }

        return super.onOptionsItemSelected(item);

    }

}
