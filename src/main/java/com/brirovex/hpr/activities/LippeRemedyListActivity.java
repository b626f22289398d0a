/*
 * Supplies the three RemedyListActivity hooks: the title, the remedy names from LippeKeynotes, and
 * LippeMedicaActivity as the screen each tapped name opens through the MEDICA extra.
 */
package com.brirovex.hpr.activities;

import com.brirovex.hpr.utils.LippeKeynotes;

import java.util.ArrayList;

/**
 * Filterable list of Lippe's remedies; a tap opens LippeMedicaActivity.
 */
public class LippeRemedyListActivity extends RemedyListActivity {

    @Override
    protected String getMedicaTitle() {
        return "Adolph Von Lippe";
    }

    @Override
    protected ArrayList<String> getMedicaList() {
        return new LippeKeynotes().getLippeMedicaList(this);
    }

    @Override
    protected Class<?> getMedicaActivity() {
        return LippeMedicaActivity.class;
    }
}
