/*
 * Shows one first-level sub-rubric, named by the MRUBRIC and S1RUBRIC extras, with its remedies
 * and a filterable list of deeper sub-rubrics that open S2RemediesActivity. When the remedies come
 * back as HTML fragments, a Select button stores the rubric's remedies and grades through
 * IDBAdapter. Each successful selection increments GlbVariables.MIN_SELECTION_LIMIT, which this
 * activity uses as the count of selected rubrics and which decides whether the floating button to
 * RemediesListActivity is shown. onCreate also loads the selection limits and the noAds flag from
 * shared preferences into GlbVariables, where RubricsListActivity reads them. onResume rebuilds
 * the button and remedy state so that selections made elsewhere are reflected.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.ERepertory;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.HtmlHelper;
import com.brirovex.hpr.utils.IDBAdapter;
import com.brirovex.hpr.utils.IRepertory;
import com.brirovex.hpr.utils.Message;

import java.util.ArrayList;

public class S1RemediesActivity extends AppCompatActivity {
    Toolbar app_bar;
    private TextView txtRubric;
    private TextView txtRemedy;
    private String strS1Rubric = null;
    private String strMRubric = null;
    private String rubric = null;
    private ArrayAdapter<String> arrAdapter;
    ArrayList<String> arrRubrics;
    ArrayList<String> arrRemedies;
    private Button btnSelect;
    private LinearLayout layoutSubRubricsList;
    private ERepertory eRepertory;
    ListView listView;
    EditText txtSearch;
    IRepertory iRepertory;
    ArrayList<String> listRemedies;
    ArrayList<String> listGrades;
    private IDBAdapter idbAdapter;
    FloatingActionButton fab;
    LinearLayout adLayout;
    AdView mAdView;
    AdRequest adRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remediesactivity);
        final SharedPreferences sp = getSharedPreferences("NoAds", MODE_PRIVATE);
        // If a key is missing, the defaults apply: a selection limit of 4, a second limit of 5,
        // and ads enabled. The values are reloaded on every create, overwriting the globals.
        GlbVariables.MAX_SELECTION_LIMIT = sp.getInt("SEL10", 4);
        GlbVariables.MAX_SELECTION_LIMIT_BR = sp.getInt("SEL10BR",5);
        GlbVariables.noAds = sp.getBoolean("NoAds",false);
        app_bar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(app_bar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Sub-Rubrics");
        final Intent i = getIntent();
        strMRubric = i.getStringExtra("MRUBRIC");
        strS1Rubric = i.getStringExtra("S1RUBRIC");
        eRepertory = new ERepertory();
        // The sub-rubric list is built once here; typing in the search box only filters this list
        // and never reloads it.
        arrRubrics = eRepertory.getS2RubricsList(strS1Rubric,strMRubric,this);
        txtRubric = (TextView) findViewById(R.id.txtrubric);
        txtRemedy = (TextView)findViewById(R.id.txtremedy);
        btnSelect = (Button) findViewById(R.id.btnSelect);
        listView = (ListView) findViewById(R.id.rubrics_list);
        layoutSubRubricsList = (LinearLayout) findViewById(R.id.layoutsubrubricslist);
        arrAdapter = new ArrayAdapter<String>(this,R.layout.list_item, R.id.txt_list_word, arrRubrics);
        listView.setAdapter(arrAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                // ArrayAdapter.getItem reads from the filtered items, so after a search the
                // position maps to the entry actually shown.
                String S2Rubric =  arrAdapter.getItem(position);
                Intent i = new Intent(S1RemediesActivity.this, S2RemediesActivity.class);
                i.putExtra("S2RUBRIC", S2Rubric);
                i.putExtra("MRUBRIC", strMRubric);
                i.putExtra("S1RUBRIC", strS1Rubric);
                startActivity(i);
            }
        });
        // The button is hidden by default; setRemedies reveals it only when the remedies come back
        // as HTML entries.
        btnSelect.setVisibility(View.GONE);
        setRemedies();
        btnSelect.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v){
                selectRubric();
            }
        });
        txtSearch = (EditText) findViewById(R.id.edittxtsearch);
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // ArrayAdapter's default filter matches entries whose text, or any space-separated
                // word in it, starts with the typed prefix, ignoring case. It runs asynchronously.
                arrAdapter.getFilter().filter(cs);
            }
        });
        adLayout = (LinearLayout) findViewById(R.id.adlayout);
        adLayout.setVisibility(View.GONE);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // MIN_SELECTION_LIMIT acts as the count of rubrics selected so far; the button leads to
        // the selected list, so it appears only after one exists.
        if (GlbVariables.MIN_SELECTION_LIMIT >= 1) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent i = new Intent(S1RemediesActivity.this, RemediesListActivity.class);
                startActivity(i);
            }
        });
        if(GlbVariables.noAds){
            adLayout.setVisibility(View.GONE);
        }else {
            updateUi();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The count can change in other screens while this one is paused, so both the floating
        // button and the Select state are recomputed on return.
        if (GlbVariables.MIN_SELECTION_LIMIT >= 1) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
        setRemedies();
    }
    public void updateUi() {
        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                adLayout.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);
    }
    /**
     * Runs from onCreate and onResume. It also creates the idbAdapter that selectRubric needs, so
     * a Select click always finds it set.
     */
    public void setRemedies(){

        idbAdapter = new IDBAdapter(this);
        // The combined name serves both as the displayed rubric and as the database key for
        // rubricExists and insertData. For example, "Head" with "Pain" gives "Head, Pain".
        rubric = strMRubric+", "+strS1Rubric;
        txtRubric.setText(rubric);
        // When no deeper sub-rubrics exist, the list area is hidden.
        boolean flag = eRepertory.checkS1SubRubric(strS1Rubric, strMRubric, this);
        if(!flag){
            layoutSubRubricsList.setVisibility(View.GONE);
        }
        arrRemedies = eRepertory.getS1Remedies(strS1Rubric, strMRubric, this);
        String s = arrRemedies.get(0);
        String sub = s.substring(0, 1);
        // The value "na" and any first entry not starting with "<" are shown as plain text with no
        // Select button. Otherwise the entries are joined as HTML with ", " and a final ".": for
        // example, "<b>A</b>" and "B" become "<b>A</b>, B.".
        if(s.equals("na")){
            txtRemedy.setText(s);
        } else if(!sub.equals("<")){
            txtRemedy.setText(s);
        } else {
            btnSelect.setVisibility(View.VISIBLE);
            String str = "";
            for(int i = 0; i < arrRemedies.size(); i++) {
                if(i == arrRemedies.size()-1)
                    str = str + arrRemedies.get(i) + ".";
                else
                    str = str + arrRemedies.get(i) + ", ";
            }
            txtRemedy.setText(HtmlHelper.fromHtml(str));
            boolean rubricsExists = idbAdapter.rubricExists(rubric);
            int limit = idbAdapter.checkLimit();
            // Three button states follow. A rubric already stored shows the selected label,
            // disabled. A stored count equal to MAX_SELECTION_LIMIT shows the select label, still
            // disabled. Any other case can be selected.
            if (rubricsExists) {
                btnSelect.setEnabled(false);
                btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_selected));
            } else if(limit == GlbVariables.MAX_SELECTION_LIMIT) {
                btnSelect.setEnabled(false);
                btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_select));
            } else {
                btnSelect.setEnabled(true);
                btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_select));
            }
        }
    }
    public void selectRubric(){
        // Remedies and grades are fetched as two lists paired by index, so listGrades needs at
        // least as many entries as listRemedies.
        iRepertory = new IRepertory();
        listRemedies = iRepertory.getS1Remedies(this, strMRubric, strS1Rubric);
        listGrades = iRepertory.getGrades();
        // Because insertId starts at 0 and takes the minimum, positive row ids never raise it. For
        // example, ids 5, -1 and 7 leave it at -1, while 5 and 7 leave it at 0.
        long insertId = 0;
        for(int i =0; i<listRemedies.size();i++){
            String Rem = listRemedies.get(i);
            String Grd = listGrades.get(i);
            insertId = Math.min(insertId, idbAdapter.insertData(rubric, Rem, Grd));
        }
        // Any failed insert leaves insertId negative; that or an empty remedy list is not a
        // selection, and only a selection raises the count and shows the list button.
        if(insertId < 0 || listRemedies.isEmpty()){
            Message.message(this, "Rubric Not Selected : "+rubric);
        } else {
            // Increments the shared selection count that onResume checks, both here and on return
            // from other screens, to show the floating button.
            GlbVariables.MIN_SELECTION_LIMIT = GlbVariables.MIN_SELECTION_LIMIT+1;
            fab.setVisibility(View.VISIBLE);
            Message.message(this, "Rubric Selected : "+rubric);
            btnSelect.setVisibility(View.VISIBLE);
            btnSelect.setEnabled(false);
            btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_selected));
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.repmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.action_about) {
            startActivity(new Intent(S1RemediesActivity.this, AboutActivity.class));
        }
        if(id == R.id.action_share){
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out Homoeopathic Pocket Repertory App on Google Play");
            String strShareMessage = getString(R.string.str_action_share);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, strShareMessage);
            startActivity(Intent.createChooser(intent, "Share with friends"));
        }
        if(id == R.id.action_like){
            Uri uri = Uri.parse("https://social.example/app-page/");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        if (id == R.id.action_help) {
            startActivity(new Intent(S1RemediesActivity.this, HelpActivity.class));
        }
        if(id == R.id.action_more){
            startActivity(new Intent(S1RemediesActivity.this, MoreAppsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
