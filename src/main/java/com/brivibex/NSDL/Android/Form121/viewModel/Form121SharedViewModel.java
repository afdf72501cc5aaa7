/*
 * Holds one parsed Form 121 response as LiveData, so screens that share this ViewModel observe the
 * same value; only setFormData changes it.
 */
package com.brivibex.NSDL.Android.Form121.viewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivibex.NSDL.Android.Form121.model.Form121ResponsePojo;

public class Form121SharedViewModel extends ViewModel {

    private final MutableLiveData<Form121ResponsePojo> formData = new MutableLiveData<>();

    public LiveData<Form121ResponsePojo> getFormData() {
        return formData;
    }

    /**
     * setValue must be called on the main thread, and active observers then receive the new value.
     */
    public void setFormData(Form121ResponsePojo data) {
        formData.setValue(data);
    }

}
