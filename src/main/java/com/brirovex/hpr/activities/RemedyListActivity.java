/*
 * Base list screen of remedy names. onCreate asks the three hooks getMedicaTitle, getMedicaList
 * and getMedicaActivity for the title, the rows and the screen to open, and subclasses override
 * only these. The rows sit in an ArrayAdapter that the search box filters as the text changes, and
 * a tap sends the chosen name as MEDICA. The banner stays hidden and is requested on each resume
 * unless GlbVariables.noAds is set. The menu offers purchase, share, a web page, Help, More apps
 * and About.
 */
package com.brirovex.hpr.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.Medica;

import java.util.ArrayList;

/**
 * Filterable list of Allen's remedies. Tapping a row opens MedicaActivity for that remedy. The
 * Boericke and Lippe lists are this screen with their own source, title and entry screen.
 */
public class RemedyListActivity extends AppCompatActivity {

    EditText txtSearch;
    ListView remedyList;
    ArrayAdapter<String> arrAdapter;
    ArrayList<String> arrList;
    Toolbar app_bar;
    LinearLayout adLayout;
    AdRequest adRequest;
    AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premedylistactivity);

        app_bar = (Toolbar) findViewById(R.id.app_bar);
        remedyList = (ListView) findViewById(R.id.remedy_list);
        // The hooks run during this onCreate, so an override must not depend on fields that a
        // subclass sets up after calling super.onCreate.
        setTitle(getMedicaTitle());
        setSupportActionBar(app_bar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adLayout = (LinearLayout) findViewById(R.id.adlayout);
        // Hidden until a banner loads, and it stays hidden while noAds is set.
        adLayout.setVisibility(View.GONE);

        // The list is read once per creation of the screen and is not reloaded on resume.
        arrList = getMedicaList();
        arrAdapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.txt_list_word, arrList);
        remedyList.setAdapter(arrAdapter);
        remedyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long l) {
                // Read from the adapter, so the position matches the filtered rows on screen.
                Intent i = new Intent(RemedyListActivity.this, getMedicaActivity());
                i.putExtra("MEDICA", arrAdapter.getItem(position));
                startActivity(i);
            }
        });

        txtSearch = (EditText) findViewById(R.id.edittxtsearch);
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Each change starts a new background filter. ArrayAdapter's default filter keeps
                // rows whose text, or a word in it, starts with the typed text, ignoring case.
                arrAdapter.getFilter().filter(cs);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The defaults give Allen's list; BrRemedyListActivity and LippeRemedyListActivity replace all
     * three hooks.
     */
    protected String getMedicaTitle() {
        return "H.C. Allen";
    }

    protected ArrayList<String> getMedicaList() {
        return new Medica().getMedicaList(this);
    }

    protected Class<?> getMedicaActivity() {
        return MedicaActivity.class;
    }

    /**
     * Builds a default request and makes adLayout visible only when a banner arrives; if none
     * loads, it stays GONE.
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

    /**
     * Requests the banner; onResume also runs right after onCreate, so this is the one request on
     * opening, and a purchase made meanwhile takes effect on return.
     */
    @Override
    public void onResume() {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each id is tested in its own if with no early return, so every item ends in super's
        // result.
        int id = item.getItemId();

        if (id == R.id.action_buy) {
            startActivity(new Intent(this, IAPurchase.class));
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
        if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
