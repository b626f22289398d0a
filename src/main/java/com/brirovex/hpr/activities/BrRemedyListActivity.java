/*
 * Supplies the three RemedyListActivity hooks: the title, the remedy names from BrMedica, and
 * BrMedicaActivity as the screen each tapped name opens through the MEDICA extra.
 */
package com.brirovex.hpr.activities;

import com.brirovex.hpr.utils.BrMedica;

import java.util.ArrayList;

/**
 * Filterable list of Boericke's remedies; a tap opens BrMedicaActivity.
 */
public class BrRemedyListActivity extends RemedyListActivity {

    @Override
    protected String getMedicaTitle() {
        return "William Boericke";
    }

    @Override
    protected ArrayList<String> getMedicaList() {
        return new BrMedica().getBrMedicaList(this);
    }

    @Override
    protected Class<?> getMedicaActivity() {
        return BrMedicaActivity.class;
    }
}
