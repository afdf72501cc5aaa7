/*
 * Callback with two recordRefresh overloads: one reports whether records were found with type,
 * parent position, Folio and Isin, the other with only a position.
 */
package com.brivibex.NSDL.Android.mfcas;

import com.brivibex.NSDL.Android.mfcas.model.Folio;
import com.brivibex.NSDL.Android.mfcas.model.Isin;

public interface CallBack_MFCas {
    void recordRefresh(boolean recordFound, int type,int parentPosition,Folio folio, Isin isin);
    void recordRefresh(boolean recordFound, int position);
}
