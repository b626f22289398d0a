/*
 * Robolectric tests that drive the app from its home screen through the App helpers: start it, tap
 * a view, then name the activity expected next. One test checks the start work and the two menu
 * buttons, and the other checks the Organon lookup with a known section, an unknown one and empty
 * input.
 */
package com.brirovex.hpr.activities;

import android.widget.EditText;
import android.widget.TextView;

import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.IDBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashCopiesTheDatabasesEmptiesTheSelectionAndOpensHome() throws Exception {
        // The row is added before the start, so a zero count later shows the start emptied the
        // selection rather than finding it empty.
        new IDBAdapter(RuntimeEnvironment.getApplication()).insertData("Anxiety", "acon", "3");
        MainActivity home = App.start();
        for (String db : new String[]{"repertorydb", "brepertorydb", "hcallendb"}) {
            assertTrue(db, home.getDatabasePath(db).exists());
        }
        assertEquals(0, new IDBAdapter(RuntimeEnvironment.getApplication()).checkLimit());
        App.tap(home, R.id.btnRepertory);
        App.next(RepertoryActivity.class);
        App.tap(home, R.id.btnMateria);
        App.next(MateriaActivity.class);
    }

    @Test
    public void organonShowsAKnownSectionAndAMessageOtherwise() throws Exception {
        MainActivity home = App.start();
        EditText section = home.findViewById(R.id.edittxtorganon);
        TextView text = home.findViewById(R.id.txtOrganon);
        String none = home.getString(R.string.str_organon_none);

        section.setText("2");
        App.tap(home, R.id.btnOrganon);
        assertTrue(text.getText().toString().startsWith("The highest ideal of cure"));

        // Both an unknown section number and empty input must give the same message.
        section.setText("99");
        App.tap(home, R.id.btnOrganon);
        assertEquals(none, text.getText().toString());

        section.setText("");
        App.tap(home, R.id.btnOrganon);
        assertEquals(none, text.getText().toString());
    }
}
