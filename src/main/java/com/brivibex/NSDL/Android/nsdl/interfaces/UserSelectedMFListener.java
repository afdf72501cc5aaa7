/*
 * Callbacks reporting a MutualFundModel being selected, which returns a boolean, or unselected.
 */
package com.brivibex.NSDL.Android.nsdl.interfaces;

import com.brivibex.NSDL.Android.nsdl.models.MutualFundModel;

public interface UserSelectedMFListener {
	public boolean selectedISIN(MutualFundModel mutualFundModel);
	public void unselectedISIN(MutualFundModel mutualFundModel);
}
