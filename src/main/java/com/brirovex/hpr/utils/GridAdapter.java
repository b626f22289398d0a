package com.brirovex.hpr.utils;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.brirovex.hpr.R;

import java.util.ArrayList;

/**
 * The letter grid: one cell per pair, such as "Aa".
 */
public class GridAdapter extends ArrayAdapter<String> {

    public GridAdapter(Context context, ArrayList<String> letters) {
        super(context, R.layout.list_item, R.id.txt_list_word, letters);
    }
}
