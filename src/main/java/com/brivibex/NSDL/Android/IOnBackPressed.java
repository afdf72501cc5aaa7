package com.brivibex.NSDL.Android;

/**
 * Interface for the fragments, to provide the back functionality
 */
public interface IOnBackPressed {
    /**
     * If you return true the activity will not handle the back press.
     * If you return false the activity will handle the back press, which that case means finishing the activity.
     * @return true to prevent super().onBackPressed(), false to allow super().onBackPressed()
     */
    boolean onBackPressed();
}
