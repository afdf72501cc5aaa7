/*
 * Static helpers that swap the fragment shown in one container of a FragmentActivity. They differ
 * only in their animations and in whether the swap is added to the back stack. Every method
 * commits with commitAllowingStateLoss, so it does not throw once the activity has saved its
 * state, but the change can be lost on restore. Each then calls executePendingTransactions, so the
 * new fragment is in place when the method returns. Back-stack entries are named by the fragment's
 * simple class name, while the tag argument names the fragment for later lookup.
 */
package com.brivibex.NSDL.Android.FragmentUtils;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivibex.NSDL.Android.R;

public class FragmentUtils {

    /**
     * Adds to the back stack with pull_from_right and push_to_left for the forward swap, and enter
     * and exit when the entry is popped.
     */
    public static void loadContentFragmentBackStack(@NonNull FragmentActivity fragmentActivity,
                                                           int containerViewId, @NonNull Fragment fragment, String tag) {
        fragmentActivity.getSupportFragmentManager().beginTransaction().
                setCustomAnimations(R.anim.pull_from_right, R.anim.push_to_left, R.anim.enter, R.anim.exit).
                replace(containerViewId, fragment, tag).addToBackStack(fragment.getClass().getSimpleName()).
                commitAllowingStateLoss();
        fragmentActivity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * The two-argument setCustomAnimations sets no pop animations, so popping this entry is not
     * animated.
     */
    public static void loadContentFragmentBackStackDown(@NonNull FragmentActivity fragmentActivity, int containerViewId,
                                                        @NonNull Fragment fragment, String tag) {

        fragmentActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                .replace(containerViewId, fragment, tag).addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        fragmentActivity.getSupportFragmentManager().executePendingTransactions();

    }

    /**
     * Adds to the back stack with no custom animations.
     */
    public static void loadContentFragmentBackStackSearch(@NonNull FragmentActivity fragmentActivity,
                                                          int containerViewId, @NonNull Fragment fragment, String tag) {
        fragmentActivity.getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment, tag)
                .addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        fragmentActivity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * The second setCustomAnimations call replaces the first, so only the caller's enter and exit
     * apply and popping has no animation.
     */
    public static void loadContentFragmentBackStackZomato(@NonNull FragmentActivity fragmentActivity, int containerViewId,
                                                          @NonNull Fragment fragment, String tag, int enter, int exit) {

        fragmentActivity.getSupportFragmentManager().beginTransaction().
                setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pull_from_right, R.anim.push_to_left).
                setCustomAnimations(enter, exit)
                .replace(containerViewId, fragment, tag).addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        fragmentActivity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * No back-stack entry is recorded, so popping cannot undo this swap and the two pop animations
     * never play.
     */
    public static void replaceWithoutIntoBackStack(@NonNull FragmentActivity fragmentActivity, int containerViewId, @NonNull Fragment fragment, String tag) {
        fragmentActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.pull_from_right, R.anim.push_to_left, R.anim.enter, R.anim.exit)
                .replace(containerViewId, fragment, tag).commitAllowingStateLoss();
        fragmentActivity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Runs the same transaction as replaceWithoutIntoBackStack, with the same four animations.
     */
    public static void replaceWithoutIntoBackStackWithAnim(@NonNull FragmentActivity fragmentActivity, int containerViewId, @NonNull Fragment fragment,
                                                           String tag) {
        fragmentActivity.getSupportFragmentManager().beginTransaction().
                setCustomAnimations(R.anim.pull_from_right, R.anim.push_to_left, R.anim.enter, R.anim.exit).
                replace(containerViewId, fragment, tag).commitAllowingStateLoss();
        fragmentActivity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Uses the animation pairs in the opposite order from loadContentFragmentBackStack: enter and
     * exit on the forward swap, pull_from_right and push_to_left when popped.
     */
    public static void loadAsBackPressedFragment(@NonNull FragmentActivity fragmentActivity,
                                                 int containerViewId, @NonNull Fragment fragment, String tag) {
        fragmentActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pull_from_right, R.anim.push_to_left)
                .replace(containerViewId, fragment, tag).addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        fragmentActivity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Same as the four-argument loadContentFragmentBackStack, but first attaches the bundle as the
     * fragment's arguments.
     */
    public static void loadContentFragmentBackStack(@NonNull FragmentActivity fragmentActivity,
                                                    int containerViewId, @NonNull Fragment fragment,
                                                    String tag, Bundle bundle) {
        // Must run before the transaction, because setArguments throws once the fragment is added
        // and its state saved. A null bundle clears any existing arguments.
        fragment.setArguments(bundle);
        fragmentActivity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.pull_from_right, R.anim.push_to_left, R.anim.enter, R.anim.exit)
                .replace(containerViewId, fragment, tag)
                .addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        fragmentActivity.getSupportFragmentManager().executePendingTransactions();
    }

}
