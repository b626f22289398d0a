/*
 * Shows the rubrics that contain one remedy and offers a button for each materia medica source
 * that also holds that remedy. onCreate reads the REMEDY extra first, because both setRubricsList
 * and setBtnLayout query with it. setRubricsList renders the rubrics as HTML. setBtnLayout probes
 * five sources, reveals a button for each match and fetches that source's text into a field. A
 * button click forwards that text as MEDICA to a detail activity. Unless GlbVariables.noAds is
 * set, the click first shows the shared interstitial, which is reloaded after every use, and the
 * banner stays hidden until an ad actually loads.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.BrMedica;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.HtmlHelper;
import com.brirovex.hpr.utils.IDBAdapter;
import com.brirovex.hpr.utils.LippeKeynotes;
import com.brirovex.hpr.utils.Medica;
import com.brirovex.hpr.utils.PMedica;

import java.util.ArrayList;

public class RubricsListActivity extends AppCompatActivity {
    private TextView txtRubricsList;
    Toolbar app_bar;
    /**
     * Starts empty rather than null so the first concatenation in setRubricsList does not begin
     * with the text "null".
     */
    private String strRubric = "";
    /**
     * Filled from the REMEDY extra in onCreate before the rubric list and buttons are built; every
     * lookup in setBtnLayout keys on it.
     */
    private String strRemedy = null;
    private ArrayList<String> arrRubricsList;
    private IDBAdapter idbAdapter;
    LippeKeynotes lippeMedica;
    Medica medica;
    PMedica pMedica;
    BrMedica brMedica;
    /**
     * These five fields each hold one source's remedy text, fetched once in setBtnLayout and read
     * later by that source's click listener.
     */
    String strAllenRem = null;
    String strLippeRem = null;
    String strPathakRem = null;
    String strBrRem = null;
    String strBgRem = null;
    TextView txtView;
    LinearLayout adLayout;
    AdView mAdView;
    AdRequest adRequest;
    /**
     * One interstitial serves all five buttons; each click that shows it also requests the next
     * one.
     */
    private InterstitialAd interstitial;
    LinearLayout btnLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rubricslistactivity);
        app_bar = (Toolbar) findViewById(R.id.app_bar);
        setTitle("Remedy Found");
        // Loading starts here, before any button exists, so an ad has the most time to be ready by
        // the first click.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        requestNewInterstitial();

        setSupportActionBar(app_bar);
        txtRubricsList = (TextView) findViewById(R.id.txtRubricsList);
        adLayout = (LinearLayout) findViewById(R.id.adlayout);
        txtView = (TextView)findViewById(R.id.txtView);
        // Hidden up front so no empty space shows; the banner's onAdLoaded callback in updateUi is
        // the only place it is made visible.
        adLayout.setVisibility(View.GONE);
        idbAdapter = new IDBAdapter(this);
        strRemedy = getIntent().getStringExtra("REMEDY");
        setRubricsList();
        setBtnLayout();
        // S1RemediesActivity loads this global flag from the NoAds preferences; when it is set,
        // neither the banner nor the interstitial is shown.
        if (GlbVariables.noAds) {
            adLayout.setVisibility(View.GONE);
        } else {
            updateUi();
        }
    }
    public void updateUi() {
        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // The listener is attached before loadAd so the loaded callback cannot be missed.
        mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                adLayout.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);
    }
    private void requestNewInterstitial() {
        // Builds a fresh request and stores it in the same adRequest field that updateUi uses for
        // the banner.
        adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }
    /**
     * Each entry is appended as it stands with no separator, so any spacing or line breaks must
     * come from the HTML in the entries themselves. For example, "<b>A</b><br>" followed by "B"
     * renders as a bold A on one line and B below it.
     */
    public void setRubricsList(){
        arrRubricsList = idbAdapter.getRubricsList(strRemedy);
        for(int i = 0; i < arrRubricsList.size(); i++) {
            strRubric = strRubric + arrRubricsList.get(i);
        }
        txtRubricsList.setText(HtmlHelper.fromHtml(strRubric));
    }
    /**
     * The five checks are independent. Any match reveals its own button and sets the same heading
     * text, so repeating the setText is harmless. Buttons for sources without the remedy are left
     * as the layout declares them.
     */
    public void setBtnLayout(){
        brMedica = new BrMedica();
        boolean Br = brMedica.checkIfMedicaExists(this,strRemedy);
        if(Br){
            txtView.setVisibility(View.VISIBLE);
            txtView.setText("View "+strRemedy.toUpperCase()+" in Materia Medica:");
            Button btnBr = (Button) findViewById(R.id.btnBr);
            btnBr.setVisibility(View.VISIBLE);
            btnBr.setText(getString(R.string.br_key));
            // The text is fetched here rather than on click, so the listener only forwards the
            // captured value.
            strBrRem = brMedica.getMedicaRemedy(this,strRemedy);
            btnBr.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There are three paths. With noAds set, the activity starts at once. With an
                    // ad ready, the ad is shown and the activity starts when it is dismissed.
                    // Otherwise a new ad is requested and the activity starts at once, so a
                    // missing ad never blocks navigation.
                    final Intent i = new Intent(RubricsListActivity.this, BrMedicaActivity.class);
                    if(GlbVariables.noAds) {
                        i.putExtra("MEDICA", strBrRem);
                        startActivity(i);
                    } else if (interstitial.isLoaded()) {
                        interstitial.show();
                        // An interstitial can be shown only once, so onAdClosed both requests the
                        // next ad and starts the deferred activity.
                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                i.putExtra("MEDICA", strBrRem);
                                startActivity(i);
                            }
                        });
                    } else {
                        requestNewInterstitial();
                        i.putExtra("MEDICA", strBrRem);
                        startActivity(i);
                    }
                }
            });
        }
        // PMedica is built with the "pmedica" name here and again with "bgmedica" below, reusing
        // the same field. Each source's text is copied into its own field before the reassignment,
        // so the listeners do not depend on pMedica.
        pMedica = new PMedica("pmedica");
        boolean Pathak = pMedica.checkIfPMedicaExists(this,strRemedy);
        if(Pathak){
            txtView.setVisibility(View.VISIBLE);
            txtView.setText("View "+strRemedy.toUpperCase()+" in Materia Medica:");
            Button btnPathak = (Button) findViewById(R.id.btnPathak);
            btnPathak.setVisibility(View.VISIBLE);
            btnPathak.setText(getString(R.string.pathak_key));
            strPathakRem = pMedica.getPMedicaRemedy(this,strRemedy);
            btnPathak.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent i = new Intent(RubricsListActivity.this, PMedicaActivity.class);
                    if(GlbVariables.noAds) {
                        i.putExtra("MEDICA", strPathakRem);
                        // The Pathak and Boger buttons both open PMedicaActivity; this BTN extra
                        // ("pth" here, "bgr" for Boger) is the only extra that differs between
                        // them.
                        i.putExtra("BTN","pth");
                        startActivity(i);
                    } else if (interstitial.isLoaded()) {
                        interstitial.show();
                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                i.putExtra("MEDICA", strPathakRem);
                                i.putExtra("BTN","pth");
                                startActivity(i);
                            }
                        });
                    } else {
                        requestNewInterstitial();
                        i.putExtra("MEDICA", strPathakRem);
                        i.putExtra("BTN","pth");
                        startActivity(i);
                    }
                }
            });
        }
        // The same class is reused, now with the "bgmedica" name, which replaces the Pathak
        // instance in pMedica.
        pMedica = new PMedica("bgmedica");
        boolean Boger = pMedica.checkIfPMedicaExists(this,strRemedy);
        if(Boger){
            txtView.setVisibility(View.VISIBLE);
            txtView.setText("View "+strRemedy.toUpperCase()+" in Materia Medica:");
            Button btnBoger = (Button) findViewById(R.id.btnBoger);
            btnBoger.setVisibility(View.VISIBLE);
            btnBoger.setText(getString(R.string.bg_mm));
            strBgRem = pMedica.getPMedicaRemedy(this,strRemedy);
            btnBoger.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent i = new Intent(RubricsListActivity.this, PMedicaActivity.class);
                    if(GlbVariables.noAds) {
                        i.putExtra("MEDICA", strBgRem);
                        i.putExtra("BTN","bgr");
                        startActivity(i);
                    } else if (interstitial.isLoaded()) {
                        interstitial.show();
                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                i.putExtra("MEDICA", strBgRem);
                                i.putExtra("BTN","bgr");
                                startActivity(i);
                            }
                        });
                    } else {
                        requestNewInterstitial();
                        i.putExtra("MEDICA", strBgRem);
                        i.putExtra("BTN","bgr");
                        startActivity(i);
                    }
                }
            });
        }
        medica = new Medica();
        boolean Allen = medica.checkIfMedicaExists(this,strRemedy);
        if(Allen){
            txtView.setVisibility(View.VISIBLE);
            txtView.setText("View "+strRemedy.toUpperCase()+" in Materia Medica:");
            Button btnAllen = (Button) findViewById(R.id.btnAllen);
            btnAllen.setVisibility(View.VISIBLE);
            btnAllen.setText(getString(R.string.allen_key));
            strAllenRem = medica.getMedicaRemedy(this,strRemedy);
            btnAllen.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent i = new Intent(RubricsListActivity.this, MedicaActivity.class);
                    if(GlbVariables.noAds) {
                        i.putExtra("MEDICA", strAllenRem);
                        startActivity(i);
                    } else if (interstitial.isLoaded()) {
                        interstitial.show();
                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                i.putExtra("MEDICA", strAllenRem);
                                startActivity(i);
                            }
                        });
                    } else {
                        requestNewInterstitial();
                        i.putExtra("MEDICA", strAllenRem);
                        startActivity(i);
                    }
                }
            });
        }
        lippeMedica = new LippeKeynotes();
        boolean Lippe = lippeMedica.checkIfMedicaExists(this,strRemedy);
        if(Lippe){
            txtView.setVisibility(View.VISIBLE);
            txtView.setText("View "+strRemedy.toUpperCase()+" in Materia Medica:");
            Button btnLippe = (Button) findViewById(R.id.btnLippe);
            btnLippe.setVisibility(View.VISIBLE);
            btnLippe.setText(getString(R.string.lippe_key));
            strLippeRem = lippeMedica.getMedicaRemedy(this,strRemedy);
            btnLippe.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent i = new Intent(RubricsListActivity.this, LippeMedicaActivity.class);
                    if(GlbVariables.noAds) {
                        i.putExtra("MEDICA",strLippeRem);
                        startActivity(i);
                    } else if (interstitial.isLoaded()) {
                        interstitial.show();
                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                i.putExtra("MEDICA",strLippeRem);
                                startActivity(i);
                            }
                        });
                    } else {
                        requestNewInterstitial();
                        i.putExtra("MEDICA",strLippeRem);
                        startActivity(i);
                    }
                }
            });
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.repmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checks are separate ifs rather than else-ifs; since an item has one id, at most one
        // branch runs before the call falls through to super.
        int id = item.getItemId();
        if (id == R.id.action_about) {
            startActivity(new Intent(RubricsListActivity.this, AboutActivity.class));
        }
        if (id == R.id.action_share) {
            // A plain-text ACTION_SEND wrapped in a chooser lets the user pick any app that
            // accepts shared text.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out Homoeopathic Pocket Repertory Rubrics Dictionary App on Google Play");
            String strShareMessage = getString(R.string.str_action_share);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, strShareMessage);
            startActivity(Intent.createChooser(intent, "Share with friends"));
        }
        if (id == R.id.action_like) {
            Uri uri = Uri.parse("https://social.example/app-page/");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        if (id == R.id.action_help) {
            startActivity(new Intent(RubricsListActivity.this, HelpActivity.class));
        }
        if (id == R.id.action_more) {
            startActivity(new Intent(RubricsListActivity.this, MoreAppsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
