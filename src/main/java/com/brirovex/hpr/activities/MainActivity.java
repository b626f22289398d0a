/*
 * Home screen with three buttons: two open RepertoryActivity and MateriaActivity, and the third
 * looks up the typed Organon section and shows its HTML text below. It reads no preferences
 * itself. Instead it follows GlbVariables.noAds on each resume, either to hide the banner or to
 * request a new one. The menu adds the purchase screen to the Help, About and More apps screens, a
 * share chooser and a web page.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.HtmlHelper;
import com.brirovex.hpr.utils.Organon;

/**
 * Home screen, opened by the splash: the way to the repertories, to the materia medica, and to
 * an Organon section looked up by its number.
 */
public class MainActivity extends AppCompatActivity {

    Toolbar app_bar;
    Button btnRepertory;
    Button btnMateria;
    Button btnOrganon;
    EditText txtSection;
    TextView txtOrganon;
    LinearLayout adLayout;
    AdView mAdView;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity);

        app_bar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(app_bar);
        btnRepertory = (Button) findViewById(R.id.btnRepertory);
        btnMateria = (Button) findViewById(R.id.btnMateria);
        btnOrganon = (Button) findViewById(R.id.btnOrganon);
        txtSection = (EditText) findViewById(R.id.edittxtorganon);
        txtOrganon = (TextView) findViewById(R.id.txtOrganon);
        adLayout = (LinearLayout) findViewById(R.id.adlayout);
        // Hidden until a banner loads, and it stays hidden when noAds is set.
        adLayout.setVisibility(View.GONE);

        btnRepertory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RepertoryActivity.class));
            }
        });

        btnMateria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MateriaActivity.class));
            }
        });

        btnOrganon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrganon();
            }
        });
    }

    /**
     * Shows the text of the section whose number is typed; an empty or unknown number shows a
     * message instead.
     */
    public void showOrganon() {
        // Trimming turns " 12 " into "12". Input that is only spaces becomes empty, skips the
        // lookup, and leaves descp null.
        String section = txtSection.getText().toString().trim();
        String descp = null;
        if (section.length() > 0) {
            // Returns HTML for a known section, rendered through HtmlHelper below, and null when
            // there is no such section.
            descp = new Organon().getOrganonDescription(this, section);
        }
        if (descp == null) {
            txtOrganon.setText(getString(R.string.str_organon_none));
        } else {
            txtOrganon.setText(HtmlHelper.fromHtml(descp));
        }
    }

    /**
     * GlbVariables.noAds is read on every return, so a purchase made meanwhile takes effect.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each resume without noAds calls updateUi again, so a new banner is requested every time
        // the user returns here.
        if (GlbVariables.noAds) {
            adLayout.setVisibility(View.GONE);
        } else {
            updateUi();
        }
    }

    /**
     * Reuses the same AdView on every call and replaces its listener. That listener only makes
     * adLayout visible, and only a later resume that finds noAds set hides it again.
     */
    public void updateUi() {
        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The ids are tested one by one with no early return, and every item ends in super's
        // result.
        int id = item.getItemId();

        if (id == R.id.action_buy) {
            startActivity(new Intent(this, IAPurchase.class));
        }
        if (id == R.id.action_share) {
            // The share text comes from a string resource, and the chooser asks for the receiving
            // app each time.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out Homoeopathic Pocket Repertory App on Google Play");
            String shareMsg = getString(R.string.str_action_share);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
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
