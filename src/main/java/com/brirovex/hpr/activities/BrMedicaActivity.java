package com.brirovex.hpr.activities;

import android.os.Bundle;

import com.brirovex.hpr.utils.BrMedica;
import com.brirovex.hpr.utils.HtmlHelper;

/**
 * Shows one remedy of Boericke's materia medica, named by the "MEDICA" extra, in the same views
 * as Lippe's.
 */
public class BrMedicaActivity extends LippeMedicaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("William Boericke");
    }

    @Override
    public void showMedica() {
        BrMedica brMedica = new BrMedica();
        String strAlt = brMedica.getBrMedicaAlter(this, strMedica);
        String strDsp = brMedica.getBrMedicaDescp(this, strMedica);

        txtMedica.setText(strMedica.toUpperCase());
        txtMAlt.setText(HtmlHelper.fromHtml(strAlt));
        txtMDsp.setText(HtmlHelper.fromHtml(strDsp));
    }
}
