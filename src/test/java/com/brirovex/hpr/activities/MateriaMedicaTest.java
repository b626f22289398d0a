/*
 * Checks that each of the five materia medica sources behind the home screen's Materia button
 * lists its remedies, narrows the list as text is typed and opens a remedy's page. The entry
 * helper does the list, filter and open steps in that order, and the test then reads fields of the
 * page it returns. Pathak and Boger share the same list and page classes, so what they show
 * depends only on the button pressed.
 */
package com.brirovex.hpr.activities;

import android.app.Activity;

import com.brirovex.hpr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MateriaMedicaTest {

    /** Opens a source, checks its list, filters it to one remedy and opens that remedy's entry. */
    private static Activity entry(MateriaActivity materia, int source, Class<? extends Activity> list,
                                  List<String> remedies, String filter, Class<? extends Activity> entry) {
        Activity remedyList = App.open(materia, source, list);
        // The whole list must match, in order, before any filtering.
        assertEquals(remedies, App.rows(remedyList, R.id.remedy_list));
        // Each filter must leave exactly one row, which row 0 then opens.
        App.type(remedyList, R.id.edittxtsearch, filter, R.id.remedy_list, 1);
        return App.openItem(remedyList, R.id.remedy_list, 0, entry);
    }

    @Test
    public void eachSourceListsItsRemediesFiltersAsYouTypeAndOpensAnEntry() throws Exception {
        MateriaActivity materia = App.open(App.start(), R.id.btnMateria, MateriaActivity.class);

        Activity boericke = entry(materia, R.id.btnBr, BrRemedyListActivity.class, Arrays.asList("Aconitum Napellus",
                "Arsenicum Album", "Calcarea Carbonica", "Nux Vomica"), "calc", BrMedicaActivity.class);
        // Boericke's page has a title in capitals, an alternative name and a description.
        assertEquals("CALCAREA CARBONICA", App.text(boericke, R.id.txtMedica));
        assertEquals("Carbonate of lime.", App.text(boericke, R.id.txtMedicaAlt));
        assertEquals("Mind. Apprehensive, worse towards evening.", App.text(boericke, R.id.txtMedicaDsp));

        Activity allen = entry(materia, R.id.btnAllen, RemedyListActivity.class, Arrays.asList("Aconitum Napellus",
                "Arsenicum Album", "Belladonna"), "bell", MedicaActivity.class);
        assertEquals("BELLADONNA", App.text(allen, R.id.txtMedica));
        // Allen's page has a relations field whose text starts with "Relations:".
        assertTrue(App.text(allen, R.id.txtMedicaRel).startsWith("Relations:"));

        Activity lippe = entry(materia, R.id.btnLippe, LippeRemedyListActivity.class, Arrays.asList("Aconitum Napellus",
                "Bryonia Alba", "Ignatia Amara"), "ign", LippeMedicaActivity.class);
        assertEquals("Silent grief; sighing and sobbing.", App.text(lippe, R.id.txtMedicaDsp));

        Activity pathak = entry(materia, R.id.btnPathak, PRemedyListActivity.class, Arrays.asList("Aconitum Napellus",
                "Aurum Metallicum", "Bryonia Alba"), "aur", PMedicaActivity.class);
        assertEquals("Deep sadness with self-reproach.", App.text(pathak, R.id.txtMedicaDescp));

        // Boger goes through the same classes as Pathak but shows its own remedies and text.
        Activity boger = entry(materia, R.id.btnBoger, PRemedyListActivity.class, Arrays.asList("Aconitum Napellus",
                "Bryonia Alba", "Natrum Muriaticum"), "nat", PMedicaActivity.class);
        assertEquals("Sadness from grief; worse consolation.", App.text(boger, R.id.txtMedicaDescp));
    }
}
