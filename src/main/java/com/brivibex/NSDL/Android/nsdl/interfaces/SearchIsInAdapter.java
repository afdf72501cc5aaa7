/*
 * Offers SohModel holdings as filterable suggestions, matched by ISIN number or by name, with rows
 * inflated from item_search_isin. The one Filter from getFilter scans tempItems, the copy taken in
 * the constructor, and publishResults rewrites the adapter's own list, which getView reads by
 * position. Text starting with "in" picks number matching and anything else picks name matching.
 * That choice is stored in searchedByISINNo so that convertResultToString and getView format
 * results to match. When fromViewDelivery is false, only items whose ISINValue parses above zero
 * are offered, and a pass with no match may fire the DisplayEmptyMessage callback.
 */
package com.brivibex.NSDL.Android.nsdl.interfaces;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.models.SohModel;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchIsInAdapter extends ArrayAdapter<SohModel> {

    Context context;
    int resource, textViewResourceId;
    /**
     * Written on every non-null filtering pass and read both when a result is turned back into
     * text and when a row is drawn, so both follow the mode of the latest pass.
     */
    Boolean searchedByISINNo = false;
    /**
     * items is the list handed to ArrayAdapter, so clear() and add() in publishResults change it;
     * tempItems stays the full set, which is why filtering never reads items.
     */
    List<SohModel> items, tempItems, suggestions;
    ViewUtils viewUtils;
    DisplayEmptyMessage displayEmptyMessage;
    /**
     * Length of the text at the last pass that found nothing, starting at 1; publishResults
     * compares against it.
     */
    private int isinTvCount = 1;
    private boolean fromViewDelivery;

    public SearchIsInAdapter(Context context, int resource, int textViewResourceId, List<SohModel> items,
                             ViewUtils viewUtils, DisplayEmptyMessage displayEmptyMessage,
                             boolean fromViewDelivery) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        tempItems = new ArrayList<>(items);
        suggestions = new ArrayList<>();
        this.viewUtils = viewUtils;
        this.displayEmptyMessage = displayEmptyMessage;
        this.fromViewDelivery = fromViewDelivery;
    }

    public interface DisplayEmptyMessage {
        void setEmptyMessage();
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            String isintext = "";
            if (searchedByISINNo) {
                isintext = ((SohModel) resultValue).getISINNumber();
            } else {
                SohModel item = (SohModel) resultValue;
                // Rejoins the name with single spaces: "ABC  FUND" splits into "ABC", "" and
                // "FUND", giving " ABC" + "" + " FUND", which trims to "ABC FUND".
                String[] isinName = item.getISINName().split(" ");
                if (isinName != null) {
                    for (int i = 0; i < isinName.length; i++) {
                        isintext += (isinName[i].trim().length() > 0 ? " " : "") + isinName[i].trim();
                    }
                    isintext = isintext.trim();
                } else {
                    isintext = item.getISINName();
                }
            }
            return isintext;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                List<SohModel> suggestions = new ArrayList<>();
                // The prefix test is case-sensitive on the raw text while matching lowercases both
                // sides, so "in12" searches numbers but "IN12" searches names.
                if (constraint.toString().startsWith("in")) {
                    if (fromViewDelivery) {
                        // In this mode every item is offered for a number search, whatever was
                        // typed and whatever its value.
                        for (SohModel model : tempItems) {
                            suggestions.add(model);
                        }
                    } else {
                        for (SohModel model : tempItems) {
                            // An empty ISINValue counts as "0" and so fails the above-zero test
                            // below; a value Float.parseFloat cannot read throws
                            // NumberFormatException out of the pass.
                            String isinValue = TextUtils.isEmpty(model.getISINValue())
                                    ? "0" : model.getISINValue();

                            if (model.getISINNumber().toLowerCase().contains(constraint.toString()
                                    .toLowerCase())
                                    && Float.parseFloat(isinValue) > 0) {
                                suggestions.add(model);
                            }
                        }
                    }
                    searchedByISINNo = true;

                } else {
                    if (fromViewDelivery) {
                        for (SohModel model : tempItems) {
                            if (model
                                    .getISINName()
                                    .toLowerCase().contains(
                                            constraint.toString()
                                                    .toLowerCase())
                            ) {
                                suggestions
                                        .add(model);
                            }
                        }
                    } else {
                        for (SohModel model : tempItems) {
                            String isinValue = TextUtils
                                    .isEmpty(model
                                            .getISINValue()) ? "0"
                                    : model
                                    .getISINValue();

                            if (model
                                    .getISINName()
                                    .toLowerCase().contains(
                                            constraint.toString()
                                                    .toLowerCase())
                                    && Float.parseFloat(isinValue) > 0) {
                                suggestions
                                        .add(model);
                            }
                        }
                    }
                    searchedByISINNo = false;
                }
                FilterResults filterResults = new FilterResults();
                // Each pass builds and returns its own suggestions list, which no later pass
                // touches.
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields count 0 with null values, so publishResults does
                // nothing: the count is not above zero and the text counts as empty.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<SohModel> filterList = (ArrayList<SohModel>) results.values;
            // Matches replace the adapter's contents; with none, the contents are left as they
            // were.
            if (results != null && results.count > 0) {
                clear();
                for (SohModel model : filterList) {
                    add(model);
                    notifyDataSetChanged();
                }
            } else if (!TextUtils.isEmpty(constraint)) {
                // The message fires only when the text has not shrunk since the last empty pass
                // and is not exactly 12 characters long. With isinTvCount at 3, typing a fourth
                // character that matches nothing shows it and stores 4. Deleting back to 3 with no
                // match skips it, because 4 <= 3 fails.
                if (isinTvCount <= constraint.toString().length() && constraint.toString().length() != 12) {
                    displayEmptyMessage.setEmptyMessage();
                }
                isinTvCount = constraint.toString().length();
            }

        }
    };

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater
                    .inflate(R.layout.item_search_isin, parent, false);
        }
        SohModel people = items.get(position);
        if (people != null) {
            TextView isin_name = (TextView) view.findViewById(R.id.isin_name);


            if (isin_name != null) {
                // Number searches show the ISIN number alone; name searches show the name and
                // number joined by a hyphen.
                if (searchedByISINNo) {
                    isin_name.setText(people.getISINNumber());
                } else {
                    isin_name.setText(people.getISINName() + "-" + people.getISINNumber());
                }
            }
        }

        return view;
    }
}
