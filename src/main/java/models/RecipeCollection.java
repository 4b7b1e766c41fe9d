/*
 * A plain list of recipes, also usable directly as an ArrayAdapter's list.
 */
package models;

import java.util.ArrayList;

public class RecipeCollection extends ArrayList<Recipe> {
}
