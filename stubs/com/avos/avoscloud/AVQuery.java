// Stand-in for the storage service's client (com.avos.avoscloud): written from the app's calls.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A query on one stored class: equality conditions, or the union of other queries, and sort keys.
 */
public class AVQuery<T extends AVObject> {
    private final String className;
    private final Map<String, Object> where = new LinkedHashMap<>();
    /** Sort keys in order; a leading '-' sorts descending. */
    private final List<String> orders = new ArrayList<>();
    private final List<AVQuery<T>> ors = new ArrayList<>();

    private AVQuery(String className) {
        this.className = className;
    }

    public static <T extends AVObject> AVQuery<T> getQuery(String className) {
        return new AVQuery<>(className);
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> clazz) {
        return new AVQuery<>(clazz.getAnnotation(AVClassName.class).value());
    }

    public static <T extends AVObject> AVQuery<T> or(List<AVQuery<T>> queries) {
        AVQuery<T> query = new AVQuery<>(queries.get(0).className);
        query.ors.addAll(queries);
        return query;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    public AVQuery<T> orderByAscending(String key) {
        orders.clear();
        orders.add(key);
        return this;
    }

    public AVQuery<T> orderByDescending(String key) {
        orders.clear();
        orders.add("-" + key);
        return this;
    }

    public AVQuery<T> addDescendingOrder(String key) {
        orders.add("-" + key);
        return this;
    }

    public void findInBackground(final FindCallback<T> callback) {
        // The whole query runs at once on the calling thread, while the service's client queries
        // the service on a background thread.
        final List<T> list = find();
        AVObject.post(() -> callback.done(list, null));
    }

    /**
     * Finds at once; safe to call from any thread. The sort is stable, so a key that no record
     * holds leaves the stored order.
     */
    @SuppressWarnings("unchecked")
    public List<T> find() {
        // Every match is returned with no default limit, while the service returns at most 100
        // rows unless a limit is set.
        List<T> result = new ArrayList<>();
        synchronized (AVObject.STORE) {
            List<Map.Entry<String, Map<String, Object>>> rows = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> row : AVObject.table(className).entrySet()) {
                if (matches(row.getValue())) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> {
                for (String order : orders) {
                    boolean descending = order.startsWith("-");
                    int c = compare(a.getValue().get(order.substring(descending ? 1 : 0)),
                            b.getValue().get(order.substring(descending ? 1 : 0)));
                    if (c != 0) {
                        return descending ? -c : c;
                    }
                }
                return 0;
            });
            for (Map.Entry<String, Map<String, Object>> row : rows) {
                AVObject object = AVObject.createWithoutData(className, row.getKey());
                object.load(row.getValue());
                result.add((T) object);
            }
        }
        return result;
    }

    private boolean matches(Map<String, Object> record) {
        if (!ors.isEmpty()) {
            for (AVQuery<T> query : ors) {
                if (query.matches(record)) {
                    return true;
                }
            }
            return false;
        }
        for (Map.Entry<String, Object> condition : where.entrySet()) {
            if (!AVObject.matches(record.get(condition.getKey()), condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        return ((Comparable) a).compareTo(b);
    }
}
