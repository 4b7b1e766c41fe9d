/*
 * Feeds a view pager with list pages: position 0 gets a ListPage holding the categories, and every
 * other position gets one holding the favourite recipes. setData only swaps the adapter's fields.
 * The pages pick up new collections only when the pager asks getItem again, which getItemPosition
 * forces on each notifyDataSetChanged.
 */
package adapters;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import models.CategoryCollection;
import models.RecipeCollection;

import gartaro.tasteofmaldives.R;
import gartaro.tasteofmaldives.RecipeList;

/**
 * The main screen's pages: the categories, then the favourite recipes. Every page is made anew on
 * notifyDataSetChanged, so the pages show the data last handed to setData.
 */
public class MainTabsAdapter extends FragmentStatePagerAdapter {

    /**
     * Fixed at construction. Every position from 1 to tabCount - 1 shows the same favourites list.
     */
    private int tabCount;
    private CategoryCollection categories;
    private RecipeCollection favoriteRecipes;

    public MainTabsAdapter(FragmentManager fm, int tabCount, CategoryCollection categories, RecipeCollection favoriteRecipes) {
        super(fm);
        this.tabCount = tabCount;
        setData(categories, favoriteRecipes);
    }

    public void setData(CategoryCollection categories, RecipeCollection favoriteRecipes) {
        // A null category collection becomes an empty one, so page 0 keeps categories set and
        // still takes the category branch in ListPage. Null favourites stay null, and
        // RecipeListAdapter shows them as an empty list.
        this.categories = categories == null ? new CategoryCollection() : categories;
        this.favoriteRecipes = favoriteRecipes;
    }

    @Override
    public Fragment getItem(int position) {
        // The collections go into fields, not arguments. A ListPage that the framework builds
        // itself, such as from saved state, has both fields null and shows an empty recipe list.
        ListPage page = new ListPage();
        if (position == 0) {
            page.categories = categories;
        } else {
            page.recipes = favoriteRecipes;
        }
        return page;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Lists the categories when it has them, else the recipes.
     */
    public static class ListPage extends Fragment implements AdapterView.OnItemClickListener {

        CategoryCollection categories;
        RecipeCollection recipes;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ListView list = new ListView(getActivity());
            // Whether categories is set chooses the branch, so the favourites page is the one with
            // categories null. Only category rows get this listener, because recipe rows set their
            // own listeners in RecipeListAdapter.
            if (categories != null) {
                list.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.row, categories.names));
                list.setOnItemClickListener(this);
            } else {
                list.setAdapter(new RecipeListAdapter(getActivity(), recipes));
            }
            return list;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), RecipeList.class);
            // names and ids share indexes, so the tapped position gives both the name and its id.
            // The Integer is unboxed so the receiver can read it with getIntExtra.
            intent.putExtra("name", categories.names.get(position));
            intent.putExtra("id", (int) categories.ids.get(position));
            // For a result, so that coming back reloads the favourites.
            getActivity().startActivityForResult(intent, 0);
        }
    }
}
