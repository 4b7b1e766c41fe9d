/*
 * Holds one recipe as the JSON gives it; DataParser fills all seven fields.
 */
package models;

public class Recipe {
    public int id;
    public String name;
    public String info;
    public String submitterName;
    public String submitterImage;
    public String ingredients;
    public String preparation;
}
