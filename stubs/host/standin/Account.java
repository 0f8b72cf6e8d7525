/*
 * Part of the stand-in server (see StandInServer): an account that it holds, with the data that the
 * jobs store under it (each part keeps its own, by a key of its choosing).
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public final class Account {
    public final long id;
    public final String name;
    public volatile String password;
    private final Map<String, Object> data = new ConcurrentHashMap<>();

    Account(long id, String name, String password) {
        this.id = id;
        this.name = name;
        this.password = password;
    }

    /** This account's data under the key, made by init on first use. */
    @SuppressWarnings("unchecked")
    public <T> T data(String key, Supplier<T> init) {
        return (T) data.computeIfAbsent(key, k -> init.get());
    }
}
