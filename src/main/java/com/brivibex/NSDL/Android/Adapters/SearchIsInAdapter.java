/*
 * Supplies and filters suggestions for an ISIN search field, matching either ISIN numbers or
 * holding names against the typed text. tempItems keeps a copy of all items, and performFiltering
 * builds suggestions from it. publishResults then replaces the adapter's contents with those
 * suggestions. getView and convertResultToString show or insert either the ISIN alone or the name
 * with the ISIN, depending on the searchedByISINNo flag set during filtering. The
 * DisplayEmptyMessage callback is told when a search finds nothing.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.brivibex.NSDL.Android.Models.SohModel;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchIsInAdapter extends ArrayAdapter<SohModel> {

    Context context;

    int resource, textViewResourceId;

    List<SohModel> items, tempItems, suggestions;
    /**
     * Set true when the last constraint started with "in", false otherwise; getView and
     * convertResultToString read it.
     */
    Boolean searchedByISINNo = false;

    ViewUtils viewUtils;
    /**
     * When true, items are offered whatever their value; when false, only items whose value is
     * above zero.
     */
    private boolean fromViewDelivery;

    DisplayEmptyMessage displayEmptyMessage;
    public SearchIsInAdapter(Context context, int resource, int textViewResourceId, List<SohModel> objects,
                             ViewUtils viewUtils, DisplayEmptyMessage displayEmptyMessage, boolean fromViewDelivery) {
        super(context, resource, textViewResourceId, objects);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = objects;
        tempItems = new ArrayList<SohModel>(items); // full copy kept as the source for filtering
        suggestions = new ArrayList<SohModel>();
        this.viewUtils = viewUtils;
        this.displayEmptyMessage = displayEmptyMessage;
        this.fromViewDelivery = fromViewDelivery;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.item_search_isin, parent, false);
        }
        // items is the list given to the super constructor, so it holds whatever publishResults
        // last added.
        SohModel SohModelOBJ = items.get(position);

        if (SohModelOBJ != null) {
            TextView lblName = (TextView) view.findViewById(R.id.isin_name);

            if (lblName != null) {
                // Example: name Foo and number X1 show "X1" in number search and "Foo-X1"
                // otherwise.
                if (searchedByISINNo) {
                    lblName.setText(SohModelOBJ.getISINNumber());
                } else {
                    lblName.setText(SohModelOBJ.getISINName() + "-" + SohModelOBJ.getISINNumber());
                }
            }
        }

        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

     Filter nameFilter = new Filter() {

        // Gives the text placed in the field when a suggestion is picked.
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            if (searchedByISINNo) {
                String str = ((SohModel) resultValue).getISINNumber();
                return str;
            } else {
                SohModel cheeseIndicator = (SohModel) resultValue;
                // Splitting on single spaces leaves empty pieces where spaces repeat. Each piece
                // is trimmed, a space goes only before non-empty ones, and the ends are trimmed.
                // Example: "Tata  Steel " splits into Tata, empty, Steel, builds " Tata Steel" and
                // returns "Tata Steel".
                String[] companyName = cheeseIndicator.getISINName().split(" ");
                if (companyName != null) {
                    String name = "";
                    for (int i = 0; i < companyName.length; i++) {
                        int trim = companyName[i].trim().length();
                        boolean space = trim > 0 ? true: false;
                        name = name + (space?" ":"") + companyName[i].trim();
                    }
                     return name.trim();
                }
                return cheeseIndicator.getISINName();
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty results, and publishResults then changes nothing.
            if (constraint != null) {
                suggestions = new ArrayList<SohModel>();
                // This test is case-sensitive: "in" selects number search, while "IN" or any other
                // start selects name search; the matching below ignores case.
                if (constraint.toString().startsWith("in")) {
                    // In view-delivery mode, a number search offers every item without checking
                    // the typed text.
                    if (fromViewDelivery) {
                        for (SohModel people : tempItems) {
                            suggestions.add(people);
                        }
                    } else {
                        for (SohModel people : tempItems) {
                            String isinValue = "";
                            // An empty value counts as "0" and so fails the above-zero test; a
                            // value Float.parseFloat cannot read throws NumberFormatException.
                            if (TextUtils.isEmpty(people.getISINValue())) {
                                isinValue = "0";
                            } else {
                                isinValue = people.getISINValue();
                            }
                            if (people.getISINNumber().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                if (Float.parseFloat(isinValue) > 0) {
                                    suggestions.add(people);
                                }
                            }
                        }
                    }
                    searchedByISINNo = true;
                } else {
                    if (fromViewDelivery) {
                        for (SohModel itemValue : tempItems) {
                            if (itemValue.getISINName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                suggestions.add(itemValue);
                            }
                        }
                    } else {
                        for (SohModel itemValue : tempItems) {
                            String isinValue = "";
                            if (TextUtils.isEmpty(itemValue.getISINValue())) {
                                isinValue = "0";
                            } else {
                                isinValue = itemValue.getISINValue();
                            }
                            if (itemValue.getISINName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                if (Float.parseFloat(isinValue) > 0) {
                                    suggestions.add(itemValue);
                                }
                            }
                        }
                    }
                    searchedByISINNo = false;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // results.values is null when the constraint was null, but count is then 0, so the
            // list is never read.
            List<SohModel> filterList = (ArrayList<SohModel>) results.values;
            // clear and add are ArrayAdapter calls, so they change the list also held in items.
            if (results.count > 0) {
                clear();
                for (SohModel people : filterList) {
                    add(people);
                    notifyDataSetChanged();
                }
            } else if (!TextUtils.isEmpty(constraint)) {
                if (isinTvCount > constraint.toString().length() || constraint.toString().length() == 12) {

                } else {
                    displayEmptyMessage.setEmptyMessage();
                }
                isinTvCount = constraint.toString().length();
            }
        }
    };

    /**
     * Constraint length at the last empty result, starting at 1.
     */
    private int isinTvCount = 1;

    /**
     * Called when a search finds no suggestions and the empty message is not skipped.
     */
    public interface DisplayEmptyMessage {
        public void setEmptyMessage();
    }
}
