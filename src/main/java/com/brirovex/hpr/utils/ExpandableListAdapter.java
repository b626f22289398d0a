/*
 * Adapts a list of group names, and a map from each name to its child strings, for an expandable
 * list. getChildrenCount and getChild both look the group's name up in the map, so every name in
 * groups needs a list there, or the lookup throws. Groups and children share the list_item row,
 * and only groups are set bold and indented.
 */
package com.brirovex.hpr.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.brirovex.hpr.R;

import java.util.List;
import java.util.Map;

/**
 * Groups with their children, each shown as one line of text. The children of a group are the
 * list that the map holds under the group's name, so a change to that list shows after
 * notifyDataSetChanged.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final List<String> groups;
    private final Map<String, List<String>> children;

    public ExpandableListAdapter(Context context, List<String> groups, Map<String, List<String>> children) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so rows are not tracked by id
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        TextView txtGroup = textView(view, parent);
        txtGroup.setTypeface(null, Typeface.BOLD);
        // Leaves room for the list's expand indicator at the start of the row.
        txtGroup.setPaddingRelative(txtGroup.getPaddingTop() * 4, txtGroup.getPaddingTop(),
                txtGroup.getPaddingEnd(), txtGroup.getPaddingBottom());
        txtGroup.setText((String) getGroup(groupPosition));
        return txtGroup;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        TextView txtChild = textView(view, parent);
        txtChild.setText((String) getChild(groupPosition, childPosition));
        return txtChild;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks.
        return true;
    }

    /**
     * Reuses the given view when there is one and otherwise inflates list_item. The row's root
     * must be a TextView for the cast to work.
     */
    private TextView textView(View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.list_item, parent, false);
        }
        return (TextView) view;
    }
}
