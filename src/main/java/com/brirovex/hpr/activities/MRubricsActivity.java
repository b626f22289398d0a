/*
 * Reads the stored purchase state into the shared GlbVariables, then fills a filterable list with
 * the main rubrics for one letter. A tap passes the row's text as MRUBRIC to MRemediesActivity.
 * The banner is requested only in onCreate, unless noAds is set. The floating button to
 * RemediesListActivity shows only while MIN_SELECTION_LIMIT is at least 1, a check made on create
 * and on each resume. The menu opens the About, Help and More apps screens, a share chooser and a
 * web page.
 */
package com.brirovex.hpr.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.ERepertory;
import com.brirovex.hpr.utils.GlbVariables;

import java.util.ArrayList;

/**
 * Lists Kent's main rubrics that begin with the letter tapped in Alphabets. The LETTER extra is a
 * pair such as "Aa"; its first letter is looked up. The search box filters this list.
 */
public class MRubricsActivity extends AppCompatActivity {

    Toolbar app_bar;
    ERepertory eRepertory;
    ListView listView;
    EditText txtSearch;
    ArrayAdapter<String> arrAdapter;
    ArrayList<String> arrList;
    LinearLayout adLayout;
    FloatingActionButton fab;
    AdView mAdView;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bsrubric);
        SharedPreferences sp = getSharedPreferences("NoAds", MODE_PRIVATE);
        // Without a purchase the limits default to 4 and 5. These static values are shared, so
        // every later reader sees what was read here.
        GlbVariables.MAX_SELECTION_LIMIT = sp.getInt("SEL10", 4);
        GlbVariables.MAX_SELECTION_LIMIT_BR = sp.getInt("SEL10BR", 5);
        // NoAds defaults to false until a no-ads product is bought.
        GlbVariables.noAds = sp.getBoolean("NoAds", false);
        app_bar = (Toolbar) findViewById(R.id.app_bar);
        listView = (ListView) findViewById(R.id.rubrics_list);
        adLayout = (LinearLayout) findViewById(R.id.adlayout);
        // Stays hidden until onAdLoaded shows it, so no empty banner space appears when no ad
        // loads or when noAds is set.
        adLayout.setVisibility(View.GONE);
        setSupportActionBar(app_bar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String letter = getIntent().getStringExtra("LETTER");
        setTitle(letter);
        eRepertory = new ERepertory();
        // Only the first character is looked up: the pair "Aa" becomes "A". A missing or empty
        // LETTER extra makes this line throw.
        arrList = eRepertory.getMRubricsList(letter.substring(0, 1), this);
        arrAdapter = new ArrayAdapter<>(this, R.layout.list_item, R.id.txt_list_word, arrList);
        listView.setAdapter(arrAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Read from the adapter, so the position matches the filtered list.
                Intent i = new Intent(MRubricsActivity.this, MRemediesActivity.class);
                i.putExtra("MRUBRIC", arrAdapter.getItem(position));
                startActivity(i);
            }
        });
        txtSearch = (EditText) findViewById(R.id.edittxtsearch);
        txtSearch.setHint(getResources().getString(R.string.txtSearchHint1));
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // ArrayAdapter filters in the background and then republishes its rows, so row
                // positions change as the text changes.
                arrAdapter.getFilter().filter(cs);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The banner is decided only here and not on resume, so a purchase made later shows on the
        // next opening of this screen.
        if (GlbVariables.noAds) {
            adLayout.setVisibility(View.GONE);
        } else {
            updateUi();
        }
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // A value of 0 hides the button; 1 or more shows it.
        if (GlbVariables.MIN_SELECTION_LIMIT >= 1) { fab.setVisibility(View.VISIBLE); }
        else { fab.setVisibility(View.GONE); }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MRubricsActivity.this, RemediesListActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (GlbVariables.MIN_SELECTION_LIMIT >= 1) { fab.setVisibility(View.VISIBLE); }
        else { fab.setVisibility(View.GONE); }
    }

    /**
     * Builds a default request and shows adLayout only once a banner arrives; if none loads, the
     * layout stays GONE.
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
        getMenuInflater().inflate(R.menu.repmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each id is tested in its own if with no early return, so every item, matched or not,
        // ends in super's result.
        int id = item.getItemId();

        if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        if (id == R.id.action_share) {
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
        if (id == R.id.action_more) {
            startActivity(new Intent(this, MoreAppsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
