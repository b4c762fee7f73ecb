// Stand-in for the Bukkit API (no registry serves it): the kinds of value an item's data may hold.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {
    PersistentDataType<String, String> STRING = same(String.class);
    PersistentDataType<Double, Double> DOUBLE = same(Double.class);
    PersistentDataType<Integer, Integer> INTEGER = same(Integer.class);
    PersistentDataType<Long, Long> LONG = same(Long.class);

    Class<T> getPrimitiveType();

    Class<Z> getComplexType();

    private static <T> PersistentDataType<T, T> same(Class<T> type) {
        return new PersistentDataType<T, T>() {
            @Override
            public Class<T> getPrimitiveType() {
                return type;
            }

            @Override
            public Class<T> getComplexType() {
                return type;
            }
        };
    }
}
