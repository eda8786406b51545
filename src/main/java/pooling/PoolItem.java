package pooling;

/**
 * An object kept in a RecyclePool for reuse: data and extra are what a user put in it, cleared
 * when the item goes back into the pool.
 */
public class PoolItem {
    public Object data;
    public Object extra;
}
