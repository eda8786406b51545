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

	public final int i;

	public CompositeLambda(int i) {
		super(1);
		this.i = i;
	}

	@Override
	public final Object invoke(Object obj) {
		try {
			boolean z;
			int i = this.i;
			switch (i) {
				case 0:
					ParamChecks.checkNotNullParameter((Context) obj, "");
					return EmptyList.INSTANCE;
				case 1:
					Map.Entry entry = (Map.Entry) obj;
					ParamChecks.checkNotNullParameter(entry, "entry");
					return "  " + ((Preferences.Key) entry.getKey()).getName() + " = " + entry.getValue();
				case 2:
					ParamChecks.checkNotNullParameter((CreationExtras) obj, "$this$initializer");
					return new SavedStateHandlesVM();
				case 3:
					ParamChecks.checkNotNullParameter((String) obj, "");
					return Unit.INSTANCE;
				case 4:
					JSONObject inApp = (JSONObject) obj;
					ParamChecks.checkNotNullParameter(inApp, "inApp");
					return inApp.optInt("priority", 1);
				case 5:
					JSONObject inApp2 = (JSONObject) obj;
					ParamChecks.checkNotNullParameter(inApp2, "inApp");
					String p = inApp2.optString("", String.valueOf(new Date().getTime() / 1000));
					ParamChecks.checkNotNullExpressionValue(p, "inApp.optString(Constant….time / 1000).toString())");
					return p;
				case 6:
					return isExpectedType(obj);
				case 7:
					return isExpectedType(obj);
				case 8:
					return isExpectedType(obj);
				case 9:
					return isExpectedType(obj);
				case 10:
					return isExpectedType(obj);
				case 11:
					return isExpectedType(obj);
				case 12:
					DownloadedBitmap downloadedBitmap = (DownloadedBitmap) obj;
					ParamChecks.checkNotNullParameter(downloadedBitmap, "downloadedBitmap");
					Status status = downloadedBitmap.status;
					switch (DownloadStatusMappings.statusOrdinals[status.ordinal()]) {
						case 1:
							Bitmap bitmap = downloadedBitmap.bitmap;
							ParamChecks.checkNotNull(bitmap);
							byte[] bArr = downloadedBitmap.bytes;
							ParamChecks.checkNotNull(bArr);
							return new Pair(bitmap, bArr);
						default:
							return null;
					}
				case 13:
					Bitmap bitmap2 = (Bitmap) obj;
					if (bitmap2 != null) {
						ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
						bitmap2.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
						return byteArrayOutputStream.toByteArray();
					}
					return null;
				case 14:
					byte[] bArr2 = (byte[]) obj;
					ParamChecks.checkNotNullParameter(bArr2, "");
					return BitmapFactory.decodeByteArray(bArr2, 0, bArr2.length);
				case 15:
					File file = (File) obj;
					Bitmap bitmap3 = null;
					if (file != null) {
						if (file.exists()) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(file.getPath(), options);
							if (options.outWidth == -1 || options.outHeight == -1) {
								z = false;
							} else {
								z = true;
							}
						} else {
							z = false;
						}
						if (z) {
							bitmap3 = BitmapFactory.decodeFile(file.getAbsolutePath());
						}
					}
					return bitmap3;
				case 16:
					File file2 = (File) obj;
					if (file2 != null) {
						FileInputStream stream = new FileInputStream(file2);
						byte[] content;
						try {
							long length = file2.length();
							if (length > 2147483647L) {
								String message = "File " + file2 + "" + length + " bytes) to fit in memory.";
								throw new OutOfMemoryError(message);
							}
							int size = (int) length;
							content = new byte[size];
							int remaining = size;
							int offset = 0;
							while (remaining > 0) {
								int read = stream.read(content, offset, remaining);
								if (read < 0) {
									break;
								}
								remaining -= read;
								offset += read;
							}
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
									int newSize = overflow.size() + size;
									if (newSize < 0) {
										String message = "File " + file2 + " is too big to fit in memory.";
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
								ParamChecks.closeFinally(stream, e);
							}
						}
						ParamChecks.closeFinally(stream, null);
						return content;
					}
					return null;
				case 17:
					ParamChecks.checkNotNullParameter((Map) obj, "");
					return Unit.INSTANCE;
				case 18:
					validate((Pair) obj);
					return Unit.INSTANCE;
				case 19:
					validate((Pair) obj);
					return Unit.INSTANCE;
				case 20:
					validate((Pair) obj);
					return Unit.INSTANCE;
				case 21:
					validate((Pair) obj);
					return Unit.INSTANCE;
				case 22:
					String str = (String) obj;
					ParamChecks.checkNotNullParameter(str, "key");
					UUID uuid = null;
					try {
						byte[] bytes = str.getBytes(Charsets.UTF_8);
						ParamChecks.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
						uuid = UUID.nameUUIDFromBytes(bytes);
					} catch (InternalError unused) {
						String.valueOf(str.hashCode());
					}
					String uuid2 = uuid != null ? uuid.toString() : null;
					return uuid2 == null ? String.valueOf(str.hashCode()) : uuid2;
				case 23:
					return handleCorruption((CorruptionException) obj);
				default:
					return handleCorruption((CorruptionException) obj);
			}
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	public final Boolean isExpectedType(Object obj) {
		switch (this.i) {
			case 6:
				if (obj instanceof String) {
					return Boolean.TRUE;
				}
				return Boolean.FALSE;
			case 7:
				if (obj instanceof String) {
					return Boolean.TRUE;
				}
				return Boolean.FALSE;
			case 8:
				if (obj instanceof Number) {
					return Boolean.TRUE;
				}
				return Boolean.FALSE;
			case 9:
				if (obj instanceof Number) {
					return Boolean.TRUE;
				}
				return Boolean.FALSE;
			case 10:
				if (obj instanceof String) {
					return Boolean.TRUE;
				}
				return Boolean.FALSE;
			default:
				if (obj instanceof String) {
					return Boolean.TRUE;
				}
				return Boolean.FALSE;
		}
	}

	public final Preferences handleCorruption(CorruptionException corruptionException) {
		int i = this.i;
		String str = "";
		switch (i) {
			case 23:
				CorruptionException ex = corruptionException;
				ParamChecks.checkNotNullParameter(ex, "");
				StringBuilder sb = new StringBuilder("CorruptionException in sessions DataStore in ");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					str = android.os.Process.myProcessName();
					ParamChecks.checkNotNullExpressionValue(str, "myProcessName()");
				} else {
					String processName;
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || (processName = Application.getProcessName()) == null) {
						String myProcessName = ProcessUtils.getMyProcessName();
						if (myProcessName != null) {
							str = myProcessName;
						}
					} else {
						str = processName;
					}
				}
				sb.append(str);
				sb.append(".");
				Log.w("FirebaseSessionsRepo", sb.toString(), ex);
				return PreferencesFactory.createEmpty();
			default:
				CorruptionException ex2 = corruptionException;
				ParamChecks.checkNotNullParameter(ex2, "");
				StringBuilder sb2 = new StringBuilder("CorruptionException in settings DataStore in ");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					str = android.os.Process.myProcessName();
					ParamChecks.checkNotNullExpressionValue(str, "myProcessName()");
				} else {
					String processName;
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || (processName = Application.getProcessName()) == null) {
						String myProcessName2 = ProcessUtils.getMyProcessName();
						if (myProcessName2 != null) {
							str = myProcessName2;
						}
					} else {
						str = processName;
					}
				}
				sb2.append(str);
				sb2.append(".");
				Log.w("SessionsSettings", sb2.toString(), ex2);
				return PreferencesFactory.createEmpty();
		}
	}

	public final void validate(Pair pair) {
		int i = this.i;
		Pair options = pair;
		switch (i) {
			case 18:
				ParamChecks.checkNotNullParameter(options, "");
				return;
			case 19:
				ParamChecks.checkNotNullParameter(options, "");
				return;
			case 20:
				ParamChecks.checkNotNullParameter(options, "");
				return;
			default:
				ParamChecks.checkNotNullParameter(options, "");
				return;
		}
	}

	// Lets checked exceptions pass through invoke, which declares none.
	private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
		throw (T) th;
	}
}
