/*
 * Backs a checkable list of pending delivery instructions, where each row shows one map of string
 * fields and a check box. A per-position boolean array and a mode string ("z", "c" or "n") are
 * static, so they are shared by every instance; the constructor resets both. getView draws each
 * row from whichever mode is current, and row clicks update the array and can switch the mode to
 * "c". getcheckID reads the array back as "1"/"0" flags, and getcheckedInstruction_number copies
 * the checked rows into NSDLApplication's shared list and buffer.
 */
package com.brivibex.NSDL.Android.edis.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Keeps a select-all check box in step with the individual row check boxes; the caller passes that
 * box in and supplies the starting mode.
 */
public class EdisListAdapter extends BaseAdapter {

	private Activity mActivity;
	/**
	 * Static and reassigned by every constructor, so the most recently built adapter's inflater
	 * serves all instances.
	 */
	private static LayoutInflater inflater = null;
	private ArrayList<HashMap<String, String>> data_1 = null;
	private HashMap<String, String> map = new HashMap<String, String>();
	/**
	 * Indexed by row position and sized once from the data list, so it assumes the list does not
	 * grow after construction; a later larger position would go past its end.
	 */
	private static boolean[] checkBoxState;
	// "z" = per-row state, "c" = all checked, "n" = none checked
	private static String status;
	/**
	 * Holds the holder bound by the latest getView call and is overwritten on each call, rather
	 * than staying tied to one row.
	 */
	private ViewHolder viewHolder;
	private CheckBox selectAllCheckBox;
	private ViewUtils viewUtils;
	SharedPreferences sp;

	/**
	 * Read from "pref_dark", defaulting to true when unset; each branch on it sets the same check
	 * state and drawable.
	 */
	boolean lightmodeA;

	/**
	 * Every row starts unchecked because a new boolean array is all false; whether rows are drawn
	 * checked first depends on the mode string passed in.
	 */
	public EdisListAdapter(Activity activity,
			ArrayList<HashMap<String, String>> data,
			String status_checkall_uncheckall, CheckBox selectAll) {

		mActivity = activity;
		data_1 = data;
		checkBoxState = new boolean[data.size()];
		status = status_checkall_uncheckall;
		this.selectAllCheckBox = selectAll;
		inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewUtils = new ViewUtils(mActivity);
		sp = PreferenceManager
				.getDefaultSharedPreferences(mActivity);
		lightmodeA = sp.getBoolean("pref_dark", true);

	}

	@Override
	public int getCount() {
		return data_1.size();
	}

	/**
	 * Returns the position itself, not the row's map; callers needing row data must index the list
	 * they passed in.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a recycled row when one is given, then re-binds both the click listener and the
	 * displayed values for this position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.row_pending_delivery_req,
					null);

			viewHolder.isin_security_name_checkbox = (CheckBox) convertView
					.findViewById(R.id.isin_security_name_checkbox);

			viewHolder.execution_date_textview = (TextView) convertView
					.findViewById(R.id.excution_date_textview);

			viewHolder.Id_isin_number = (TextView) convertView
					.findViewById(R.id.Id_isin_number);

			viewHolder.Id_isin_name = (TextView) convertView
					.findViewById(R.id.Id_isin_name);

			viewHolder.quantity_textview = (TextView) convertView
					.findViewById(R.id.quantity_textview);

			viewHolder.market_type = (TextView) convertView
					.findViewById(R.id.market_type_textview);

			viewHolder.cm_textview = (TextView) convertView
					.findViewById(R.id.cm_name_textview);

			viewHolder.clearing_house_textview = (TextView) convertView
					.findViewById(R.id.clearing_house_textview);

			viewHolder.settelment_no_textview = (TextView) convertView
					.findViewById(R.id.settelment_no_textview);

			viewHolder.instruction_no_textview = (TextView) convertView
					.findViewById(R.id.Instruction_number_textview);

			viewHolder.transaction_number = (TextView) convertView
					.findViewById(R.id.Transaction_no_textview);

			viewHolder.list_edis_instruction_root_layout = (LinearLayout) convertView
					.findViewById(R.id.list_edis_instruction_root_layout);

			// Storing the holder as the tag lets recycled views skip the findViewById lookups on
			// later binds.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The listener is replaced on every bind, so a recycled view writes to the slot of the
		// position it currently shows and not the one it showed before.
		viewHolder.isin_security_name_checkbox
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						if (((CheckBox) v).isChecked()) {
							if (!lightmodeA) {

								checkBoxState[position] = true;

								viewHolder.isin_security_name_checkbox
										.setButtonDrawable(mActivity
												.getResources().getDrawable(
														R.drawable.checkbox));

							}
							else {
								checkBoxState[position] = true;

								viewHolder.isin_security_name_checkbox
										.setButtonDrawable(mActivity
												.getResources().getDrawable(
														R.drawable.checkbox));

							}
							// Any manual click moves to per-row mode, so getView then draws from
							// checkBoxState instead of forcing all rows on or off.
							status = "z";

							// Counts the "1" flags to see whether this click completed the
							// selection. With three rows and two already checked, checking the
							// third gives a count of 3, which equals the size of 3, so the mode
							// becomes "c" and the select-all box is ticked.
							String[] str = getcheckID();
							int count = 0;

							for (int i = 0; i < str.length; i++) {
								if (!str[i].equalsIgnoreCase("0")) {
									count++;
								}

							}

							// every row checked: switch the list to "all checked"
							if (data_1.size() == count) {
								if (!lightmodeA) {
									status = "c";
									selectAllCheckBox.setChecked(true);

									selectAllCheckBox
											.setButtonDrawable(mActivity
													.getResources().getDrawable(
															R.drawable.checkbox));
									viewHolder.isin_security_name_checkbox
											.setButtonDrawable(mActivity
													.getResources().getDrawable(
															R.drawable.checkbox));

								}
								else {
									status = "c";
									selectAllCheckBox.setChecked(true);
									selectAllCheckBox
											.setButtonDrawable(mActivity
													.getResources().getDrawable(
															R.drawable.checkbox));
									viewHolder.isin_security_name_checkbox
											.setButtonDrawable(mActivity
													.getResources().getDrawable(
															R.drawable.checkbox));

								}
							}

							// Redraws the list so the other rows pick up a mode change.
							notifyDataSetChanged();
						} else {
							// Unchecking any single row clears the select-all box, because the
							// selection can no longer be complete.
							if (!lightmodeA) {

								checkBoxState[position] = false;

								status = "z";
								selectAllCheckBox.setChecked(false);

								selectAllCheckBox
										.setButtonDrawable(mActivity
												.getResources().getDrawable(
														R.drawable.uncheckbox));
								viewHolder.isin_security_name_checkbox
										.setButtonDrawable(mActivity
												.getResources().getDrawable(
														R.drawable.uncheckbox));
							}
							else {
								checkBoxState[position] = false;

								status = "z";
								selectAllCheckBox.setChecked(false);

								selectAllCheckBox
										.setButtonDrawable(mActivity
												.getResources().getDrawable(
														R.drawable.uncheckbox));
								viewHolder.isin_security_name_checkbox
										.setButtonDrawable(mActivity
												.getResources().getDrawable(
														R.drawable.uncheckbox));
							}
							notifyDataSetChanged();
						}

					}
				});

		// The row's field map is looked up by position; the map field is reassigned on every call.
		map = data_1.get(position);

		// In per-row mode each box mirrors its own slot in checkBoxState.
		if (status.equalsIgnoreCase("z")) {
			if (checkBoxState[position]) {
				if (!lightmodeA) {
					viewHolder.isin_security_name_checkbox.setChecked(true);
					viewHolder.isin_security_name_checkbox
							.setButtonDrawable(mActivity.getResources()
									.getDrawable(R.drawable.checkbox));

				}

				else {
					viewHolder.isin_security_name_checkbox.setChecked(true);
					viewHolder.isin_security_name_checkbox
							.setButtonDrawable(mActivity.getResources()
									.getDrawable(R.drawable.checkbox));

				}
			} else {
				if (!lightmodeA) {
					viewHolder.isin_security_name_checkbox.setChecked(false);
					viewHolder.isin_security_name_checkbox
							.setButtonDrawable(mActivity.getResources()
									.getDrawable(R.drawable.uncheckbox));

				} else {

					viewHolder.isin_security_name_checkbox.setChecked(false);
					viewHolder.isin_security_name_checkbox
							.setButtonDrawable(mActivity.getResources()
									.getDrawable(R.drawable.uncheckbox));

				}

			}
			viewHolder.Id_isin_name.setText(map.get("companyName"));
			viewHolder.Id_isin_number.setText(map.get("isinNumber"));
			viewHolder.execution_date_textview.setText(map.get("executionDate"));
			// Only per-row mode passes quantity through Utils.rupeeFormat; the "c" and "n"
			// branches show the raw string.
			viewHolder.quantity_textview.setText(Utils.rupeeFormat(map
					.get("quantity")));
			viewHolder.market_type.setText(map.get("marketType"));
			viewHolder.cm_textview.setText(map.get("clearingMemberId"));
			viewHolder.settelment_no_textview.setText(map
					.get("settlementNumber"));
			viewHolder.instruction_no_textview.setText(map.get("instrNumber"));
			viewHolder.clearing_house_textview.setText(map
					.get("clearingMemberName"));
			viewHolder.transaction_number.setText(map
					.get("transactionNo"));

			notifyDataSetChanged();
		}

		// "c" forces every row on; filling the array as well means a later switch to "z" keeps all
		// rows checked.
		if (status.equalsIgnoreCase("c")) {
			if (!lightmodeA) {
				viewHolder.isin_security_name_checkbox.setChecked(true);
				viewHolder.isin_security_name_checkbox
						.setButtonDrawable(mActivity.getResources().getDrawable(
								R.drawable.checkbox));

			} else {
				viewHolder.isin_security_name_checkbox.setChecked(true);
				viewHolder.isin_security_name_checkbox
						.setButtonDrawable(mActivity.getResources().getDrawable(
								R.drawable.checkbox));

			}
			Arrays.fill(checkBoxState, true);
			viewHolder.Id_isin_name.setText(map.get("companyName"));
			viewHolder.Id_isin_number.setText(map.get("isinNumber"));
			viewHolder.execution_date_textview.setText(map.get("executionDate"));
			// Shown without rupeeFormat, unlike the per-row branch.
			viewHolder.quantity_textview.setText(map.get("quantity"));
			viewHolder.market_type.setText(map.get("marketType"));
			viewHolder.cm_textview.setText(map.get("clearingMemberId"));
			viewHolder.settelment_no_textview.setText(map
					.get("settlementNumber"));
			viewHolder.instruction_no_textview.setText(map.get("instrNumber"));
			viewHolder.clearing_house_textview.setText(map
					.get("clearingMemberName"));
			viewHolder.transaction_number.setText(map
					.get("transactionNo"));


			notifyDataSetChanged();

			notifyDataSetChanged();
		}
		// "n" clears every row; the array is filled with false so that a later per-row mode starts
		// with nothing checked.
		if (status.equalsIgnoreCase("n")) {

			if (!lightmodeA) {
				viewHolder.isin_security_name_checkbox.setChecked(false);
				viewHolder.isin_security_name_checkbox
						.setButtonDrawable(mActivity.getResources().getDrawable(
								R.drawable.uncheckbox));

			} else {
				viewHolder.isin_security_name_checkbox.setChecked(false);
				viewHolder.isin_security_name_checkbox
						.setButtonDrawable(mActivity.getResources().getDrawable(
								R.drawable.uncheckbox));

			}

			Arrays.fill(checkBoxState, false);
			viewHolder.Id_isin_name.setText(map.get("companyName"));
			viewHolder.Id_isin_number.setText(map.get("isinNumber"));
			viewHolder.execution_date_textview.setText(map.get("executionDate"));
			viewHolder.quantity_textview.setText(map.get("quantity"));
			viewHolder.market_type.setText(map.get("marketType"));
			viewHolder.cm_textview.setText(map.get("clearingMemberId"));
			viewHolder.settelment_no_textview.setText(map
					.get("settlementNumber"));
			viewHolder.instruction_no_textview.setText(map.get("instrNumber"));
			viewHolder.clearing_house_textview.setText(map
					.get("clearingMemberName"));
			viewHolder.transaction_number.setText(map
					.get("transactionNo"));



			notifyDataSetChanged();
		}

		return convertView;
	}

	/**
	 * Caches the child views of one row layout. Only some fields are assigned in getView; the
	 * others stay null.
	 */
	static class ViewHolder {

		CheckBox isin_security_name_checkbox;
		TextView Id_isin_name;
		TextView Id_isin_number;
		TextView execution_date_textview;
		TextView quantity_textview;
		TextView market_type;
		TextView cm_textview;
		TextView cmTextview;
		TextView clearingTextview;
		TextView settnoTextview;
		TextView instnoTextview;
		TextView transactionTextview;
		TextView clearing_house_textview;
		TextView settelment_no_textview;
		TextView instruction_no_textview;
		TextView transaction_number;
		LinearLayout list_edis_instruction_root_layout;

	}

	// Collects the checked rows into NSDLApplication's shared list and instruction-number buffer
	public String getcheckedInstruction_number() {
		// Both shared containers are emptied first, so each call replaces the previous selection
		// instead of adding to it.
		NSDLApplication.edis_instructions_checked_values.clear();

		NSDLApplication.checked_Edis_instruction_number.delete(0,
				NSDLApplication.checked_Edis_instruction_number.length());
		// Walks rows in index order, so the list and buffer keep the display order of the checked
		// rows.
		for (int i = 0; i < data_1.size(); i++) {

			if (checkBoxState[i]) {

				HashMap<String, String> multiHashMap = new HashMap<String, String>();
				multiHashMap.put("isinNumber", data_1.get(i).get("isinNumber"));
				multiHashMap.put("companyName", data_1.get(i).get("companyName"));
				multiHashMap.put("executionDate",
						data_1.get(i).get("executionDate"));
				multiHashMap.put("quantity", data_1.get(i).get("quantity"));
				multiHashMap.put("marketType", data_1.get(i).get("marketType"));
				multiHashMap.put("clearingMemberId",
						data_1.get(i).get("clearingMemberId"));
				multiHashMap.put("clearingMemberName",
						data_1.get(i).get("clearingMemberName"));
				multiHashMap.put("settlementNumber",
						data_1.get(i).get("settlementNumber"));
				multiHashMap.put("instrNumber", data_1.get(i).get("instrNumber"));
				// ccId is copied even though getView never displays it.
				multiHashMap.put("ccId", data_1.get(i).get("ccId"));
				multiHashMap.put("transactionNo",
						data_1.get(i).get("transactionNo"));
				// Each checked number is followed by a comma, so the buffer ends with a trailing
				// comma. For example, checked rows with instruction numbers "A" and "C" give
				// "A,C,".
				NSDLApplication.checked_Edis_instruction_number
						.append(data_1.get(i).get("instrNumber"));
				NSDLApplication.checked_Edis_instruction_number.append(",");

				NSDLApplication.edis_instructions_checked_values
						.add(multiHashMap);
			}
		}
		// The return value is fixed at "0"; the selection is delivered only through
		// NSDLApplication's fields.
		return "0";
	}

	// Returns "1" for each checked row and "0" otherwise
	public String[] getcheckID() {
		// The length follows the current data size, and checkBoxState must be at least that long.
		String[] checkID = new String[data_1.size()];
		for (int i = 0; i < data_1.size(); i++) {

			if (checkBoxState[i]) {
				checkID[i] = "1";
			} else {

				checkID[i] = "0";
			}
		}

		return checkID;
	}

	/**
	 * Colours the start of the check box label black or white, depending on lightmodeA.
	 */
	private void setSpannableTextColor(CheckBox checkBox, String text, String prefix){

		if (!lightmodeA) {
			Spannable spannable = new SpannableString(text);
			// The span covers the first prefix.length() + 2 characters, so text must be at least
			// that long.
			spannable.setSpan(new ForegroundColorSpan(this.mActivity.getResources().getColor(R.color.black)), 0, 2 + prefix.length(), 18);
			checkBox.setText(spannable);
		} else {
			Spannable spannable = new SpannableString(text);
			spannable.setSpan(new ForegroundColorSpan(this.mActivity.getResources().getColor(R.color.white)), 0, 2 + prefix.length(), 18);
			checkBox.setText(spannable);
		}
	}



}
