// Stand-in for CleverTap's com.clevertap.android.sdk.CoreMetaData (the CleverTap SDK is not served),
// under the name the tree calls: the SDK's session state, handed to its event mediator. The tree
// reads none of it.
package core;

public class CategoryAdapter {
}
