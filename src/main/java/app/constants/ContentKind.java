/*
 * Names six content kinds by lowercase string and maps each string back to its constant through
 * valueMap, which the static block fills.
 */
package app.constants;

import java.util.HashMap;
import java.util.Map;

public enum ContentKind {
    Content("content"),
    Details("details"),
    List("list"),
    Player("player"),
    Section("section"),
    Error("error");

    public String value;
    public  static Map valueMap =new HashMap();
    static {
        for (ContentKind contentKind : ContentKind.values()){
            valueMap.put(contentKind.value, contentKind);
        }
    }

    ContentKind(String value){
        this.value = value;
    }

    /**
     * Exact, case-sensitive lookup: "Content" or any unknown string gives null.
     */
    public static ContentKind fromValue(String value){
        return (ContentKind) valueMap.get(value);
    }

}
