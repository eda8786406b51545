/*
 * Bundles many unrelated helpers into one object: each constructor sets kind and fills primary and
 * secondary with the collaborators that one group of methods needs, and those methods cast the two
 * fields back to the types they expect. The groups include a size-keyed bitmap pool, in which a
 * kind-16 holder forwards bucket work to a nested kind-17 circular bucket list, a digest-string
 * cache (kind 20), a per-class model-loader cache (kind 21), frequency-limit checks (kind 27), an
 * identity-key set (kind 28), internal-storage file helpers, SQL argument binding and ViewPager
 * inset dispatch. Nothing checks kind before casting, so a method called on an instance built for
 * another group fails at a cast or on a null field.
 */
package app.image.util;

import imaging.LoadOptions;
import imaging.PartnerAdapter;
import text.StringUtils2;

import fragments.FilterContainerFragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.PinKeyboardListener;
import androidx.leanback.widget.j0_2;
import androidx.lifecycle.a0;
import androidx.lifecycle.c0_2;
import androidx.viewpager.widget.ViewPager;

import engine.ResourceHolder;
import engine.CacheStrategy;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.clevertap.android.sdk.CleverTapInstanceConfig;

import requests.PendingRequest;

import bitmappool.DelayedFocusAction;
import bitmappool.PoolableKey;

import modelloader.LoadRequestData;
import modelloader.LoaderFactory;

import cards.CardUtils;

import bitmapcodec.DecodeListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import work.AccountFragment;
import work.CategoryAdapter;
import work.PasscodeFragment;
import work.SessionManager;

import app.executor.TaskExecutor;
import app.task.TaskRunnable;
import app.task.TypefaceResult;

import kotlin.NoWhenBranchMatchedException;

import app.ui.SearchFragment;
import androidx.core.view.WindowInsetsCompat;
import viewcompat.ImageUrlUtils;
import androidx.core.view.ViewCompat;

import org.json.JSONArray;
import org.json.JSONObject;

import helpers.ButtonKeyListener;
import helpers.Buffers;

import identitykeys.IdentityDefaults;

import app.settings.MenuUtils;

import app.dialogs.ErrorDialogs;

import checks.ParamChecks;

/**
 * This is a generic class to hold multiple types
 */
public class MultiTypeHolder
        implements
        support.Callback,
        sqlitedb.QuerySource,
        provider.ResultListener,
        ImageUrlUtils,
        PasscodeFragment,
        imaging.HeaderReader,
        com.bumptech.glide.load.data.d,
        DelayedFocusAction,
        PartnerAdapter,
        DecodeListener,
        identity.IdentityRepo {

    // selects which of the held behaviours this instance performs
    public int kind;
    /**
     * Collaborator whose type depends on kind; every method casts it to the type it needs, so a
     * mismatched holder throws ClassCastException at first use.
     */
    public Object secondary;
    /**
     * Second collaborator, cast per method like secondary; for the kind-16 holder it is the nested
     * kind-17 holder, for kind 17 the key-to-entry map.
     */
    public Object primary;

    /**
     * Stores the three values as given, without checks; note that this overload takes primary
     * first, while the four-argument constructor takes secondary first.
     */
    public MultiTypeHolder(Object primary, Object secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Reads an orientation value through the parser, using primary as the array pool; kind 12
     * reads from a ByteBuffer in secondary, and every other kind reads from an InputStream in
     * secondary.
     */
    public int decodeStream(imaging.HeaderParser parser) throws IOException {
        switch (this.kind) {
            case 12:
                try {
                    return parser.orientationFromBuffer((ByteBuffer) this.secondary, (bitmappool.SizedArrayPool) this.primary);
                } finally {
                    // Rewinding in finally returns the buffer to its start even when the parser
                    // throws, so the next reader sees the whole header again.
                    helpers.BufferUtil.rewind((ByteBuffer) this.secondary);
                }
            default:
                // InputStream.reset only works if the stream was marked before this call, so
                // callers must mark it first; otherwise reset throws IOException from the finally
                // block.
                try {
                    return parser.orientationFromStream((InputStream) this.secondary, (bitmappool.SizedArrayPool) this.primary);
                } finally {
                    ((InputStream) this.secondary).reset();
                }
        }
    }

    /**
     * Decodes through the platform ImageDecoder, with a listener that receives the requested
     * width, height and options, and wraps the result in a drawable resource; any drawable that is
     * not an AnimatedImageDrawable, such as a plain BitmapDrawable, is rejected with IOException.
     */
    public ResourceHolder decodeAnimatedWebp(ImageDecoder.Source source, int width, int height, LoadOptions options) throws IOException {
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new decoders.HeaderListener(width, height, options));
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new bitmapcodec.DrawableResource((AnimatedImageDrawable) decodeDrawable, 2);
        }
        throw new IOException("Received unexpected drawable type for animated webp, failing: " + decodeDrawable);
    }

    /**
     * Matches only the ANIMATED_WEBP header type; every other image type returns false.
     */
    public boolean isAnimatedWebp(ImageHeaderParser$ImageType imageType) {
        return imageType == ImageHeaderParser$ImageType.ANIMATED_WEBP;
    }

    /**
     * Memoizes computeSha256Key per key in the map held by secondary, the one that the kind-20
     * constructor builds. The lock is held only around the get and the put, not while hashing, so
     * concurrent misses on one key each compute the string, and other threads are not blocked
     * while the digest runs.
     */
    public String lookupOrCompute(imaging.DigestKey key) {
        String str;
        synchronized ((ButtonKeyListener) this.secondary) {
            str = (String) ((ButtonKeyListener) this.secondary).get(key);
        }
        if (str == null) {
            str = computeSha256Key(key);
        }
        // The put runs on hits as well as misses, storing the same string again for a key that was
        // already present.
        synchronized ((ButtonKeyListener) this.secondary) {
            ((ButtonKeyListener) this.secondary).put(key, str);
        }
        return str;
    }

    /**
     * Borrows a digest holder from the pool in primary, feeds the key into its digest, and writes
     * each digest byte as two hex characters into the shared buffer Buffers.SHA_BUFFER. The holder
     * goes back to the pool in finally, even if updateDigest throws. new String(chars) copies the
     * whole buffer, so the result matches the hex text only when the buffer holds exactly two
     * chars per digest byte.
     */
    public String computeSha256Key(imaging.DigestKey key) {
        pooling.ObjectPool pool = (pooling.ObjectPool) this.primary;
        Object acquired = pool.acquire();
        // A pool that hands back null fails here with a NullPointerException carrying this
        // message, before anything is hashed.
        Objects.requireNonNull(acquired, "Argument must not be null");
        diskcache.DigestBox box = (diskcache.DigestBox) acquired;
        String result;
        try {
            key.updateDigest(box.digest);
            byte[] digest = box.digest.digest();
            char[] chars = Buffers.SHA_BUFFER;
            // The buffer is one static array shared by all callers, so the writes and the String
            // copy happen under its lock; without the lock another thread could overwrite
            // characters before the copy.
            synchronized (chars) {
                for (int i = 0; i < digest.length; i++) {
                    // Masking turns the signed byte into 0..255; for example the byte -93 becomes
                    // 163, whose high nibble 10 and low nibble 3 pick entries 10 and 3 of
                    // HEX_DIGITS.
                    int value = digest[i] & 0xff;
                    int offset = i * 2;
                    char[] hexDigits = Buffers.HEX_DIGITS;
                    chars[offset] = hexDigits[value >>> 4];
                    chars[offset + 1] = hexDigits[value & 15];
                }
                result = new String(chars);
            }
        } finally {
            // Releasing in finally keeps the pool from losing holders when hashing throws.
            pool.release(box);
        }
        return result;
    }
    /**
     * Kind 29: an optional leading JSON object in secondary plus the JSON array in primary, joined
     * by toString.
     */
    public MultiTypeHolder(JSONObject jSONObject, JSONArray jSONArray) {
        this.kind = 29;
        this.secondary = jSONObject;
        this.primary = jSONArray;
    }

    /**
     * Kind 21: primary holds the per-class cache whose field a getModelLoaders reads, and
     * secondary is the factory it calls on a miss.
     */
    public MultiTypeHolder(LoaderFactory loaderFactory) {
        this.kind = 21;
        this.primary = new androidx.lifecycle.b0_2(2);
        this.secondary = loaderFactory;
    }

    /**
     * Wraps the pool in a new LoaderFactory and delegates to the kind-21 constructor.
     */
    public MultiTypeHolder(pooling.ObjectPool pool) {
        this(new LoaderFactory(pool));
    }

    /**
     * Builds the default collaborators for the given kind; the marker argument is unused. Kind 20
     * is tested first and kind 26 second, and any other value goes through the switch.
     */
    public MultiTypeHolder(int i, ErrorDialogs marker) {
        this.kind = i;
        if (i != 20) {
            if (i != 26) {
                switch (i) {
                    // Kind 16: a key pool in secondary and a nested kind-17 holder in primary,
                    // which is the layout putBitmap, obtainBitmap and getLatestBitmap cast to.
                    case 16:
                        this.secondary = new bitmappool.SizeKeyPool(0);
                        this.primary = new MultiTypeHolder(17, (ErrorDialogs) null);
                        return;
                    // Kind 17: secondary is the sentinel node of a circular doubly linked list
                    // (its key is null), and primary maps each key to its list node.
                    case 17:
                        this.secondary = new bitmappool.BucketEntry(null);
                        this.primary = new HashMap();
                        return;
                    // Kind 18: a map plus a holder, matching the map-and-holder-queue layout that
                    // releaseLock casts secondary and primary to.
                    case 18:
                        this.secondary = new HashMap();
                        this.primary = new holders.CompositeHolder(18);
                        return;
                    // Any other kind: both fields must be set before setLoadState runs, because it
                    // reads secondary and primary; the initial state is IN_PROGRESS_STATE.
                    default:
                        this.secondary = new c0_2();
                        this.primary = new futures.ResultFuture();
                        setLoadState(PasscodeFragment.IN_PROGRESS_STATE);
                        return;
                }
            }
            // Kind 26 reaches here from the outer if.
            this.secondary = new AtomicReference();
            this.primary = new collections.ArrayStore();
            return;
        }
        // Kind 20: secondary is the cache that lookupOrCompute locks on, and primary a thread-safe
        // pool of 10 whose factory is given this holder.
        this.secondary = new ButtonKeyListener(1000L);
        this.primary = factories.PoolFactory.threadSafe(10, new holders.CompositeHolder(this, 19));
    }

    /**
     * Kinds 16, 17 and 29 describe their contents; every other kind uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 16:
                return "AttributeStrategy:\n  " + ((MultiTypeHolder) this.primary);
            case 17:
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                // Starts at the first real node after the sentinel; an empty list has
                // sentinel.next equal to the sentinel, so the loop is skipped and the text is
                // "GroupedLinkedMap(  )".
                bitmappool.BucketEntry entry = ((bitmappool.BucketEntry) this.secondary).next;
                boolean hasEntries = false;
                // Walks forward until it wraps back to the sentinel, writing {key:count} for each
                // node. For example, a node for A with 3 values and a node for B with no list give
                // "GroupedLinkedMap( {A:3}, {B:0} )".
                while (!entry.equals(this.secondary)) {
                    sb.append('{');
                    sb.append(entry.key);
                    sb.append(':');
                    List list = entry.values;
                    sb.append(list != null ? list.size() : 0);
                    sb.append("}, ");
                    entry = entry.next;
                    hasEntries = true;
                }
                // Drops the trailing ", " only when at least one node was printed.
                if (hasEntries) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            case 29:
                // With no leading object the array text is returned unchanged.
                if (((JSONObject) this.secondary) == null) {
                    String jSONArray = ((JSONArray) this.primary).toString();
                    ParamChecks.checkNotNullValue(jSONArray, "{\n        queue.toString()\n    }");
                    return jSONArray;
                }
                StringBuilder builder = ErrorDialogs.startWith('[');
                builder.append((JSONObject) this.secondary);
                builder.append(',');
                String queueText = ((JSONArray) this.primary).toString();
                ParamChecks.checkNotNullValue(queueText, "queue.toString()");
                // Drops the array's opening bracket so the object is spliced in as its first
                // element; for example, the object {"a":1} and the array [{"b":2}] give
                // [{"a":1},{"b":2}].
                String substring = queueText.substring(1);
                ParamChecks.checkNotNullValue(substring, "this as java.lang.String).substring(startIndex)");
                builder.append(substring);
                return builder.toString();
            default:
                return super.toString();
        }
    }
    /**
     * Kind 27: secondary is the store that the time- and count-based rules query, and primary
     * supplies the counts used by the modulo and exact-count rules.
     */
    public MultiTypeHolder(j0_2 limitStore, CardUtils cardUtils) {
        this.kind = 27;
        this.secondary = limitStore;
        this.primary = cardUtils;
    }

    /**
     * Kind 28: initIdentitySet runs at once, so primary holds the default identity set as soon as
     * the constructor returns.
     */
    public MultiTypeHolder(CleverTapInstanceConfig cleverTapInstanceConfig) {
        this.kind = 28;
        this.secondary = cleverTapInstanceConfig;
        initIdentitySet();
    }

    /**
     * Replaces primary with a new set of IdentityDefaults.DEFAULT_KEYS and logs it verbosely;
     * calling it again discards any set stored earlier.
     */
    public void initIdentitySet() {
        this.primary = new identity.IdentitySet(IdentityDefaults.DEFAULT_KEYS);
        CleverTapInstanceConfig cleverTapInstanceConfig = (CleverTapInstanceConfig) this.secondary;
        StringBuilder builder = StringUtils2.startBuilder("LegacyIdentityRepo Setting the default IdentitySet[");
        builder.append((identity.IdentitySet) this.primary);
        builder.append("]");
        cleverTapInstanceConfig.q.verbose(cleverTapInstanceConfig.b("ON_USER_LOGIN"), builder.toString());
    }

    /**
     * Kind 17: appends obj to the bucket for key. A new key gets a node linked at the tail and
     * entered in the map. For a key already mapped, the passed key object is released and the
     * stored one keeps representing the bucket. The value list is created on first use.
     */
    public void putIntoBucket(PoolableKey key, Object obj) {
        // Keys must be equal and hash alike whenever width, height and config match, because the
        // map lookup is the only way buckets are found.
        bitmappool.BucketEntry entry = (bitmappool.BucketEntry) ((Map) this.primary).get(key);
        if (entry == null) {
            entry = new bitmappool.BucketEntry(key);
            // insertEntry reads entry.prev and entry.next before relinking, so a node passed to it
            // must already have both links set.
            insertEntry(entry);
            ((Map) this.primary).put(key, entry);
        } else {
            key.release();
        }
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(obj);
    }

    /**
     * Kind 17: finds or creates the bucket for key, moves it to just after the sentinel as most
     * recently used, and returns what removeLast yields from it. A node first created here is
     * mapped but gets its list position from linkAtHead, so a later putIntoBucket with the same
     * key finds it mapped and skips insertEntry.
     */
    public Object getOrCreateEntry(PoolableKey key) {
        bitmappool.BucketEntry entry = (bitmappool.BucketEntry) ((Map) this.primary).get(key);
        if (entry == null) {
            entry = new bitmappool.BucketEntry(key);
            ((Map) this.primary).put(key, entry);
        } else {
            key.release();
        }
        linkAtHead(entry);
        return entry.removeLast();
    }

    // unlinks the entry and re-inserts it just before the head sentinel (at the tail)
    public void insertEntry(bitmappool.BucketEntry entry) {
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
        // The old tail is read from sentinel.prev before head.prev is reassigned below; swapping
        // these steps would make the node point back to itself.
        entry.prev = ((bitmappool.BucketEntry) this.secondary).prev;
        entry.next = (bitmappool.BucketEntry) this.secondary;
        bitmappool.BucketEntry head = (bitmappool.BucketEntry) this.secondary;
        head.prev = entry;
        entry.prev.next = entry;
    }

    // unlinks the entry and re-inserts it right after the head sentinel
    public void linkAtHead(bitmappool.BucketEntry entry) {
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
        entry.prev = (bitmappool.BucketEntry) this.secondary;
        // The old first node is read from sentinel.next before the last line overwrites it;
        // otherwise the node would link to itself.
        entry.next = ((bitmappool.BucketEntry) this.secondary).next;
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    /**
     * Returns true when the rule still allows the action for str; each case breaks out to the
     * final return true, or returns false. The switch keys on the ordinal of rule.type, so
     * reordering that enum changes which check runs. Ordinals above 8 throw
     * NoWhenBranchMatchedException.
     */
    public boolean passesCondition(limits.LimitRule rule, String str) {
        switch (rule.type.ordinal()) {
            case 0:
                // Ordinal 0 compares the size of the collection that store.c returns for str with
                // rule.limit; ordinal 1 compares store.e's value the same way.
                if (((j0_2) this.secondary).c(str).size() < rule.limit) {
                    break;
                }
                return false;
            case 1:
                if (((j0_2) this.secondary).e(str) < rule.limit) {
                    break;
                }
                return false;
            case 2: {
                j0_2 store = (j0_2) this.secondary;
                int frequency = rule.frequency;
                Objects.requireNonNull(store);
                // Ordinals 2 to 4 pass store.b a cutoff of the current time in seconds minus
                // frequency, read as seconds, minutes or hours; for example, frequency 5 under
                // ordinal 3 gives a cutoff of now minus 300 seconds.
                if (store.b(str, ((FilterContainerFragment) (TimeSource) store.d).nowSeconds() - ((long) frequency)) < rule.limit) {
                    break;
                }
                return false;
            }
            case 3: {
                j0_2 store = (j0_2) this.secondary;
                int frequency = rule.frequency;
                Objects.requireNonNull(store);
                if (store.b(str, ((FilterContainerFragment) (TimeSource) store.d).nowSeconds() - TimeUnit.MINUTES.toSeconds((long) frequency)) < rule.limit) {
                    break;
                }
                return false;
            }
            case 4: {
                j0_2 store = (j0_2) this.secondary;
                int frequency = rule.frequency;
                Objects.requireNonNull(store);
                if (store.b(str, ((FilterContainerFragment) (TimeSource) store.d).nowSeconds() - TimeUnit.HOURS.toSeconds((long) frequency)) < rule.limit) {
                    break;
                }
                return false;
            }
            case 5: {
                j0_2 store = (j0_2) this.secondary;
                int days = rule.frequency;
                Objects.requireNonNull(store);
                // Builds the store's locale calendar at local midnight today (fields 11 to 14 are
                // HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND), then steps back days whole days
                // through DAY_OF_YEAR (field 6); days 0 gives today's midnight, and days 1 gives
                // yesterday's.
                Calendar instance = Calendar.getInstance((Locale) store.e);
                instance.setTime(new Date());
                instance.set(11, 0);
                instance.set(12, 0);
                instance.set(13, 0);
                instance.set(14, 0);
                instance.add(6, -days);
                Date time = instance.getTime();
                if (store.b(str, TimeUnit.MILLISECONDS.toSeconds(time.getTime())) < rule.limit) {
                    break;
                }
                return false;
            }
            case 6: {
                j0_2 store = (j0_2) this.secondary;
                int weeks = rule.frequency;
                Objects.requireNonNull(store);
                Calendar instance = Calendar.getInstance((Locale) store.e);
                instance.setTime(new Date());
                instance.set(11, 0);
                instance.set(12, 0);
                instance.set(13, 0);
                instance.set(14, 0);
                int firstDayOfWeek = instance.getFirstDayOfWeek();
                // Moves back to the locale's first day of the week: with Sunday first (1) and
                // today Wednesday (4), (4 - 1 + 7) % 7 = 3 days back; the + 7 keeps the value from
                // going negative.
                instance.add(6, -((((instance.get(7) - firstDayOfWeek) + 7) % 7) + 0));
                // Weeks beyond the first go back further through WEEK_OF_YEAR (field 3); weeks 3
                // gives midnight at the start of the week two weeks before this one, and weeks 0
                // or 1 stay in the current week.
                if (weeks > 1) {
                    instance.add(3, -(weeks - 1));
                }
                if (store.b(str, TimeUnit.MILLISECONDS.toSeconds(instance.getTimeInMillis())) < rule.limit) {
                    break;
                }
                return false;
            }
            case 7:
                // Passes on every limit-th count: with limit 3, counts 0, 3 and 6 pass; a limit of
                // 0 throws ArithmeticException from the modulo.
                if (((CardUtils) this.primary).countOf(str) % rule.limit == 0) {
                    break;
                }
                return false;
            case 8:
                // Passes only when the count equals the limit exactly.
                if (((CardUtils) this.primary).countOf(str) == rule.limit) {
                    break;
                }
                return false;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return true;
    }
    /**
     * Applies every rule in order and stops at the first failure; an empty list passes.
     */
    public boolean passesAllConditions(List list, String str) {
        if (!list.isEmpty()) {
            for (Object condition : list) {
                if (!passesCondition((limits.LimitRule) condition, str)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Kind 7: secondary is a set that compares elements by identity rather than equals, paired
     * with the source in primary.
     */
    public MultiTypeHolder(tracking.TrackedSource source) {
        this.kind = 7;
        this.secondary = Collections.newSetFromMap(new IdentityHashMap());
        this.primary = source;
    }

    /**
     * Falls back to a fresh array when no pool is present; otherwise the pool in primary supplies
     * a byte array.
     */
    public byte[] getByteArray(int size) {
        Object pool = this.primary;
        if (((bitmappool.SizedArrayPool) pool) == null) {
            return new byte[size];
        }
        return (byte[]) ((bitmappool.SizedArrayPool) this.primary).acquire(size, byte[].class);
    }

    /**
     * Posts the failure to the handler in primary, so the callback held in secondary runs on that
     * handler's thread, not on the caller's.
     */
    public void postErrorCode(int reason) {
        PinKeyboardListener callback = (PinKeyboardListener) this.secondary;
        ((Handler) this.primary).post(new runnables.FailureRunnable(this, callback, reason));
    }

    /**
     * Delivers the typeface on the handler's thread, the same route as failures.
     */
    public void postTypeface(Typeface typeface) {
        PinKeyboardListener callback = (PinKeyboardListener) this.secondary;
        ((Handler) this.primary).post(new TaskRunnable(this, callback, typeface, 0));
    }

    /**
     * Kind 8: the string goes into secondary, which is what getStringValue returns; primary stays
     * null.
     */
    public MultiTypeHolder(String str) {
        this(str, (String) null, 8, (ErrorDialogs) null);
    }

    /**
     * Result code 0 delivers the typeface; any other code is forwarded unchanged as the failure
     * reason.
     */
    public void onFontResult(TypefaceResult fontResult) {
        int resultCode = fontResult.resultCode;
        if (resultCode == 0) {
            postTypeface(fontResult.typeface);
        } else {
            postErrorCode(resultCode);
        }
    }

    /**
     * Kind 10: the pager in primary, and in secondary a Rect reused on every inset pass.
     */
    public MultiTypeHolder(ViewPager viewPager) {
        this.kind = 10;
        this.primary = viewPager;
        this.secondary = new Rect();
    }

    /**
     * Applies the insets to the pager first and stops if they are consumed. Otherwise it seeds the
     * Rect with the pager's insets and dispatches those same insets to each child, keeping the
     * smallest value per side. For example, a left inset of 48 and one child returning 0 on the
     * left yields 0. Each child sees the pager's insets, not an earlier child's result.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
        if (applied.isConsumed()) {
            return applied;
        }
        // The Rect is fully overwritten before use, so values from a previous pass never leak into
        // this one.
        Rect rect = (Rect) this.secondary;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        int childCount = ((ViewPager) this.primary).getChildCount();
        for (int i = 0; i < childCount; i++) {
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(((ViewPager) this.primary).getChildAt(i), applied);
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;
        // The returned insets are built from applied with the four per-side minima set as the
        // system window insets.
        holders.CompositeHolder builder = new holders.CompositeHolder(applied);
        layout.InsetValues values = layout.InsetValues.of(left, top, right, bottom);
        ((SearchFragment) builder.value).setSystemInsets(values);
        return builder.build();
    }

    /**
     * Kind 2: only primary is set; secondary stays null.
     */
    public MultiTypeHolder(CardView cardView) {
        this.kind = 2;
        this.primary = cardView;
    }

    public boolean isCornerOverlapPrevented() {
        return ((CardView) this.primary).getPreventCornerOverlap();
    }

    // applies padding through the view's inherited setter, since CardView ignores setPadding
    public void setShadowBounds(int left, int top, int right, int bottom) {
        ((CardView) this.primary).mShadowBounds.set(left, top, right, bottom);
        // Each side's padding is the content padding plus the shadow bound; for example, a left
        // content padding of 8 and a shadow of 4 give 12. The shadow bounds are stored first so
        // later reads of mShadowBounds match the padding applied.
        CardView cardView = (CardView) this.primary;
        CardView.access$001(cardView, cardView.mContentPadding.left + left, cardView.mContentPadding.top + top, cardView.mContentPadding.right + right, cardView.mContentPadding.bottom + bottom);
    }

    /**
     * Kind 3 with two colours at positions 0 and 1; secondary holds colours and primary the
     * matching positions, index for index.
     */
    public MultiTypeHolder(int startColor, int endColor) {
        this.kind = 3;
        this.secondary = new int[]{startColor, endColor};
        this.primary = new float[]{0.0f, 1.0f};
    }

    /**
     * Three colours, with the middle one at position 0.5.
     */
    public MultiTypeHolder(int startColor, int centerColor, int endColor) {
        this.kind = 3;
        this.secondary = new int[]{startColor, centerColor, endColor};
        this.primary = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Pairs colours and positions by index; list2 needs at least as many elements as list, or an
     * IndexOutOfBoundsException is thrown, and a null element fails when it is unboxed.
     */
    public MultiTypeHolder(List list, List list2) {
        this.kind = 3;
        int size = list.size();
        this.secondary = new int[size];
        this.primary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.secondary)[i] = ((Integer) list.get(i)).intValue();
            ((float[]) this.primary)[i] = ((Float) list2.get(i)).floatValue();
        }
    }

    /**
     * The marker is ignored; this delegates to the single-size constructor.
     */
    public MultiTypeHolder(int size, proto.WriterMarker marker) {
        this(size);
    }

    /**
     * Kind 5: primary is the byte array, and secondary a writer over the whole array from offset 0
     * for size bytes, so everything written lands in primary.
     */
    public MultiTypeHolder(int size) {
        this.kind = 5;
        byte[] bytes = new byte[size];
        this.primary = bytes;
        Logger logger = proto.ProtoWriter.logger;
        this.secondary = new proto.ProtoWriter(bytes, 0, size);
    }

    /**
     * Writes the JSON text to a file named str2 inside directory str under the app's files
     * directory, replacing any earlier content. An empty name returns without writing. The
     * class-wide lock serialises it with deleteInternalFile across all instances. Failures are
     * logged, not thrown, except an IOException from close.
     */
    public void writeFileOnInternalStorage(String str, String str2, JSONObject jSONObject) throws IOException {
        FileWriter fileWriter = null;
        try {
            if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
                return;
            }
            synchronized (MultiTypeHolder.class) {
                File file = new File(((Context) this.primary).getFilesDir(), str);
                // mkdir creates a single level; if it fails and the directory does not exist, the
                // write is skipped silently.
                if (!file.exists() && !file.mkdir()) {
                    return;
                }
                fileWriter = new FileWriter(new File(file, str2), false);
                fileWriter.append((CharSequence) jSONObject.toString());
                fileWriter.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((CleverTapInstanceConfig) this.secondary).d().verbose(((CleverTapInstanceConfig) this.secondary).a, "writeFileOnInternalStorage: failed" + e.getLocalizedMessage());
        } finally {
            if (fileWriter != null) {
                fileWriter.close();
            }
        }
    }

    /**
     * Synchronized so the check-then-build on the per-class cache is atomic. On a miss the
     * factory's loaders are wrapped unmodifiable, cached and returned; later calls for the same
     * class return that same list.
     */
    public synchronized List getModelLoaders(Class cls) {
        List list;
        modelloader.CachedLoaders cached = (modelloader.CachedLoaders) ((androidx.lifecycle.b0_2) this.primary).a.get(cls);
        if (cached == null) {
            list = null;
        } else {
            list = cached.loaders;
        }
        if (list == null) {
            list = Collections.unmodifiableList(((LoaderFactory) this.secondary).build(cls));
            modelloader.CachedLoaders previous = (modelloader.CachedLoaders) ((androidx.lifecycle.b0_2) this.primary).a.put(cls, new modelloader.CachedLoaders(list));
            // Under the lock, a miss should leave no earlier entry, so a non-null previous value
            // aborts instead of silently replacing cached loaders.
            if (previous != null) {
                throw new IllegalStateException("Already cached loaders for model: " + cls);
            }
        }
        return list;
    }

    /**
     * Swaps the value on secondary under its lock, remembering whether the old value was a0.k_3.
     * Only in that case is secondary's runnable j posted to the main thread. The future in primary
     * is then completed: an AccountFragment state succeeds, a SessionManager state fails with its
     * throwable, and any other state leaves the future untouched.
     */
    public void setLoadState(com.bumptech.glide.c_2 state) {
        boolean wasPending;
        c0_2 liveData = (c0_2) this.secondary;
        synchronized (liveData.a) {
            wasPending = liveData.f == a0.k_3;
            liveData.f = state;
        }
        if (wasPending) {
            new Handler(Looper.getMainLooper()).post(liveData.j);
        }
        if (state instanceof AccountFragment) {
            ((futures.ResultFuture) this.primary).set((AccountFragment) state);
        } else if (state instanceof SessionManager) {
            ((futures.ResultFuture) this.primary).setException(((SessionManager) state).throwable);
        }
    }

    /**
     * Callback for fetched data. Results from a load that is no longer the loader's active one are
     * ignored. Null data, or data whose source the cache strategy does not cache, goes straight to
     * onFetchReady. Otherwise the data is stored on the loader and reschedule is called instead of
     * delivering it here.
     */
    @Override
    public void l(Object data) {
        engine.SourceLoader loader = (engine.SourceLoader) this.primary;
        LoadRequestData loadData = (LoadRequestData) this.secondary;
        LoadRequestData activeLoad = loader.activeLoad;
        // The check is by reference, so a newer load with equal fields still counts as a different
        // load.
        if (activeLoad != null && activeLoad == loadData) {
            CacheStrategy cacheStrategy = loader.helper.cacheStrategy;
            if (data == null || !cacheStrategy.isDataCacheable(loadData.fetcher.getDataSource())) {
                engine.FetchCallback callback = loader.callback;
                imaging.DigestKey sourceKey = loadData.sourceKey;
                com.bumptech.glide.load.data.e_2 fetcher = loadData.fetcher;
                callback.onFetchReady(sourceKey, data, fetcher, fetcher.getDataSource(), loader.originalKey);
                return;
            }
            loader.pendingData = data;
            loader.callback.reschedule();
        }
    }

    /**
     * Reports the failure with the loader's original key, after the same active-load check as l,
     * so a failure from a replaced load is dropped.
     */
    @Override
    public void c(Exception exc) {
        engine.SourceLoader loader = (engine.SourceLoader) this.primary;
        LoadRequestData loadData = (LoadRequestData) this.secondary;
        LoadRequestData activeLoad = loader.activeLoad;
        if (activeLoad != null && activeLoad == loadData) {
            engine.FetchCallback callback = loader.callback;
            engine.SourceCacheKey originalKey = loader.originalKey;
            com.bumptech.glide.load.data.e_2 fetcher = loadData.fetcher;
            callback.onFetchFailed(originalKey, exc, fetcher, fetcher.getDataSource());
        }
    }

    /**
     * Checks str against the stored identity keys and logs the key and the answer before
     * returning.
     */
    @Override
    public boolean isIdentityKey(String str) {
        boolean isIdentity = CategoryAdapter.contains(((identity.IdentitySet) this.primary).keys, str);
        CleverTapInstanceConfig cleverTapInstanceConfig = (CleverTapInstanceConfig) this.secondary;
        String message = "isIdentity [Key: " + str + " , Value: " + isIdentity + "]";
        cleverTapInstanceConfig.q.verbose(cleverTapInstanceConfig.b("ON_USER_LOGIN"), message);
        return isIdentity;
    }

    /**
     * Returns the set that initIdentitySet last stored.
     */
    @Override
    public identity.IdentitySet getIdentitySet() {
        return (identity.IdentitySet) this.primary;
    }

    /**
     * Kind 16: takes a bitmap from the least recently used end of the nested kind-17 list.
     */
    @Override
    public Bitmap getLatestBitmap() {
        return (Bitmap) ((MultiTypeHolder) this.primary).evictLeastRecent();
    }

    /**
     * Walks backwards from the tail and returns the first value that a bucket yields. Buckets that
     * yield null are unlinked, removed from the map and have their key released, so empty buckets
     * are pruned along the way. Returns null once every bucket has been tried.
     */
    public Object evictLeastRecent() {
        for (bitmappool.BucketEntry entry = ((bitmappool.BucketEntry) this.secondary).prev; !entry.equals((bitmappool.BucketEntry) this.secondary); entry = entry.prev) {
            Object value = entry.removeLast();
            if (value != null) {
                return value;
            }
            // The node's own prev link is left intact, so the loop's step to entry.prev still
            // works after the node is unlinked.
            bitmappool.BucketEntry previous = entry.prev;
            previous.next = entry.next;
            entry.next.prev = previous;
            ((Map) this.primary).remove(entry.key);
            ((PoolableKey) entry.key).release();
        }
        return null;
    }

    /**
     * If the stream in primary recorded an IOException, the bitmap, if any, goes back to the cache
     * before the exception is rethrown; sneakyThrow lets it leave a method that declares no
     * checked exceptions.
     */
    @Override
    public void releaseBitmap(bitmappool.BitmapCache cache, Bitmap bitmap) {
        try {
            IOException exception = ((helpers.CatchingStream) this.primary).exception;
            if (exception != null) {
                if (bitmap != null) {
                    cache.put(bitmap);
                }
                throw exception;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Under the stream's lock, raises the mark limit to the current buffer length.
     */
    @Override
    public void markSizeChanged() {
        bitmapcodec.MarkableStream stream = (bitmapcodec.MarkableStream) this.secondary;
        synchronized (stream) {
            stream.markLimit = stream.buffer.length;
        }
    }

    /**
     * SQLite parameters are 1-based, so index is incremented before each bind and the first
     * argument binds at 1. Float widens to double; Integer, Short and Byte widen to long; Boolean
     * binds 1 or 0. A null array binds nothing, and an unsupported type, such as Character, throws
     * IllegalArgumentException.
     */
    @Override
    public void bindArgs(sqlitedb.ProgramBinder binder) {
        Object[] args = (Object[]) this.primary;
        if (args != null) {
            int index = 0;
            for (Object arg : args) {
                index++;
                if (arg == null) {
                    ((sqliteimpl.BoundProgram) binder).program.bindNull(index);
                } else if (arg instanceof byte[]) {
                    ((sqliteimpl.BoundProgram) binder).program.bindBlob(index, (byte[]) arg);
                } else if (arg instanceof Float) {
                    ((sqliteimpl.BoundProgram) binder).program.bindDouble(index, ((Float) arg).floatValue());
                } else if (arg instanceof Double) {
                    ((sqliteimpl.BoundProgram) binder).program.bindDouble(index, ((Double) arg).doubleValue());
                } else if (arg instanceof Long) {
                    ((sqliteimpl.BoundProgram) binder).program.bindLong(index, ((Long) arg).longValue());
                } else if (arg instanceof Integer) {
                    ((sqliteimpl.BoundProgram) binder).program.bindLong(index, (long) ((Integer) arg).intValue());
                } else if (arg instanceof Short) {
                    ((sqliteimpl.BoundProgram) binder).program.bindLong(index, (long) ((Short) arg).shortValue());
                } else if (arg instanceof Byte) {
                    ((sqliteimpl.BoundProgram) binder).program.bindLong(index, (long) ((Byte) arg).byteValue());
                } else if (arg instanceof String) {
                    ((sqliteimpl.BoundProgram) binder).program.bindString(index, (String) arg);
                } else if (arg instanceof Boolean) {
                    ((sqliteimpl.BoundProgram) binder).program.bindLong(index, ((Boolean) arg).booleanValue() ? 1L : 0L);
                } else {
                    throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                }
            }
        }
    }

    /**
     * Cancels the pending request held in secondary.
     */
    @Override
    public void cancelRequest() {
        ((PendingRequest) this.secondary).cancel();
    }

    /**
     * Kind 16: reuses a pooled key, fills in the bitmap's width, height and config, and files the
     * bitmap in the nested kind-17 buckets under that key.
     */
    @Override
    public void putBitmap(Bitmap bitmap) {
        pools.KeyRecycler keyPool = (bitmappool.SizeKeyPool) this.secondary;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap.Config config = bitmap.getConfig();
        bitmappool.SizeKey key = (bitmappool.SizeKey) keyPool.obtain();
        key.width = width;
        key.height = height;
        key.config = config;
        ((MultiTypeHolder) this.primary).putIntoBucket(key, bitmap);
    }

    @Override
    public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
        // Only a bitmap filed under the exact same width, height and config can come back; for
        // example, a request for 100x50 never gets a 100x60 bitmap.
        bitmappool.SizeKey key = (bitmappool.SizeKey) ((bitmappool.SizeKeyPool) this.secondary).obtain();
        key.width = width;
        key.height = height;
        key.config = config;
        return (Bitmap) ((MultiTypeHolder) this.primary).getOrCreateEntry(key);
    }

    @Override
    public String getBitmapKey(int width, int height, Bitmap.Config config) {
        // Uses the same text format as getBitmapSize, so keys from a request and from a bitmap
        // compare equal.
        return describeBitmap(width, height, config);
    }

    @Override
    public String getStringValue() {
        // Returns the string the kind-8 constructor stored.
        return (String) this.secondary;
    }

    @Override
    public int getByteSize(Bitmap bitmap) {
        // Delegates to Buffers.byteSizeOf.
        return Buffers.byteSizeOf(bitmap);
    }

    /**
     * Looks up a bool resource by name in the package named by primary; getIdentifier returns 0
     * when there is no such resource, so the default is used then.
     */
    public boolean getBooleanResource(String name, boolean defaultValue) {
        int identifier = ((Resources) this.secondary).getIdentifier(name, "bool", (String) this.primary);
        return identifier > 0 ? ((Resources) this.secondary).getBoolean(identifier) : defaultValue;
    }

    /**
     * Deletes a file given by its path relative to the files directory, under the same class-wide
     * lock as writes; missing files and empty names are skipped, and failures are logged.
     */
    public void deleteInternalFile(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                synchronized (MultiTypeHolder.class) {
                    File file = new File(((Context) this.primary).getFilesDir(), str);
                    if (file.exists()) {
                        if (file.delete()) {
                            ((CleverTapInstanceConfig) this.secondary).d().verbose(((CleverTapInstanceConfig) this.secondary).a, "File Deleted:" + str);
                        } else {
                            ((CleverTapInstanceConfig) this.secondary).d().verbose(((CleverTapInstanceConfig) this.secondary).a, "Failed to delete file" + str);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((CleverTapInstanceConfig) this.secondary).d().verbose(((CleverTapInstanceConfig) this.secondary).a, StringUtils2.joinToBuilder("writeFileOnInternalStorage: failed", str, " Error:").append(e.getLocalizedMessage()).toString());
            }
        }
    }

    /**
     * The marker is ignored; note the argument order here is secondary first, unlike the
     * three-argument constructor.
     */
    public MultiTypeHolder(Object secondary, Object primary, int kind, ErrorDialogs marker) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    @Override
    public String getBitmapSize(Bitmap bitmap) {
        // For example, width 100, height 50 and ARGB_8888 give "[100x50], ARGB_8888".
        return describeBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public boolean encodeToFile(Object obj, File file, LoadOptions options) {
        // The resource must hold a BitmapDrawable, or the cast throws; its bitmap is wrapped with
        // the cache in secondary and the encoder in primary writes the file.
        ResourceHolder resource = (ResourceHolder) obj;
        return ((PartnerAdapter) this.primary).encodeToFile(new bitmapcodec.BitmapHolder(((BitmapDrawable) resource.get()).getBitmap(), (bitmappool.BitmapCache) this.secondary), file, options);
    }

    @Override
    public int getMaxSize(LoadOptions options) {
        // Delegates to the encoder in primary.
        return ((PartnerAdapter) this.primary).getMaxSize(options);
    }

    public static String describeBitmap(int width, int height, Bitmap.Config config) {
        return MenuUtils.buildString("[", width, "x", height, "], ").append(config).toString();
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original throwable propagates unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Reads a file given by its path relative to the files directory; for a file written with
     * directory d and name n, pass d + "/" + n. Any failure, including a missing file, is logged
     * and returns "", the same result as an empty file.
     */
    public String readFileContents(String str) throws IOException {
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            File file = new File(((Context) this.primary).getFilesDir() + "/" + str);
            fileInputStream = new FileInputStream(file);
            StringBuilder sb = new StringBuilder();
            inputStreamReader = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            // Lines are joined with no separator, so the contents "a\nb" come back as "ab".
            for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                sb.append(readLine);
            }
            fileInputStream.close();
            return sb.toString();
        } catch (Exception e) {
            ((CleverTapInstanceConfig) this.secondary).d().verbose(((CleverTapInstanceConfig) this.secondary).a, "[Exception While Reading: " + e.getLocalizedMessage());
            return "";
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
    }

    /**
     * Drops one interested thread from the key's lock record under this holder's monitor. At zero,
     * the record leaves the map and goes back to the small pool in primary. The key's lock is
     * unlocked only after the monitor is released. For example, with two interested threads, the
     * first release leaves the record mapped, and the second removes it.
     */
    public void releaseLock(String safeKey) {
        diskcache.KeyLock keyLock;
        synchronized (this) {
            diskcache.KeyLock found = (diskcache.KeyLock) ((Map) this.secondary).get(safeKey);
            // Releasing a key that was never acquired fails here with NullPointerException.
            Objects.requireNonNull(found, "Argument must not be null");
            keyLock = found;
            int threads = keyLock.interestedThreads;
            if (threads < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + keyLock.interestedThreads);
            }
            int remaining = threads - 1;
            keyLock.interestedThreads = remaining;
            if (remaining == 0) {
                diskcache.KeyLock removed = (diskcache.KeyLock) ((Map) this.secondary).remove(safeKey);
                // The removed record must be the same one that was decremented; anything else
                // means the map changed without this monitor held.
                if (removed.equals(keyLock)) {
                    holders.CompositeHolder lockPool = (holders.CompositeHolder) this.primary;
                    synchronized (((Queue) lockPool.value)) {
                        // The pool keeps at most 10 spare records; beyond that, removed records
                        // are not reused.
                        if (((Queue) lockPool.value).size() < 10) {
                            ((Queue) lockPool.value).offer(removed);
                        }
                    }
                } else {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + keyLock + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
            }
        }
        keyLock.lock.unlock();
    }
}
