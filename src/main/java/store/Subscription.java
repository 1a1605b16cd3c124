/*
 * Holds one subscription's id, its name and the URL that SubscriptionStore.refresh fetches. prune
 * matches subscriptions by id.
 */
package store;

/** A subscription: a URL that lists share links, one profile each. */
public final class Subscription {
    public final String id;
    public final String name;
    public final String url;

    public Subscription(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }
}
