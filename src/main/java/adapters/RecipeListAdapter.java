package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import models.Recipe;
import models.RecipeCollection;

import gartaro.tasteofmaldives.R;
import gartaro.tasteofmaldives.RecipeView;

/**
 * A row per recipe with its name; a null collection gives an empty list. A tap opens the recipe
 * for a result, so that the main screen reloads its favourites when it comes back.
 */
public class RecipeListAdapter extends ArrayAdapter<Recipe> {

    public RecipeListAdapter(Context context, RecipeCollection recipes) {
        super(context, R.layout.row, recipes == null ? new RecipeCollection() : recipes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        final Recipe recipe = getItem(position);
        row.setText(recipe.name);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RecipeView.class);
                intent.putExtra("id", recipe.id);
                ((Activity) getContext()).startActivityForResult(intent, 0);
            }
        });
        return row;
    }
}
