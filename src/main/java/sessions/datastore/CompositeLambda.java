/*
 * Provides twenty-five small one-argument functions as shared instances of a single class, each
 * picked by the integer kind given at construction. invoke switches on that kind and returns the
 * result as an Object. Kinds 6–11 hand off to isExpectedType, kinds 18–21 to validate, and kinds
 * 23 and up to handleCorruption. Each helper switches on the same kind, so a helper's branches
 * line up with the invoke case that calls it. The functions cover several jobs: DataStore set-up
 * and corruption recovery, formatting of preference entries, reading fields of in-app JSON
 * objects, and converting between bitmap, byte and file forms.
 */
package sessions.datastore;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.datastore.core.CorruptionException;
import androidx.lifecycle.SavedStateHandlesVM;

import com.clevertap.android.sdk.network.DownloadedBitmap;
import com.clevertap.android.sdk.network.DownloadedBitmap.Status;

import checks.ParamChecks;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;

import com.google.android.gms.common.util.ProcessUtils;

import kotlin.Pair;
import kotlin.Unit;

import androidx.datastore.preferences.core.PreferencesFactory;

import kotlin.jvm.functions.Function1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import kotlin.jvm.internal.Lambda;

import mappings.DownloadStatusMappings;

import org.json.JSONObject;

import androidx.datastore.preferences.core.Preferences;

import streams.ExposedBufferStream;

import kotlin.text.Charsets;

import androidx.lifecycle.viewmodel.CreationExtras;

// One instance per function; the selector field picks the behaviour in invoke.
public final class CompositeLambda extends Lambda implements Function1 {
	/**
	 * Each constant's number is the kind that invoke switches on, so 0–24 here match its case
	 * labels one for one.
	 */
	public static final CompositeLambda EMPTY_MIGRATIONS = new CompositeLambda(0);
	public static final CompositeLambda ENTRY_TO_STRING = new CompositeLambda(1);
	public static final CompositeLambda SAVED_STATE_INITIALIZER = new CompositeLambda(2);
	public static final CompositeLambda IGNORE_STRING = new CompositeLambda(3);
	public static final CompositeLambda IN_APP_PRIORITY = new CompositeLambda(4);
	public static final CompositeLambda IN_APP_TIMESTAMP = new CompositeLambda(5);
	public static final CompositeLambda IS_STRING = new CompositeLambda(6);
	public static final CompositeLambda IS_STRING_SECOND = new CompositeLambda(7);
	public static final CompositeLambda IS_NUMBER = new CompositeLambda(8);
	public static final CompositeLambda IS_NUMBER_SECOND = new CompositeLambda(9);
	public static final CompositeLambda IS_STRING_THIRD = new CompositeLambda(10);
	public static final CompositeLambda IS_STRING_FOURTH = new CompositeLambda(11);
	public static final CompositeLambda PAIR_FROM_DOWNLOAD = new CompositeLambda(12);
	public static final CompositeLambda BITMAP_TO_PNG = new CompositeLambda(13);
	public static final CompositeLambda BYTES_TO_BITMAP = new CompositeLambda(14);
	public static final CompositeLambda FILE_TO_BITMAP = new CompositeLambda(15);
	public static final CompositeLambda FILE_TO_BYTES = new CompositeLambda(16);
	public static final CompositeLambda IGNORE_MAP = new CompositeLambda(17);
	public static final CompositeLambda IGNORE_PAIR = new CompositeLambda(18);
	public static final CompositeLambda IGNORE_PAIR_SECOND = new CompositeLambda(19);
	public static final CompositeLambda IGNORE_PAIR_THIRD = new CompositeLambda(20);
	public static final CompositeLambda IGNORE_PAIR_FOURTH = new CompositeLambda(21);
	public static final CompositeLambda KEY_TO_UUID = new CompositeLambda(22);
	public static final CompositeLambda SESSIONS_CORRUPTION_HANDLER = new CompositeLambda(23);
	public static final CompositeLambda SETTINGS_CORRUPTION_HANDLER = new CompositeLambda(24);

	/**
	 * The kind is fixed at construction; it is the only state, so one instance can be shared by
	 * any number of callers.
	 */
	public final int kind;

	public CompositeLambda(int kind) {
		// The 1 passed to Lambda is the arity and matches Function1's single argument.
		super(1);
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object input) {
		try {
			boolean hasBounds;
			int i = this.kind;
			switch (i) {
				case 0:
					// The argument is only null-checked and then ignored. It takes a Context and
					// returns a List, which is the shape DataStoreDelegate.getValue expects from
					// its migrations producer.
					ParamChecks.checkNotNullParameter((Context) input, "");
					return EmptyList.INSTANCE;
				case 1:
					Map.Entry entry = (Map.Entry) input;
					ParamChecks.checkNotNullParameter(entry, "entry");
					// Builds one indented line per entry; for example, key name "count" with value
					// 3 becomes "  count = 3".
					return "  " + ((Preferences.Key) entry.getKey()).getName() + " = " + entry.getValue();
				case 2:
					ParamChecks.checkNotNullParameter((CreationExtras) input, "$this$initializer");
					return new SavedStateHandlesVM();
				case 3:
					ParamChecks.checkNotNullParameter((String) input, "");
					return Unit.INSTANCE;
				case 4:
					JSONObject inApp = (JSONObject) input;
					ParamChecks.checkNotNullParameter(inApp, "inApp");
					// optInt returns 1 when the field is missing or cannot be read as an int.
					return inApp.optInt("priority", 1);
				case 5:
					JSONObject inApp2 = (JSONObject) input;
					ParamChecks.checkNotNullParameter(inApp2, "inApp");
					// The fallback is the current epoch time in whole seconds, as text; for
					// example, 12345 ms gives "12".
					String p = inApp2.optString("", String.valueOf(new Date().getTime() / 1000));
					ParamChecks.checkNotNullExpressionValue(p, "inApp.optString(Constant….time / 1000).toString())");
					return p;
				case 6:
					return isExpectedType(input);
				case 7:
					return isExpectedType(input);
				case 8:
					return isExpectedType(input);
				case 9:
					return isExpectedType(input);
				case 10:
					return isExpectedType(input);
				case 11:
					return isExpectedType(input);
				case 12:
					DownloadedBitmap downloadedBitmap = (DownloadedBitmap) input;
					ParamChecks.checkNotNullParameter(downloadedBitmap, "downloadedBitmap");
					Status status = downloadedBitmap.status;
					// The status ordinal is remapped through a lookup table. Only the slot mapped
					// to 1 yields a result; every other status returns null.
					switch (DownloadStatusMappings.statusOrdinals[status.ordinal()]) {
						case 1:
							Bitmap bitmap = downloadedBitmap.bitmap;
							// Bitmap and bytes must both be present on this path; checkNotNull
							// throws instead of building a Pair with a null half.
							ParamChecks.checkNotNull(bitmap);
							byte[] bytes = downloadedBitmap.bytes;
							ParamChecks.checkNotNull(bytes);
							return new Pair(bitmap, bytes);
						default:
							return null;
					}
				case 13:
					Bitmap bitmap = (Bitmap) input;
					if (bitmap != null) {
						ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
						// PNG is lossless, so the quality value of 100 has no effect on the
						// output. A null bitmap gives null rather than an empty array.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
						return byteArrayOutputStream.toByteArray();
					}
					return null;
				case 14:
					byte[] imageBytes = (byte[]) input;
					ParamChecks.checkNotNullParameter(imageBytes, "");
					return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
				case 15:
					File file = (File) input;
					Bitmap decodedBitmap = null;
					if (file != null) {
						if (file.exists()) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							// This pass reads only the header to get the dimensions. It allocates
							// no pixels, so an unreadable file is rejected cheaply before the full
							// decode.
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(file.getPath(), options);
							// BitmapFactory reports -1 for width or height when it cannot read the
							// header, so the file is not decoded.
							if (options.outWidth == -1 || options.outHeight == -1) {
								hasBounds = false;
							} else {
								hasBounds = true;
							}
						} else {
							hasBounds = false;
						}
						if (hasBounds) {
							decodedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
						}
					}
					return decodedBitmap;
				case 16:
					File sourceFile = (File) input;
					if (sourceFile != null) {
						FileInputStream stream = new FileInputStream(sourceFile);
						byte[] content;
						try {
							long length = sourceFile.length();
							// A byte array cannot hold more than Integer.MAX_VALUE elements, so
							// longer files fail before any allocation.
							if (length > 2147483647L) {
								String message = "File " + sourceFile + "" + length + " bytes) to fit in memory.";
								throw new OutOfMemoryError(message);
							}
							int size = (int) length;
							content = new byte[size];
							int remaining = size;
							int offset = 0;
							// read may return fewer bytes than asked for, so the loop keeps
							// filling from offset until the array is full or the stream ends
							// early.
							while (remaining > 0) {
								int read = stream.read(content, offset, remaining);
								if (read < 0) {
									break;
								}
								remaining -= read;
								offset += read;
							}
							// The file shrank, or reported a larger size than it could supply, so
							// the array is cut to the bytes actually read.
							if (remaining > 0) {
								content = Arrays.copyOf(content, offset);
								ParamChecks.checkNotNullExpressionValue(content, "copyOf(this, newSize)");
							} else {
								// The file grew while reading; collect the rest in a growable buffer.
								int extra = stream.read();
								if (extra != -1) {
									ExposedBufferStream overflow = new ExposedBufferStream(8193);
									overflow.write(extra);
									byte[] chunk = new byte[8192];
									for (int count = stream.read(chunk); count >= 0; count = stream.read(chunk)) {
										overflow.write(chunk, 0, count);
									}
									// newSize wraps below zero when the total exceeds int range.
									// For example, with size 10 and 3 overflow bytes, newSize is
									// 13 and the extra bytes are copied in starting at index 10.
									int newSize = overflow.size() + size;
									if (newSize < 0) {
										String message = "File " + sourceFile + " is too big to fit in memory.";
										throw new OutOfMemoryError(message);
									}
									byte[] buffer = overflow.getBuffer();
									content = Arrays.copyOf(content, newSize);
									ParamChecks.checkNotNullExpressionValue(content, "copyOf(this, newSize)");
									ArraysKt.copyInto(buffer, content, size, 0, overflow.size());
								}
							}
						} catch (Throwable e) {
							try {
								throw e;
							} finally {
								// On failure the stream is passed to closeFinally together with
								// the caught error, and then that error propagates. On success the
								// same call receives null.
								ParamChecks.closeFinally(stream, e);
							}
						}
						ParamChecks.closeFinally(stream, null);
						return content;
					}
					return null;
				case 17:
					ParamChecks.checkNotNullParameter((Map) input, "");
					return Unit.INSTANCE;
				case 18:
					validate((Pair) input);
					return Unit.INSTANCE;
				case 19:
					validate((Pair) input);
					return Unit.INSTANCE;
				case 20:
					validate((Pair) input);
					return Unit.INSTANCE;
				case 21:
					validate((Pair) input);
					return Unit.INSTANCE;
				case 22:
					String key = (String) input;
					ParamChecks.checkNotNullParameter(key, "key");
					UUID uuid = null;
					try {
						byte[] bytes = key.getBytes(Charsets.UTF_8);
						ParamChecks.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
						uuid = UUID.nameUUIDFromBytes(bytes);
					} catch (InternalError unused) {
						// The result of this call is discarded; uuid stays null, so the hash-code
						// fallback below is taken.
						String.valueOf(key.hashCode());
					}
					String uuidText = uuid != null ? uuid.toString() : null;
					// nameUUIDFromBytes is deterministic, so the same key always maps to the same
					// UUID text. If UUID creation failed, the result is the key's hash code as a
					// decimal string.
					return uuidText == null ? String.valueOf(key.hashCode()) : uuidText;
				case 23:
					return handleCorruption((CorruptionException) input);
				default:
					return handleCorruption((CorruptionException) input);
			}
		} catch (Throwable th) {
			// Any Throwable from the cases, including an IOException from reading the file in case
			// 16, leaves invoke unchanged and unwrapped.
			throw rethrow(th);
		}
	}

	/**
	 * Kinds 8 and 9 accept any Number; the rest test for String. A null value yields FALSE because
	 * instanceof is false for null.
	 */
	public final Boolean isExpectedType(Object value) {
		switch (this.kind) {
			case 6:
				if (value instanceof String) {
					return Boolean.TRUE;
				}
				return Boolean.FALSE;
			case 7:
				if (value instanceof String) {
					return Boolean.TRUE;
				}
				return Boolean.FALSE;
			case 8:
				if (value instanceof Number) {
					return Boolean.TRUE;
				}
				return Boolean.FALSE;
			case 9:
				if (value instanceof Number) {
					return Boolean.TRUE;
				}
				return Boolean.FALSE;
			case 10:
				if (value instanceof String) {
					return Boolean.TRUE;
				}
				return Boolean.FALSE;
			// The default branch serves kind 11, the only other kind that reaches this method.
			default:
				if (value instanceof String) {
					return Boolean.TRUE;
				}
				return Boolean.FALSE;
		}
	}

	/**
	 * Kind 23 logs the failure as coming from the sessions store; every other kind logs it as the
	 * settings store. Both return empty Preferences, a value that a DataStore replace-file
	 * corruption handler would use in place of the unreadable data.
	 */
	public final Preferences handleCorruption(CorruptionException corruptionException) {
		int i = this.kind;
		String currentProcessName = "";
		switch (i) {
			case 23:
				ParamChecks.checkNotNullParameter(corruptionException, "");
				StringBuilder sb = new StringBuilder("CorruptionException in sessions DataStore in ");
				// From API 33 the platform gives the process name directly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					currentProcessName = android.os.Process.myProcessName();
					ParamChecks.checkNotNullExpressionValue(currentProcessName, "myProcessName()");
				} else {
					String processName;
					// On API 28–32 Application.getProcessName is used. Below 28, or when that call
					// returns null, ProcessUtils is asked. If that also returns null, the name
					// stays blank and the message ends in " in .".
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || (processName = Application.getProcessName()) == null) {
						String myProcessName = ProcessUtils.getMyProcessName();
						if (myProcessName != null) {
							currentProcessName = myProcessName;
						}
					} else {
						currentProcessName = processName;
					}
				}
				sb.append(currentProcessName);
				sb.append(".");
				Log.w("FirebaseSessionsRepo", sb.toString(), corruptionException);
				return PreferencesFactory.createEmpty();
			// Covers kind 24 and any other kind. It uses the same process-name lookup, with only
			// the message and log tag changed.
			default:
				ParamChecks.checkNotNullParameter(corruptionException, "");
				StringBuilder sb2 = new StringBuilder("CorruptionException in settings DataStore in ");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					currentProcessName = android.os.Process.myProcessName();
					ParamChecks.checkNotNullExpressionValue(currentProcessName, "myProcessName()");
				} else {
					String processName;
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || (processName = Application.getProcessName()) == null) {
						String myProcessName = ProcessUtils.getMyProcessName();
						if (myProcessName != null) {
							currentProcessName = myProcessName;
						}
					} else {
						currentProcessName = processName;
					}
				}
				sb2.append(currentProcessName);
				sb2.append(".");
				Log.w("SessionsSettings", sb2.toString(), corruptionException);
				return PreferencesFactory.createEmpty();
		}
	}

	/**
	 * Every branch only null-checks the Pair and never reads its contents; invoke then returns
	 * Unit.
	 */
	public final void validate(Pair pair) {
		int i = this.kind;
		switch (i) {
			case 18:
				ParamChecks.checkNotNullParameter(pair, "");
				return;
			case 19:
				ParamChecks.checkNotNullParameter(pair, "");
				return;
			case 20:
				ParamChecks.checkNotNullParameter(pair, "");
				return;
			default:
				ParamChecks.checkNotNullParameter(pair, "");
				return;
		}
	}

	// Lets checked exceptions pass through invoke, which declares none.
	private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
		// The cast to T is unchecked and erased. Because the caller infers T as RuntimeException,
		// a checked Throwable can be thrown without being declared. The return type only lets
		// callers write "throw rethrow(th)"; the method never returns.
		throw (T) th;
	}
}
