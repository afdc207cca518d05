/*
 * Reflection helpers that read, clear and collect fields of other objects, often walking up their
 * class hierarchies. They also find the current activity through framework internals. The typed
 * readers make private fields accessible and return a value only when it is an instance of the
 * requested type. Failures come back as null, some of them after logging. collectFields gathers
 * declared fields class by class until an excluded class or a depth limit is reached, then filters
 * them through ClassUtils.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.MessageQueue;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReflectionUtils {

	/**
	 * Exact class names at which collectFields stops climbing; a subclass of a listed class does
	 * not match, but the walk halts when it reaches the listed class itself.
	 */
	public static final Set<String> excludedClassNames = createExcludedClassNames();

	/**
	 * Holds only the MessageQueue class name.
	 */
	public static final Set<String> messageQueueClassNames = createMessageQueueClassNames();

	/**
	 * Evaluated once when the class loads; while false, isContextLike never tests for
	 * AppCompatActivity.
	 */
	public static final boolean appCompatAvailable = ClassUtils.isClassAvailable("androidx.appcompat.app.AppCompatActivity");

	public static boolean isPositive(int value) {
		return value > 0;
	}

	// Looks the field up in the class and then in each of its superclasses.
	@Nullable
	public static Field findField(@NonNull Class<?> objectClass, @NonNull String fieldName) {
		Class<?> cls = objectClass;

		while (true) {
			try {
				// The field is returned without setAccessible, so callers must make it accessible
				// before reading it.
				return cls.getDeclaredField(fieldName);
			} catch (NoSuchFieldException | OutOfMemoryError e) {
				// An OutOfMemoryError at one level is treated like a missing field; the walk goes
				// on and ends with null once Object's superclass, null, is reached.
				cls = cls.getSuperclass();

				if (cls == null) {
					break;
				}

			}

		}
		return null;
	}

	@Nullable
	public static Field findFieldByTypeName(@NonNull Class<?> cls, @NonNull String typeShortName) {
		// Only fields declared by cls itself are searched, matched on the simple name of their
		// type, so types from different packages with the same simple name both match; the first
		// returned by getDeclaredFields wins.
		for (Field declaredField : cls.getDeclaredFields()) {
			if (TextUtils.equals(declaredField.getType().getSimpleName(), typeShortName)) {
				return declaredField;
			}
		}
		return null;
	}

	@Nullable
	public static <T> T getFieldValue(@NonNull Object obj, @NonNull String name, @NonNull Class<T> clazz) {
		try {
			// Only the runtime class is searched, so a field declared in a superclass ends in
			// NoSuchFieldException and null.
			Field declaredField = obj.getClass().getDeclaredField(name);
			declaredField.setAccessible(true);
			Object value = declaredField.get(obj);

			// A null value or one of another type also gives null, so callers cannot tell these
			// cases from a missing field.
			if (clazz.isInstance(value)) {
				return (T) value;
			}
		} catch (IllegalAccessException | TypeNotPresentException | NoSuchFieldException e) {
			Logger.log(e);
		}
		return null;
	}


	// Returns the first activity record of the ActivityThread that is not paused.
	@Nullable
	public static Activity getCurrentActivity() {
		try {
			// ActivityThread and its fields are reached by name, so any missing class, method or
			// field ends in the catch.
			Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
			Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke((Object) null);
			Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
			activitiesField.setAccessible(true);
			Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
			if (activities == null) {
				return null;
			}
			// When several records are not paused, the map's iteration order decides which
			// activity is returned.
			for (Object activityRecord : activities.values()) {
				Class<?> activityRecordClass = activityRecord.getClass();
				Field pausedField = activityRecordClass.getDeclaredField("paused");
				pausedField.setAccessible(true);
				if (!pausedField.getBoolean(activityRecord)) {
					Field activityField = activityRecordClass.getDeclaredField("activity");
					activityField.setAccessible(true);
					return (Activity) activityField.get(activityRecord);
				}
			}
		} catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | OutOfMemoryError | NoSuchFieldException e) {
		}
		// Reached when every record is paused or any reflective step failed; those failures are
		// not logged.
		return null;
	}

	@NonNull
	public static Field[] filterRelevantFields(@NonNull List<Field> fields) {
		ArrayList<Field> relevantFields = new ArrayList<>();
		for (Field field : fields) {
			// Keeps a field unless its type is String or ClassUtils marks it as ignored.
			if (!ClassUtils.isSameType(field.getType(), String.class) && !ClassUtils.isIgnoredField(field)) {
				relevantFields.add(field);
			}
		}
		return relevantFields.toArray(new Field[relevantFields.size()]);
	}

	public static Set<String> createExcludedClassNames() {
		Set<String> hashSet = new HashSet<String>();
		hashSet.add(View.class.getName());
		hashSet.add(TelephonyManager.class.getName());
		hashSet.add(Intent.class.getName());
		hashSet.add(Method.class.getName());
		hashSet.add(Logger.class.getName());
		hashSet.add(Trace.class.getName());
		hashSet.add(Sensor.class.getName());
		return hashSet;
	}

	@Nullable
	public static Object invokeStaticMethod(@NonNull String packageName, @NonNull String className, @NonNull String methodName) {
		try {
			// Joins the names as package.class. The method must be declared by that class, take no
			// arguments and be static, since it is invoked with a null receiver. Any failure,
			// including one thrown by the method, is logged and gives null.
			return Class.forName(packageName + '.' + className).getDeclaredMethod(methodName).invoke(null, new Object[0]);
		} catch (Exception e) {
			Logger.log(e);
			return null;
		}
	}


	/** A static String field's value by name; null when the field is missing or holds no String. */
	@Nullable
	public static String getStaticStringField(@NonNull Class<?> cls, @NonNull String fieldName) {
		try {
			// Only fields declared on cls itself are found, and a null receiver works only because
			// the field is static.
			Field field = cls.getDeclaredField(fieldName);
			field.setAccessible(true);
			Object value = field.get(null);
			return value instanceof String ? (String) value : null;
		} catch (Exception e) {
			Logger.log(e);
			return null;
		}
	}

	@Nullable
	public static Object readField(@NonNull Object target, Field nativeField) {
		try {
			// The field may belong to any class in the target's hierarchy; it is made accessible
			// on every call, and failures give null without logging.
			nativeField.setAccessible(true);
			return nativeField.get(target);
		} catch (IllegalAccessException | TypeNotPresentException | OutOfMemoryError e) {
			return null;
		}
	}

	public static void clearField(@NonNull Object obj, @NonNull String fieldName) {
		try {
			Field declaredField = obj.getClass().getDeclaredField(fieldName);
			declaredField.setAccessible(true);
			// Only the runtime class is searched; a primitive field cannot take null, so that set
			// throws and is only logged.
			declaredField.set(obj, null);
		} catch (Exception e) {
			Logger.log(e);
		}
	}

	@Nullable
	public static <T> T getSuperFieldValue(@NonNull Object obj, @NonNull String name, @NonNull Class<T> type) {
		try {
			// Looks exactly one level up, in the direct superclass, and nowhere else.
			Field declaredField = obj.getClass().getSuperclass().getDeclaredField(name);
			declaredField.setAccessible(true);
			Object value = declaredField.get(obj);
			if (type.isInstance(value)) {
				return (T) value;
			}
		} catch (IllegalAccessException | TypeNotPresentException | NoSuchFieldException e) {
			Logger.log(e);
		}
		return null;
	}

	// Tries the class the given number of levels up first, then every class of the hierarchy up to 10 levels.
	@Nullable
	public static <T> T findInheritedFieldValue(@NonNull Object obj, @NonNull String name, int depth, @NonNull Class<T> type) {
		int fallbackDepth = 0;
		Class<?> startClass = obj.getClass();
		int level = 0;
		// Example: with depth 2 on class C extending B extending A, startClass becomes A; if A has
		// no match, the fallback then tries C, B, A and Object.
		while (level < depth && startClass != null) {
			startClass = startClass.getSuperclass();
			level++;
		}
		// startClass is null when depth exceeds the hierarchy; the lookup then fails inside its
		// try and returns null, so the fallback still runs.
		T found = getFieldValueFrom(obj, startClass, name, type);
		if (found != null) {
			return found;
		}
		Class<?> current = obj.getClass();
		// fallbackDepth goes from 0 to 10 inclusive, so up to 11 classes are tried, and the start
		// class may be tried a second time.
		while (current != null && fallbackDepth <= 10) {
			T fallback = getFieldValueFrom(obj, current, name, type);
			if (fallback != null) {
				return fallback;
			}
			current = current.getSuperclass();
			fallbackDepth++;
		}
		return null;
	}

	@Nullable
	public static <T> T getFieldValueFrom(@NonNull Object obj, @Nullable Class<?> owner, @NonNull String name, @NonNull Class<T> type) {
		try {
			// A null owner throws here; that and every other failure are swallowed silently.
			Field declaredField = owner.getDeclaredField(name);
			declaredField.setAccessible(true);
			Object value = declaredField.get(obj);
			if (type.isInstance(value)) {
				return (T) value;
			}
		} catch (Exception e) {
		}
		return null;
	}

	@NonNull
	public static Field[] getRelevantFields(@Nullable Object obj, boolean filterByType, boolean skipContextLike) {
		// The hierarchy depth is fixed at 10.
		return collectFields(obj, filterByType, skipContextLike, 10);
	}


	@NonNull
	public static Field[] collectFields(@Nullable Object obj, boolean filterByType, boolean skipContextLike, int maxDepth) {
		// A null object, or a Context-like object when skipContextLike is set, yields an empty
		// array.
		if (obj == null || (skipContextLike && isContextLike(obj))) {
			return new Field[0];
		}
		int depth = 0;
		ArrayList<Field> fields = new ArrayList<>();
		Class<?> cls = obj.getClass();
		while (true) {
			try {
				// depth starts at 0 and the test is depth > maxDepth, so maxDepth 10 covers up to
				// 11 classes; an excluded class ends the walk, so its ancestors are skipped as
				// well.
				if (cls == null || depth > maxDepth || isExcludedClass(cls)) {
					break;
				}
				// A class whose fields cannot be resolved contributes nothing, but the walk still
				// moves on to its superclass.
				fields.addAll(Arrays.asList(cls.getDeclaredFields()));
			} catch (NoClassDefFoundError | OutOfMemoryError e) {
			}
			cls = cls.getSuperclass();
			depth++;
		}
		// With filterByType set, ClassUtils' type filter applies; otherwise only String fields and
		// ignored fields are dropped.
		return filterByType ? filterFieldsByType(fields) : filterRelevantFields(fields);
	}

	@NonNull
	public static Field[] filterFieldsByType(@NonNull List<Field> list) {
		ArrayList<Field> arrayList = new ArrayList<>();
		for (Field field : list) {
			if (!ClassUtils.isIgnoredType(field.getType()) && !ClassUtils.isIgnoredField(field)) {
				arrayList.add(field);
			}
		}
		return arrayList.toArray(new Field[arrayList.size()]);
	}

	public static boolean isContextLike(@NonNull Object obj) {
		return obj instanceof Context || (appCompatAvailable && (obj instanceof AppCompatActivity));
	}

	public static boolean isExcludedClass(@Nullable Class<?> cls) {
		// A null class counts as excluded.
		return cls == null || excludedClassNames.contains(cls.getName());
	}

	public static Set<String> createMessageQueueClassNames() {
		Set<String> hashSet = new HashSet<String>();
		hashSet.add(MessageQueue.class.getName());
		return hashSet;
	}

	// findInheritedFieldValue under the name the InMobi interstitial provider calls it.
	@Nullable
	public static <T> T getFieldValueFromHierarchy(@NonNull Object obj, @NonNull String name, int depth, @NonNull Class<T> type) {
		return findInheritedFieldValue(obj, name, depth, type);
	}

	// The first object of the type in the given object, as deep as depth says (the Fyber banner provider's search).
	@Nullable
	public static <T> T findByType(@NonNull Class<T> type, @Nullable Object from, int depth) {
		return ObjectFactory.INSTANCE.findObject(type, from, depth);
	}
}
