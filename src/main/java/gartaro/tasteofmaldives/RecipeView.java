/*
 * Shows one recipe. onCreate reads the recipe id from the intent, loads a banner ad and starts a
 * task that fetches and parses the recipe while a progress dialog is shown. When a recipe comes
 * back, showRecipe builds two pager-backed tabs, fills the name, info and submitter views, loads
 * the submitter image with Picasso, and wires the favourite button to the preference list in Misc.
 * The button's selected state mirrors whether the id is stored, so each click first removes or
 * adds the id and then flips the state.
 */
package gartaro.tasteofmaldives;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import adapters.RecipeTabsAdapter;

import models.Recipe;

import parsers.DataParser;

import gartaro.DataGrabNProcess.DataGrabbers;
import gartaro.Misc.Misc;

public class RecipeView extends AppCompatActivity {

    TabLayout tabs;
    ViewPager pager;
    public void showRecipe(final Recipe recipe)
    {
        tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(getString(R.string.catbutton)));
        tabs.addTab(tabs.newTab().setText(getString(R.string.favbutton)));
        pager = findViewById(R.id.pager);
        // getTabCount is 2 here, from the two tabs just added, and it sets how many pages the
        // adapter serves.
        RecipeTabsAdapter tabPagerAdapter = new RecipeTabsAdapter(getSupportFragmentManager(),tabs.getTabCount(),recipe);
        pager.setAdapter(tabPagerAdapter);
        tabs.setupWithViewPager(pager);
        // setupWithViewPager rebuilds the tabs from the adapter, so the labels set earlier are
        // lost. They are set again here by index, which relies on there being exactly two pages.
        tabs.getTabAt(0).setText(getString(R.string.ingredients));
        tabs.getTabAt(1).setText(getString(R.string.preparation));
        TextView recipeTitle = findViewById(R.id.recipename);
        recipeTitle.setText(recipe.name);

        TextView recipeInfo = findViewById(R.id.recipeinfo);
        recipeInfo.setText(recipe.info);

        TextView recipeSubmitterName = findViewById(R.id.submittername);
        recipeSubmitterName.setText(recipe.submitterName);

        final ImageView fav = findViewById(R.id.favbutton);

        ImageView recipeSubmitter = findViewById(R.id.submitterimg);
        // Picasso loads the image asynchronously and places it into the view once it arrives.
        Picasso.with(this).load(recipe.submitterImage).into(recipeSubmitter);

        // Ids are stored as decimal strings, e.g. 42 as "42".
        if (Misc.isFavorite(RecipeView.this,String.valueOf(recipe.id))) {
            fav.setSelected(true);
        }
        else{
            fav.setSelected(false);
        }
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read before it is toggled: selected means stored, so the id is
                // removed. The flip below then keeps the button in step with the stored list.
                if (fav.isSelected()) {
                    Misc.removeFavorite(RecipeView.this, String.valueOf(recipe.id));
                }
                else {
                    Misc.addFavorite(RecipeView.this,String.valueOf(recipe.id));
                }
                fav.setSelected(!fav.isSelected());
            }
        });
    }
    private static int recipeId;
    private RecipeLoadTask dataLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipeview);

        // Ad View Integration
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Bundle extras = getIntent().getExtras();
        // If the "id" key is missing, getInt returns 0.
        recipeId = extras.getInt("id");
        ImageView backButton = findViewById(R.id.backbutton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        dataLoader = new RecipeLoadTask();
        dataLoader.execute(this);
    }

    @Override
    protected void onDestroy() {
        // A load still running must not reach this activity or its dialog once they are gone.
        dataLoader.cancel(true);
        dataLoader.progressDialog.dismiss();
        super.onDestroy();
    }
    protected class RecipeLoadTask extends AsyncTask<Context, Integer, String> {

        ProgressDialog progressDialog = new ProgressDialog(RecipeView.this);
        Recipe recipe;

        @Override
        protected String doInBackground(Context... params) {
            recipe =  DataParser.parseRecipe(DataGrabbers.openRecipe(recipeId));
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // With no recipe the screen keeps only its header, ad and back button, and no tabs are
            // built.
            if (recipe!=null) {
                showRecipe(recipe);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Please wait...");
            // Because the dialog is not cancelable, only onPostExecute or onDestroy dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
