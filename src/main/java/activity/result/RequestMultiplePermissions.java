/*
 * Asks for several runtime permissions as one request, keyed by permission name. createIntent
 * wraps the String[] input in a request intent. getSynchronousResult answers without a launch when
 * the input is empty or every permission is already granted, and returns null otherwise.
 * parseResult turns the returned intent's parallel arrays of names and grant codes into a map from
 * name to granted flag. Both input methods cast the input to String[].
 */
package activity.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;


import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;

// Contract requesting several runtime permissions at once
public final class RequestMultiplePermissions extends ResultContract{

    @Override
    public Intent createIntent(Context context, Object input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // Input must be a String[]; any other type fails this cast with a ClassCastException.
        final String[] permissions = (String[]) input;
        // The permissions travel under this extra key, the same key parseResult reads back.
        final Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
        return intent;
    }

    @Override
    public SynchronousResult getSynchronousResult(Context context, Object input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        String[] permissions = (String[]) input;
        // An empty request needs no dialog and gets an empty map at once.
        if (!(permissions.length == 0)) {
            boolean allGranted = true;
            String[] strArray = permissions;

            for (String permission : strArray) {
                // Stops at the first permission not yet granted, since one miss already rules out
                // a synchronous answer.
                if (!(ContextCompat.checkSelfPermission(context, permission)
                        == PackageManager.PERMISSION_GRANTED)) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                // Capacity is sized for the element count, never below 16.
                int capacity = MapsKt.mapCapacity(permissions.length);
                LinkedHashMap output = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                int length2 = permissions.length;

                for (int i = 0; i < length2; ++i) {
                    String element = permissions[i];
                    Pair pair = new Pair(element, Boolean.TRUE);
                    // A permission listed twice keeps one key, as the map holds each name once.
                    output.put(pair.getFirst(), pair.getSecond());
                }
                return new SynchronousResult(output);
            } else {
                // Null tells the caller there is no answer without launching the request intent.
                return null;
            }
        } else {
            return new SynchronousResult(MapsKt.emptyMap());
        }
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        Map map;
        // Any code other than RESULT_OK, such as a cancel, yields an empty map.
        if (resultCode != Activity.RESULT_OK) {
            map = MapsKt.emptyMap();
        } else {
            if (intent == null) {
                map = MapsKt.emptyMap();
            } else {
                String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                // If either array is missing, the result is an empty map, the same as for a
                // cancelled result.
                if (grantResults != null) {
                    if (permissions != null) {
                        List<Boolean> resultsList = new ArrayList(grantResults.length);
                        int length = grantResults.length;

                        for (int i = 0; i < length; ++i) {
                            int element = grantResults[i];
                            // A code of 0 is PackageManager.PERMISSION_GRANTED; any other code,
                            // such as -1 for denied, becomes false.
                            resultsList.add(element == 0);
                        }
                        List permissionList = ArraysKt.toList(permissions);
                        Iterator permissionIterator = permissionList.iterator();
                        Iterator resultIterator = resultsList.iterator();
                        // Capacity is the smaller of the two list sizes, since pairing stops at
                        // the shorter one.
                        List pairs = new ArrayList(Math.min(CollectionsKt.collectionSizeOrDefault(permissionList, 10),
                                CollectionsKt.collectionSizeOrDefault(resultsList, 10)));

                        // Pair each permission with its grant state
                        while (permissionIterator.hasNext() && resultIterator.hasNext()) {
                            // Pairing stops at the shorter list: permissions [A, B] with results
                            // [0, -1] give {A=true, B=false}, while results [0] alone give only
                            // {A=true}.
                            Object permission = permissionIterator.next();
                            Object granted = resultIterator.next();
                            pairs.add(new Pair(permission, granted));
                        }
                        // If a name repeats, toMap keeps the value from its last pair.
                        return MapsKt.toMap(pairs);
                    } else {
                        map = MapsKt.emptyMap();
                    }
                } else {
                    map = MapsKt.emptyMap();
                }
            }
        }
        return map;
    }
}
