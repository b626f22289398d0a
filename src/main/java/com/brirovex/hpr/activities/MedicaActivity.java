/*
 * Shows one remedy entry, named by the "MEDICA" extra, in four text views: the name in capitals
 * and three HTML sections fetched through Medica and rendered with HtmlHelper. A banner is
 * requested once in onCreate unless GlbVariables.noAds is set, and its container appears only
 * after a banner loads. The options menu starts the same screens as the other activities.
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
import com.brirovex.hpr.utils.Medica;

public class MedicaActivity extends AppCompatActivity {

    Medica medica;
    Toolbar app_bar;
    TextView txtMedica;
    TextView txtMAlt;
    TextView txtMDsp;
    TextView txtMRel;
    LinearLayout adLayout;

    /**
     * Set from the intent in onCreate before showMedica runs; showMedica upper-cases it, so the
     * "MEDICA" extra must be present.
     */
    String strMedica =null;

    AdRequest adRequest;
    AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicaactivity);
        strMedica=getIntent().getStringExtra("MEDICA");
        setTitle("H.C. Allen");

        app_bar = (Toolbar)findViewById(R.id.app_bar);
        txtMedica=(TextView)findViewById(R.id.txtMedica);
        txtMAlt=(TextView)findViewById(R.id.txtMedicaAlt);
        txtMDsp=(TextView)findViewById(R.id.txtMedicaDsp);
        txtMRel=(TextView)findViewById(R.id.txtMedicaRel);
        adLayout = (LinearLayout) findViewById(R.id.adlayout);
        // Hidden until the banner listener in updateUi reports a loaded ad.
        adLayout.setVisibility(View.GONE);
        setSupportActionBar(app_bar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must come after the findViewById calls above, because showMedica writes into the four
        // text views.
        showMedica();

        if (GlbVariables.noAds){
            adLayout.setVisibility(View.GONE);
        } else {
            updateUi();
        }


    }

    /**
     * Makes three lookups through a new Medica, each keyed by the same name with this activity as
     * context, and renders each result as HTML; only the heading is plain text. Example: a name
     * "sulphur" is shown as "SULPHUR".
     */
    public void showMedica(){
        medica=new Medica();
        String strAlt=medica.getMedicaAlter(this, strMedica);
        String strDsp=medica.getMedicaDescp(this, strMedica);
        String strRel= medica.getMedicaRelation(this, strMedica);


        txtMedica.setText(strMedica.toUpperCase());
        txtMAlt.setText(HtmlHelper.fromHtml(strAlt));
        txtMDsp.setText(HtmlHelper.fromHtml(strDsp));
        txtMRel.setText(HtmlHelper.fromHtml(strRel));


    }

    /**
     * Each call builds a new request; onAdLoaded makes the container visible, so if the load fails
     * the container stays hidden.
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


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * A matched id starts its screen; the superclass result is returned in every case, matched or
     * not.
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
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Check out Homoeopathic Pocket Repertory App on Google Play");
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
