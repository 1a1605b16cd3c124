/*
 * Makes store.SubscriptionStore reachable from package storage, adding no members.
 */
package storage;

public class SubscriptionStore extends store.SubscriptionStore {
}
