/*
 * Shows one remedy description from one of two sources, chosen by the "BTN" extra: "pth" reads
 * through PMedica on the "pmedica" table and "bgr" on "bgmedica". The remedy name comes from the
 * "MEDICA" extra; it is shown as plain text and keys the HTML description lookup. Banner handling
 * runs in onCreate and again on every resume, so a change to noAds made elsewhere takes effect
 * when the user returns.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.HtmlHelper;
import com.brirovex.hpr.utils.PMedica;

public class PMedicaActivity extends AppCompatActivity {
    /**
     * Table names handed to PMedica; PRemedyListActivity uses the same two strings, so the list
     * and this detail screen read the same table.
     */
    private static final String PMEDICA_TABLE="pmedica";
    private static final String BGMEDICA_TABLE="bgmedica";

    PMedica pMedica;
    Toolbar app_bar;
    TextView txtMedica;
    TextView txtMDescp;


    /**
     * Empty defaults, replaced in onCreate by the intent extras.
     */
    String strMedica = "";
    String strMedicaName="";

    AdRequest adRequest;
    AdView mAdView;
    LinearLayout adLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pmedicaactivity);

        Intent i = getIntent();
        strMedica = i.getStringExtra("MEDICA");
        strMedicaName= i.getStringExtra("BTN");

        // "BTN" must be present, since equals is called on it, and it must be "pth" or "bgr",
        // because pMedica is created only for those two codes and showMedica uses it.
        if (strMedicaName.equals("pth")){
            setTitle("S.R. Pathak");
            pMedica=new PMedica(PMEDICA_TABLE);
        } else if (strMedicaName.equals("bgr")){
            setTitle("C. M. Boger");
            pMedica=new PMedica(BGMEDICA_TABLE);
        }


        app_bar = (Toolbar) findViewById(R.id.app_bar);
        txtMedica = (TextView) findViewById(R.id.txtMedica);
        txtMDescp= (TextView) findViewById(R.id.txtMedicaDescp);
        adLayout = (LinearLayout) findViewById(R.id.adlayout);
        adLayout.setVisibility(View.GONE);
        setSupportActionBar(app_bar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs after the views are found and after pMedica is chosen, because it depends on both.
        showMedica();

        if (GlbVariables.noAds){
            adLayout.setVisibility(View.GONE);
        } else {
            updateUi();
        }

    }



    /**
     * Fetches the description for strMedica from the table picked in onCreate and renders it as
     * HTML; the heading shows the name exactly as received, without changing its case.
     */
    public void showMedica(){
        String strDsp=pMedica.getPMedicaDescp(this,strMedica);
        txtMedica.setText(strMedica);
        txtMDescp.setText(HtmlHelper.fromHtml(strDsp));
    }

    /**
     * Each call sends a new request; the container becomes visible only once a banner has loaded.
     */
    public void updateUi(){
        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder()
                .build();
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLayout.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);
    }

    /**
     * onResume also runs right after onCreate, and it rechecks noAds on each return to the screen.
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


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * A matched id opens its screen; the superclass result is always returned. The share subject
     * here differs from the one on the other screens.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.action_buy){
            startActivity(new Intent(this, IAPurchase.class));
        }

        if (id == R.id.action_share){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Check out Homoeopathic Pocket Repertory Rubrics Dictionary App on Google Play");
            String shareMsg=getString(R.string.str_action_share);
            shareIntent.putExtra(Intent.EXTRA_TEXT,shareMsg);
            startActivity(Intent.createChooser(shareIntent, "Share with friends"));
        }

        if (id == R.id.action_like){
            Uri uri=Uri.parse("https://www.facebook.com/ExampleAppPage/");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        if (id == R.id.action_help){
            startActivity(new Intent(this,HelpActivity.class));
        }
        if (id == R.id.action_more){
            startActivity(new Intent(this, MoreAppsActivity.class));
        }
        if (id == R.id.action_about){
            startActivity(new Intent(this, AboutActivity.class));
        }

        return super.onOptionsItemSelected(item);

    }

}
