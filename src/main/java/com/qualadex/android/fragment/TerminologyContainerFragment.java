/*
 * Hosts a two-sided terminology flashcard, with a front and a back child fragment stacked in one
 * container and swapped by flip animations. onViewCreated inverts mFlipped and calls flip, which
 * shows a side through showFront or showBack. Both of those build a transaction that
 * showHideFragments fills by adding the two tagged children when they are missing and showing only
 * the current side. flip also records a chosen status and reports it to the pager, and the first
 * flip to the back after each resume records the answer. Tips are shown once per side, posted on
 * mHandler after a delay and removed on the next flip.
 */
package com.qualadex.android.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBinding;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.RateLimitHelper;
import com.qualadex.android.TodoListHelper;
import com.qualadex.android.Utils;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.databinding.FragmentTerminologyContainerBinding;
import com.qualadex.android.dialog.TipsDialog;
import com.qualadex.android.model.App;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardStatus;
import com.qualadex.android.model.NavigationItemAsset;

import kotlin.jvm.functions.Function3;

import unnamed.BindingInflaterFunction;

public class TerminologyContainerFragment<T extends ViewBinding> extends FlashcardContainerFragment<T> {
    public static final double MIN_CARD_HEIGHT = 0.4;

    /**
     * The front fragment multiplies this by screen density to set its camera distance for the flip
     * animation.
     */
    public static final int CAMERA_DISTANCE = 4000;

    /**
     * The two tags find the child fragments in the child fragment manager. They are also the
     * SharedPreferences keys that record whether each side's tip is still due.
     */
    private static final String TAG_BACK_FRAGMENT = "TerminologyBackFragment";

    private static final String TAG_FRONT_FRAGMENT = "TerminologyFrontFragment";

    /**
     * True from onResume until the first flip to the back, and it gates the one-time answer
     * recording in flip.
     */
    private boolean bFirstView;

    public TerminologyContainerFragment(Function3<LayoutInflater, ViewGroup, Boolean, T> bindingInflater) {
        super(bindingInflater);
    }

    private void checkTerminologyReady() {
        Debug.v();
        if (activityContext != null) {
            boolean assetInfoReady = getAnalyticsProperties().containsKey(activityContext.getString(R.string.property_asset_id));
            boolean categoryReady = getAnalyticsProperties().containsKey(activityContext.getString(R.string.property_category_id));
            if (isResumed() && assetInfoReady && categoryReady) {
                TodoListHelper.updateTodoListItemStatesForTodoItemType(activityContext,
                        "view_asset", "term", asset.getId());
                Analytics.trackEvent(activityContext, activityContext.getString(R.string.event_viewed_terminology), getAnalyticsProperties());
            }
        }
    }

    /**
     * Returns null before the fragment is attached, and callers treat that the same as a child
     * that has not been created yet.
     */
    private Fragment getChildFragmentByTag(String tag) {
        Debug.v();
        Fragment fragment = null;
        if (isAdded()) {
            fragment = getChildFragmentManager().findFragmentByTag(tag);
            Debug.v("fragment: %s", fragment);
        }
        return fragment;
    }

    /**
     * Removes a TipsDialog shown inside the given side's card_view. A missing side, or any other
     * fragment in that slot, is left alone.
     */
    private void hideTip(String fragmentTag) {
        Fragment fragment = getChildFragmentByTag(fragmentTag);
        if (fragment != null) {
            Fragment tipsFragment = fragment.getChildFragmentManager().findFragmentById(R.id.card_view);
            if (tipsFragment instanceof TipsDialog) {
                FragmentTransaction ft = fragment.getChildFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.remove(tipsFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Opens a prefilled support email naming the product and the asset id, then logs the
     * improved-asset event. activityContext must be an Activity for the builder cast.
     */
    private void improveThisTerminology() {
        Debug.v();
        Utils.SupportEmailIntentBuilder intentBuilder = new Utils.SupportEmailIntentBuilder((Activity) activityContext);
        intentBuilder.setSubject(activityContext.getString(R.string.improve_this_terminology_subject, App.getInstance(activityContext).getProductName(), asset.getId()));
        intentBuilder.setBody(activityContext.getString(R.string.improve_this_terminology_body, asset.getId()));
        intentBuilder.startIntent();

        Analytics.trackEvent(activityContext, activityContext.getString(R.string.event_improved_asset), getAnalyticsProperties());
    }

    /**
     * Puts the flashcard, the navigation item, this card's pager index and the pager size in the
     * arguments bundle, so they come back if the system re-creates the fragment.
     */
    public static TerminologyContainerFragment<FragmentTerminologyContainerBinding> newInstance(int index,
                                                                                                NavigationItemAsset navigationItemAsset,
                                                                                                FlashcardAsset flashcardAsset,
                                                                                                int size) {
        Debug.v("index: %d, flashcardAsset: %s", index, flashcardAsset);

        TerminologyContainerFragment<FragmentTerminologyContainerBinding> fragment =
                new TerminologyContainerFragment<>(new BindingInflaterFunction(1));
        Bundle args = new Bundle();
        args.putParcelable("key_id", flashcardAsset);
        args.putParcelable("key_navigation_item_asset", navigationItemAsset);
        args.putInt("key_index", index);
        args.putInt("key_size", size);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turning to the back disables pager swiping while the back is showing, and schedules the tip
     * runnable 2000 ms later.
     */
    private void showBack() {
        mFlipped = true;
        ((FlashcardAsset) asset).setFlipped(true);
        getPagerNavigationCallbacks().disableSwiping();

        // Animate to show back fragment.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.animator.card_flip_left_in,
                        R.animator.card_flip_left_out,
                        R.animator.card_flip_right_in,
                        R.animator.card_flip_right_out)
                .addToBackStack(null);
        // Each flip goes on the back stack, so a back press pops it and plays the last two
        // animators given above.
        showHideFragments(ft);
        // commitAllowingStateLoss lets the flip run even after state has been saved; in that case
        // the change is not kept if the fragment is restored.
        ft.commitAllowingStateLoss();
        if (mHandler != null) {
            mHandler.postDelayed(mRunnableShowTip, 2000L);
        }
    }

    /**
     * Mirror of showBack with the left and right animators swapped and swiping enabled again; no
     * tip is scheduled from here.
     */
    private void showFront() {
        Debug.v();
        mFlipped = false;
        ((FlashcardAsset) asset).setFlipped(false);
        getPagerNavigationCallbacks().enableSwiping();

        // Animate to show front fragment.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.animator.card_flip_right_in,
                        R.animator.card_flip_right_out,
                        R.animator.card_flip_left_in,
                        R.animator.card_flip_left_out)
                .addToBackStack(null);
        showHideFragments(ft);
        ft.commitAllowingStateLoss();
    }

    private void showHideFragments(FragmentTransaction fragmentTransaction) {
        // Add the front and back fragments if missing, then show the current side and hide the other.
        Fragment frontFragment = getChildFragmentByTag(TerminologyContainerFragment.TAG_FRONT_FRAGMENT);
        if (frontFragment == null) {
            // New children get the current asset and category through their arguments. Children
            // that already exist receive later changes through setQuestion and setCategory.
            frontFragment = TerminologyFrontFragment.newInstance((FlashcardAsset) asset, mCategoryAsset);
            fragmentTransaction.add(R.id.container, frontFragment, TerminologyContainerFragment.TAG_FRONT_FRAGMENT);
        }
        Fragment backFragment = getChildFragmentByTag(TerminologyContainerFragment.TAG_BACK_FRAGMENT);
        if (backFragment == null) {
            backFragment = TerminologyBackFragment.newInstance((FlashcardAsset) asset, mCategoryAsset);
            fragmentTransaction.add(R.id.container, backFragment, TerminologyContainerFragment.TAG_BACK_FRAGMENT);
        }
        // Example: with mFlipped true the back is shown and the front hidden. Both stay added, so
        // each side keeps its view between flips.
        fragmentTransaction.show(mFlipped ? backFragment : frontFragment).hide(mFlipped ? frontFragment : backFragment);
    }

    /**
     * status is either the unanswered value, for a plain tap, or a tag chosen on the back. The
     * pending tip is cancelled and any shown tip is removed before the side changes, because
     * hideTip picks the side from mFlipped.
     */
    public void flip(int status) {
        Debug.v("flipped: %b, status: %d", mFlipped, status);

        mHandler.removeCallbacks(mRunnableShowTip);
        hideTip();
        if (mFlipped) {
            // From the back, a tag returns to the front except on the last card. With size 10 and
            // index 9, getSize() equals getIndex() + 1, so the back stays visible. A plain tap
            // always returns to the front.
            if (FlashcardStatus.getInstance(activityContext).unanswered == status || getSize() != getIndex() + 1) {
                // Unflipping so show front.
                showFront();
            }
            if (FlashcardStatus.getInstance(activityContext).unanswered == status) {
                checkTerminologyReady();
            }
        } else {
            // Flipped so show back.
            showBack();
            // Runs once per resume: it records the answer through RateLimitHelper and reports the
            // flip to the pager with this card's index.
            if (bFirstView) {
                bFirstView = false;
                RateLimitHelper.questionAnswered(activityContext, (FlashcardAsset) asset, navigationItemAsset.getNavigationDestination());
                getPagerNavigationCallbacks().flashcardFlip(getIndex(), (FlashcardAsset) asset, mCategoryAsset);
            }
            Analytics.trackEvent(activityContext, getString(R.string.event_viewed_terminology_rationale), getAnalyticsProperties());
        }
        // Any tag updates the stored status, logs the tagged event, passes the status to the
        // pager's flashcardColor and resets the flashcard.
        if (FlashcardStatus.getInstance(activityContext).unanswered != status) {
            updateFlashcardStatus(status);
            Analytics.trackEvent(activityContext, getString(R.string.event_tagged_terminology), getAnalyticsProperties());
            getPagerNavigationCallbacks().flashcardColor(getIndex(), status);
            FlashcardContainerFragment.resetFlashcard(activityContext, (FlashcardAsset) asset, false);
        }
    }

    /**
     * Does nothing while no category is set. Otherwise it records the category id and name for
     * analytics, updates the title, pushes the category into any existing sides, and then
     * re-checks readiness.
     */
    @Override
    public void onCategoryUpdated() {
        if (mCategoryAsset != null) {
            addAnalyticsProperty(R.string.property_category_id, String.valueOf(mCategoryAsset.getId()));
            addAnalyticsProperty(R.string.property_category_name, String.valueOf(mCategoryAsset.getName()));

            updateCategoryTitle();
            Fragment frontFragment = getChildFragmentByTag(TerminologyContainerFragment.TAG_FRONT_FRAGMENT);
            if (frontFragment != null) {
                ((SuperFlashcardFragment)frontFragment).setCategory(mCategoryAsset);
            }
            Fragment backFragment = getChildFragmentByTag(TerminologyContainerFragment.TAG_BACK_FRAGMENT);
            if (backFragment != null) {
                ((SuperFlashcardFragment)backFragment).setCategory(mCategoryAsset);
            }

            checkTerminologyReady();
        }
    }

    @Override
    public void onClick(View view) {
        Debug.v();
        if (view.getId() == R.id.text_improve_terminology) {
            improveThisTerminology();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onFlashcardUpdated() {
        Debug.v("Updating flashcard");

        // Records the asset id and type for analytics; the id is one of the two properties
        // checkTerminologyReady waits for.
        addAnalyticsProperty(R.string.property_asset_id, String.valueOf(asset.getId()));
        addAnalyticsProperty(R.string.property_asset_type, String.valueOf(asset.getType()));

        // Reset the flashcard each time a new one is viewed.
        FlashcardContainerFragment.resetFlashcard(activityContext, (FlashcardAsset) asset, false);

        // Update the question on the child fragments that already exist.
        Fragment frontFragment = getChildFragmentByTag(TerminologyContainerFragment.TAG_FRONT_FRAGMENT);
        if (frontFragment != null) {
            ((SuperFlashcardFragment) frontFragment).setQuestion((FlashcardAsset) asset);
        }
        Fragment backFragment = getChildFragmentByTag(TerminologyContainerFragment.TAG_BACK_FRAGMENT);
        if (backFragment != null) {
            ((SuperFlashcardFragment) backFragment).setQuestion((FlashcardAsset) asset);
        }

        checkTerminologyReady();
    }

    @Override
    public void onResume() {
        super.onResume();

        checkTerminologyReady();
        // Reset on every resume, so the next flip to the back counts as a first view. The tip for
        // the current side is scheduled 2000 ms later.
        bFirstView = true;
        if (mHandler != null) {
            mHandler.postDelayed(mRunnableShowTip, 2000L);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.text_improve_terminology).setOnClickListener(this);

        // Make this the first state to show because we flip the reverse when we start.
        mFlipped = !mFlipped;
        int status = FlashcardStatus.getInstance(activityContext).unanswered;
        // flip inverts the side, so the toggle above makes the result match mFlipped's earlier
        // value. Example: false becomes true, then flip with the unanswered status calls
        // showFront, which leaves mFlipped false, shows the front and records no status.
        flip(status);
    }

    /**
     * Shows a tip once per side for as long as the stored preference lasts. The
     * default-preferences flag keyed by the side's tag starts true and is set false with a
     * synchronous commit just before the tip appears. If the fragment is not resumed, or that
     * side's child fragment does not exist yet, nothing is shown and the flag stays true. The
     * back's tip asks the user to select a tag; the front's tip says to tap to see the other side.
     */
    @Override
    public void showTip() {
        Debug.v();
        if (isResumed()) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activityContext);
            String fragmentTag;
            if (mFlipped) {
                fragmentTag = TAG_BACK_FRAGMENT;
            } else {
                fragmentTag = TAG_FRONT_FRAGMENT;
            }
            int iconName = mFlipped ? R.drawable.ic_tips_tag : R.drawable.ic_tips_hand_click;
            int stringName = mFlipped ? R.string.tips_select_a_tag_to_continue : R.string.tips_tap_to_see_the_other_side;
            if (sp.getBoolean(fragmentTag, true)) {
                Fragment fragment = getChildFragmentByTag(fragmentTag);
                if (fragment != null) {
                    sp.edit().putBoolean(fragmentTag, false).commit();
                    showTip(fragment, iconName, stringName);
                    // Start the hide tip runnable to hide the tip.
                    mHandler.postDelayed(mRunnableHideTip, 5500L);
                }
            }
        }
    }

    /**
     * Targets whichever side mFlipped currently names, so it must run before mFlipped changes.
     */
    @Override
    public void hideTip() {
        Debug.v();
        hideTip(mFlipped ? TAG_BACK_FRAGMENT : TAG_FRONT_FRAGMENT);
    }

    /**
     * Adds the tip over card_view inside that side's own child fragment manager, with a fade and a
     * back-stack entry, so hideTip(String) finds it by that id.
     */
    private void showTip(Fragment fragment, int iconResource, int textResource) {
        Debug.v();
        TipsDialog dialog = TipsDialog.newInstance(iconResource, textResource);
        FragmentTransaction ft = fragment.getChildFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.add(R.id.card_view, dialog).addToBackStack(null).commitAllowingStateLoss();
    }
}
