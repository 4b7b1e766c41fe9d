/*
 * Shows the recipes of one category. onCreate reads the category name and id from the launching
 * intent, sets the title, loads a banner ad and starts a background task. That task fetches and
 * parses the category's recipes off the main thread while a non-cancelable progress dialog is
 * shown, then fills the list view through showRecipes. onDestroy cancels the task and dismisses
 * its dialog.
 */
package gartaro.tasteofmaldives;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import adapters.RecipeListAdapter;

import models.RecipeCollection;

import parsers.DataParser;

import gartaro.Customized.TextView_SFProTextLight;
import gartaro.DataGrabNProcess.DataGrabbers;

public class RecipeList extends AppCompatActivity {

    /**
     * Called on the main thread from onPostExecute. It installs a new adapter built from the
     * parsed collection.
     */
    public void showRecipes(RecipeCollection rl)
    {
        ListView lV = findViewById(R.id.recipelist);
        RecipeListAdapter lAdapter = new RecipeListAdapter(RecipeList.this,rl);
        lV.setAdapter(lAdapter);
    }

    /**
     * A static field written in onCreate and read by the task's doInBackground.
     */
    private static int categoryId;
    private CategoryLoadTask dataLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_list);
        // Configure Google Ads
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; getExtras returns null when there are none.
        String categoryName = extras.getString("name");
        categoryId = extras.getInt("id");
        TextView_SFProTextLight categoryTitle = findViewById(R.id.cattitle);
        categoryTitle.setText(categoryName);
        ImageView backButton = findViewById(R.id.backbutton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dataLoader = new CategoryLoadTask();
        dataLoader.execute(this);

    }

    @Override
    protected void onDestroy() {
        // A load still running must not reach this activity or its dialog once they are gone.
        dataLoader.cancel(true);
        dataLoader.progressDialog.dismiss();
        super.onDestroy();
    }

    protected class CategoryLoadTask extends AsyncTask<Context, Integer, String> {

        /**
         * Created with this activity as its context when the task object is constructed in
         * onCreate.
         */
        ProgressDialog progressDialog = new ProgressDialog(RecipeList.this);
        RecipeCollection result;

        @Override
        protected String doInBackground(Context... params) {
            // Runs on a worker thread. The result is stored in a field for onPostExecute, which
            // AsyncTask runs on the main thread.
            result =  DataParser.parseRecipes(DataGrabbers.openCategory(categoryId));
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Not reached after cancel(true), because AsyncTask then calls onCancelled instead of
            // onPostExecute.
            progressDialog.dismiss();
            showRecipes(result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the dialog stays up until onPostExecute or onDestroy dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
