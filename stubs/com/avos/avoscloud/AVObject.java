// Stand-in for the storage service's client (com.avos.avoscloud): written from the app's calls.
// The service's work is done in this process: the store below holds every saved object.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * An object of a stored class. Ids always go through getObjectId and setObjectId, which
 * subclasses may override.
 */
public class AVObject {
    /** class name to (objectId to record), in the order the records were made; guarded by itself. */
    static final Map<String, Map<String, Map<String, Object>>> STORE = new HashMap<>();
    static final Map<String, Class<? extends AVObject>> SUBCLASSES = new HashMap<>();
    private static long lastTime;

    static {
        SUBCLASSES.put("_User", AVUser.class);
    }

    private final String className;
    private String objectId;
    final Map<String, Object> data = new HashMap<>();
    private final Set<String> changed = new HashSet<>();

    public AVObject() {
        AVClassName name = getClass().getAnnotation(AVClassName.class);
        className = name == null ? null : name.value();
    }

    public AVObject(String className) {
        this.className = className;
    }

    public static void registerSubclass(Class<? extends AVObject> clazz) {
        SUBCLASSES.put(clazz.getAnnotation(AVClassName.class).value(), clazz);
    }

    public static AVObject createWithoutData(String className, String objectId) {
        AVObject object;
        try {
            Class<? extends AVObject> clazz = SUBCLASSES.get(className);
            object = clazz == null ? new AVObject(className) : clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        object.setObjectId(objectId);
        return object;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    String getClassName() {
        return className;
    }

    public void put(String key, Object value) {
        data.put(key, value);
        changed.add(key);
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value instanceof String ? (String) value : null;
    }

    public int getInt(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public Date getDate(String key) {
        return (Date) data.get(key);
    }

    public AVFile getAVFile(String key) {
        return (AVFile) data.get(key);
    }

    public AVObject getAVObject(String key) {
        return (AVObject) data.get(key);
    }

    public Date getUpdatedAt() {
        return getDate("updatedAt");
    }

    public void saveInBackground(final SaveCallback callback) {
        final AVException e = run(this::save);
        post(() -> callback.done(e));
    }

    /**
     * Loads the stored fields of an object known only by its id.
     */
    public void fetchIfNeededInBackground(final GetCallback<AVObject> callback) {
        if (data.isEmpty()) {
            synchronized (STORE) {
                Map<String, Object> record = table(className).get(getObjectId());
                if (record != null) {
                    load(record);
                }
            }
        }
        post(() -> callback.done(this, null));
    }

    /**
     * A new object gets an id and both dates; an object with an id updates only the keys put on
     * it since its last save.
     */
    void save() throws AVException {
        synchronized (STORE) {
            Date now = new Date(lastTime = Math.max(System.currentTimeMillis(), lastTime + 1));
            Map<String, Map<String, Object>> table = table(className);
            if (getObjectId() == null) {
                setObjectId(UUID.randomUUID().toString().replace("-", "").substring(0, 24));
            }
            Map<String, Object> record = table.get(getObjectId());
            if (record == null) {
                record = new HashMap<>();
                record.put("createdAt", now);
                table.put(getObjectId(), record);
            }
            for (String key : changed) {
                Object value = data.get(key);
                record.put(key, value instanceof AVObject ? new Pointer((AVObject) value) : value);
            }
            record.put("updatedAt", now);
            data.put("createdAt", record.get("createdAt"));
            data.put("updatedAt", now);
            changed.clear();
        }
    }

    void load(Map<String, Object> record) {
        for (Map.Entry<String, Object> entry : record.entrySet()) {
            Object value = entry.getValue();
            data.put(entry.getKey(), value instanceof Pointer
                    ? createWithoutData(((Pointer) value).className, ((Pointer) value).id) : value);
        }
    }

    static Map<String, Map<String, Object>> table(String className) {
        return STORE.computeIfAbsent(className, k -> new LinkedHashMap<>());
    }

    /** A stored value equals a wanted one; a pointer equals an object with its id. */
    static boolean matches(Object stored, Object wanted) {
        if (wanted instanceof AVObject) {
            return stored instanceof Pointer && Objects.equals(((Pointer) stored).id, ((AVObject) wanted).getObjectId());
        }
        return Objects.equals(stored, wanted);
    }

    interface Work {
        void run() throws AVException;
    }

    static AVException run(Work work) {
        try {
            work.run();
            return null;
        } catch (AVException e) {
            return e;
        }
    }

    /** Callbacks are delivered on the main thread, as the service's client does. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** How a stored record holds another object: by class and id. */
    static final class Pointer {
        final String className;
        final String id;

        Pointer(AVObject object) {
            className = object.getClassName();
            id = object.getObjectId();
        }
    }
}
