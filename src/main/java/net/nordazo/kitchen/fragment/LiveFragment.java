package net.nordazo.kitchen.fragment;

import androidx.fragment.app.Fragment;

import net.nordazo.kitchen.model.FoodEvent;

/**
 * The live tab: FoodFragment's type tabs, each a LiveFoodFragment; the search box text goes to
 * every tab as the live name.
 */
public class LiveFragment extends FoodFragment {

    @Override
    FoodEvent searchEvent(String text) {
        FoodEvent foodEvent = new FoodEvent();
        foodEvent.setLiveName(text);
        return foodEvent;
    }

    @Override
    Fragment newTab(int type) {
        LiveFoodFragment fragment = new LiveFoodFragment();
        fragment.setType(type);
        return fragment;
    }
}
