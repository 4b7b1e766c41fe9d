/*
 * Feeds a view pager with scrolling text pages from one Recipe: position 0 shows its ingredients
 * and every other position its preparation, up to the tab count given at construction.
 */
package adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import models.Recipe;

/**
 * The recipe's pages: its ingredients, then its preparation.
 */
public class RecipeTabsAdapter extends FragmentPagerAdapter {

    private int tabCount;
    private Recipe recipe;

    public RecipeTabsAdapter(FragmentManager fm, int tabCount, Recipe recipe) {
        super(fm);
        this.tabCount = tabCount;
        this.recipe = recipe;
    }

    @Override
    public Fragment getItem(int position) {
        TextPage page = new TextPage();
        // recipe must be non-null here, or reading its fields throws NullPointerException.
        page.text = position == 0 ? recipe.ingredients : recipe.preparation;
        return page;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    public static class TextPage extends Fragment {

        String text;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView textView = new TextView(getActivity());
            // These padding values are pixels, not density-independent units.
            textView.setPadding(24, 24, 24, 24);
            textView.setText(text);
            // The text sits in a ScrollView so that long recipe text can scroll within its page.
            ScrollView scrollView = new ScrollView(getActivity());
            scrollView.addView(textView);
            return scrollView;
        }
    }
}
