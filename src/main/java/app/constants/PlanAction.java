/*
 * Pairs four plan actions with strings and indexes them by string in valueMap; with no fromValue
 * here, callers read the raw map, which returns null for unknown strings.
 */
package app.constants;

import java.util.HashMap;
import java.util.Map;

public enum PlanAction {
    REGISTER_WITH_PLAN("register_with_plan"),
    UPGRADE_PLAN("upgrade_plan"),
    CHANGE_PLAN("change_plan"),
    SUBSCRIBE_PLAN("subscribe_plan");

    public static Map valueMap = new HashMap();
    public String value;

    static {
        for (PlanAction planAction : PlanAction.values()){
            valueMap.put(planAction.value, planAction);
        }
    }

    PlanAction(String value){
        this.value = value;
    }
}
