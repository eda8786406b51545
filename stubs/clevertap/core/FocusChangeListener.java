// Stand-in for CleverTap's com.clevertap.android.sdk.LocalDataStore (the CleverTap SDK is not
// served), under the name the tree calls: the SDK's local profile and event store, handed to its
// event mediator. The tree reads none of it.
package core;

public class FocusChangeListener {
}
