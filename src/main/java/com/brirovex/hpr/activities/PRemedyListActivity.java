/*
 * Lists remedy names from one of two tables, chosen by the "BTN" extra as in PMedicaActivity, and
 * filters them live as the user types in a search box. The list is loaded once in onCreate from
 * PMedica into an ArrayAdapter. Tapping an item opens PMedicaActivity with the tapped name and the
 * same "BTN" code, so the detail screen reads the same table. Banner handling hides the container
 * until a banner loads and repeats on every resume.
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
import com.brirovex.hpr.utils.PMedica;

import java.util.ArrayList;

public class PRemedyListActivity extends AppCompatActivity {

    EditText txtSearch;
    ListView remedyList;
    ArrayAdapter<String> arrAdapter;
    ArrayList<String> arrList;
    PMedica pMedica;
    Toolbar app_bar;
    /**
     * Kept as a field so the item click listener can forward the same code to the detail screen.
     */
    String strMedicaName="";


    LinearLayout adLayout;
    AdRequest adRequest;
    AdView mAdView;

    private static final String PMEDICA_TABLE="pmedica";
    private static final String BGMEDICA_TABLE="bgmedica";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premedylistactivity);

        app_bar = (Toolbar) findViewById(R.id.app_bar);
        remedyList = (ListView) findViewById(R.id.remedy_list);

        // Must be present and be "pth" or "bgr"; only those two codes create pMedica, which the
        // list load below needs.
        strMedicaName= getIntent().getStringExtra("BTN");

        if (strMedicaName.equals("pth")){
            setTitle("S.R. Pathak");
            pMedica=new PMedica(PMEDICA_TABLE);
        } else if (strMedicaName.equals("bgr")){
            setTitle("C. M. Boger");
            pMedica=new PMedica(BGMEDICA_TABLE);
        }

        setSupportActionBar(app_bar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adLayout = (LinearLayout) findViewById(R.id.adlayout);
        adLayout.setVisibility(View.GONE);


        txtSearch = (EditText) findViewById(R.id.edittxtsearch);
        // Loaded once, after pMedica has been chosen; the list is not reloaded on resume.
        arrList=pMedica.getPMedicaList(this);
        // Each row inflates list_item and puts the remedy name into its txt_list_word view.
        arrAdapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.txt_list_word, arrList);
        remedyList.setAdapter(arrAdapter);

        remedyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adpater, View view, int position, long l) {
                // The name is read from the adapter, not from arrList, because after filtering the
                // positions refer to the filtered rows. For example, if a query leaves two rows,
                // position 0 is the first of those two, not the first remedy in the full list.
                String strMedica = arrAdapter.getItem(position);
                Intent i = new Intent(PRemedyListActivity.this, PMedicaActivity.class);
                i.putExtra("MEDICA", strMedica);
                // Passes on the same source code so PMedicaActivity opens the table this list came
                // from.
                i.putExtra("BTN",strMedicaName);
                PRemedyListActivity.this.startActivity(i);

            }
        });

        txtSearch = (EditText) findViewById(R.id.edittxtsearch);

        // Only onTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        txtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // ArrayAdapter's filter runs asynchronously and matches case-insensitively on the
                // start of the string or of any space-separated word in it; an empty query
                // restores the full list.
                arrAdapter.getFilter().filter(cs);

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        if (GlbVariables.noAds){
            adLayout.setVisibility(View.GONE);
        } else {
            updateUi();
        }


    }

    /**
     * Builds a new banner request on each call; the listener shows the container only after a
     * banner has loaded.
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
     * Runs after onCreate and on each return, so a change to noAds made elsewhere hides the banner
     * here.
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
     * A matched id starts its screen; the method returns the superclass result for every item.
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

        if (id== R.id.action_help){
            startActivity(new Intent(this, HelpActivity.class));
        }

        if (id== R.id.action_more){
            startActivity(new Intent(this, MoreAppsActivity.class));
        }

        if (id== R.id.action_about){
            startActivity(new Intent(this, AboutActivity.class));
        }

        return super.onOptionsItemSelected(item);

    }

}
