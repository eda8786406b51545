package app.features;

/**
 * One feature row of a package (payment and packages screens): the feature's name and description,
 * its data type ("boolean", ...) and the package's value for it. A boolean feature is shown only
 * when its value is "true".
 */
public class FeatureItem {
    public String name;
    public String description;
    public String dataType;
    public String value;
}
